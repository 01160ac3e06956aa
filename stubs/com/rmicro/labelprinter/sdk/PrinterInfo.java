// Stand-in for the R-micro YP-1 SDK's printer description (no printer is connected, so it has no address).
package com.rmicro.labelprinter.sdk;

public class PrinterInfo {
    public String getAddress() {
        return null;
    }
}
