// Stand-in for the AM ("mprinter") label-printer SDK (Bluetooth). No printer answers unless one is switched on under a
// name (switchOnPrinter, called by tests only, as a device in reach): a connect goes Connecting then Connected or
// ConnectionFailed to the listeners; what print sends to the connected printer is kept.
package com.module.mprinter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrinterKit {
    public interface OnPrinterConnectStateChangeListener {
        void onPrinterConnecting();

        void onPrinterConnected();

        void onPrinterConnectionFailed();

        void onPrinterDisconnected(boolean cleanUp);
    }

    private static final List<OnPrinterConnectStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static String printerInReach;
    static String connected;
    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public static void init(Context context) {
    }

    public static void connect(String deviceName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnPrinterConnectStateChangeListener l : listeners) {
                l.onPrinterConnecting();
            }
            connected = deviceName != null && deviceName.equals(printerInReach) ? deviceName : null;
            for (OnPrinterConnectStateChangeListener l : listeners) {
                if (connected != null) {
                    l.onPrinterConnected();
                } else {
                    l.onPrinterConnectionFailed();
                }
            }
        });
    }

    /** 向已连接的打印机发送指令；未连接时返回 false */
    public static boolean print(byte[] data) {
        if (connected == null) {
            return false;
        }
        synchronized (received) {
            received.write(data, 0, data.length);
        }
        return true;
    }

    public static void subscribePrinterConnectStateListener(OnPrinterConnectStateChangeListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public static void unSubscribePrinterConnectStateListener(OnPrinterConnectStateChangeListener l) {
        listeners.remove(l);
    }

    /** A printer of this name switched on (a test's device). */
    public static void switchOnPrinter(String deviceName) {
        printerInReach = deviceName;
    }

    /** The bytes the printer received. */
    public static byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }
}
