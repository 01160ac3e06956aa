// Stand-in for the Dothantech label-printer API (drives a Bluetooth printer). No printer is present unless one is
// switched on under a name (Factory.switchOnPrinter, called by tests only, as a device in reach); LPAPI.openPrinter
// connects to it, and what print gets (each job's drawing and copies) is kept.
package com.dothantech.printer;

import android.content.Context;
import android.os.Bundle;

import com.dothantech.lpapi.IAtBitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IDzPrinter {
    enum PrinterState { Disconnected, Connecting, Connected, Connected2 }

    enum PrintProgress { Success, Failed }

    enum ProgressInfo { }

    class PrinterAddress {
    }

    class PrinterInfo {
        public String deviceName;
        public String deviceAddress;
    }

    interface IDzPrinterCallback {
        void onStateChange(PrinterAddress address, PrinterState state);

        void onProgressInfo(ProgressInfo info, Object data);

        void onPrinterDiscovery(PrinterAddress address, PrinterInfo info);

        void onPrintProgress(PrinterAddress address, Object userInfo, PrintProgress progress, Object data);
    }

    boolean init(Context context, IDzPrinterCallback callback);

    PrinterState getPrinterState();

    /** 未连接时为 null */
    PrinterInfo getPrinterInfo();

    boolean print(IAtBitmap bitmap, Bundle settings);

    class Factory {
        private static String printerInReach;
        private static PrinterInfo opened;
        private static final List<String> printed = new CopyOnWriteArrayList<>();

        private static final IDzPrinter instance = new IDzPrinter() {
            @Override
            public boolean init(Context context, IDzPrinterCallback callback) {
                return true;
            }

            @Override
            public PrinterState getPrinterState() {
                return opened == null ? PrinterState.Disconnected : PrinterState.Connected;
            }

            @Override
            public PrinterInfo getPrinterInfo() {
                return opened;
            }

            @Override
            public boolean print(IAtBitmap bitmap, Bundle settings) {
                if (opened == null) {
                    return false;
                }
                printed.add(bitmap.content() + "COPIES " + settings.getInt("PRINT_COPIES", 1) + "\n");
                return true;
            }
        };

        public static IDzPrinter getInstance() {
            return instance;
        }

        /** LPAPI.openPrinter: connects to the printer of that name when it is switched on. */
        public static boolean open(String name) {
            if (name == null || !name.equals(printerInReach)) {
                return false;
            }
            opened = new PrinterInfo();
            opened.deviceName = name;
            return true;
        }

        /** A printer of this name switched on (a test's device). */
        public static void switchOnPrinter(String name) {
            printerInReach = name;
        }

        /** The jobs the printer received. */
        public static List<String> printed() {
            return printed;
        }
    }
}
