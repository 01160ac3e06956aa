// Stand-in for the AM ("mprinter") label-printer SDK's connection info (the printer PrinterKit is connected to).
package com.module.mprinter;

public class PrinterInfo {
    public static boolean isConnect() {
        return PrinterKit.connected != null;
    }

    /** 未连接时为 null */
    public static String getName() {
        return PrinterKit.connected;
    }
}
