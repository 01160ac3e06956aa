// Stand-in for the Dothantech label-printer API (drives a Bluetooth printer); no printer is present, so it stays Disconnected and printing fails.
package com.dothantech.printer;

import android.content.Context;
import android.os.Bundle;

import com.dothantech.lpapi.IAtBitmap;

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
        private static final IDzPrinter instance = new IDzPrinter() {
            @Override
            public boolean init(Context context, IDzPrinterCallback callback) {
                return true;
            }

            @Override
            public PrinterState getPrinterState() {
                return PrinterState.Disconnected;
            }

            @Override
            public PrinterInfo getPrinterInfo() {
                return null;
            }

            @Override
            public boolean print(IAtBitmap bitmap, Bundle settings) {
                return false;
            }
        };

        public static IDzPrinter getInstance() {
            return instance;
        }
    }
}
