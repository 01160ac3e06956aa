// Stand-in for the Dothantech LPAPI printer front (drives a Bluetooth label printer); no printer is open, so it has no printer name.
package com.dothantech.lpapi;

import com.dothantech.printer.IDzPrinter;

public class LPAPI {
    public interface Callback extends IDzPrinter.IDzPrinterCallback {
    }

    public String getPrinterName() {
        return null;
    }
}
