// Stand-in for the R-micro YP-1 SDK's printer description: the address of the printer opened, null when none is.
package com.rmicro.labelprinter.sdk;

public class PrinterInfo {
    String address;

    public String getAddress() {
        return address;
    }
}
