// Stand-in for the AM ("mprinter") label-printer SDK's connection info (no printer is connected).
package com.module.mprinter;

public class PrinterInfo {
    public static boolean isConnect() {
        return false;
    }

    /** 未连接时为 null */
    public static String getName() {
        return null;
    }
}
