// Stand-in for the Dothantech LPAPI printer front (drives a Bluetooth label printer): openPrinter connects only to a
// printer switched on under that name (IDzPrinter.Factory.switchOnPrinter, called by tests only, as a device in reach).
package com.dothantech.lpapi;

import com.dothantech.printer.IDzPrinter;

public class LPAPI {
    public interface Callback extends IDzPrinter.IDzPrinterCallback {
    }

    /** 打开名为printerName的打印机，成功返回 true */
    public boolean openPrinter(String printerName) {
        return IDzPrinter.Factory.open(printerName);
    }

    /** 未打开打印机时为 null */
    public String getPrinterName() {
        IDzPrinter.PrinterInfo info = IDzPrinter.Factory.getInstance().getPrinterInfo();
        return info == null ? null : info.deviceName;
    }
}
