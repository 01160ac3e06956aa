// Stand-in for the AM ("mprinter") label-printer SDK (Bluetooth); no printer answers, so each connect goes Connecting then ConnectionFailed to the listeners.
package com.module.mprinter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public static void init(Context context) {
    }

    public static void connect(String deviceName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnPrinterConnectStateChangeListener l : listeners) {
                l.onPrinterConnecting();
            }
            for (OnPrinterConnectStateChangeListener l : listeners) {
                l.onPrinterConnectionFailed();
            }
        });
    }

    public static void subscribePrinterConnectStateListener(OnPrinterConnectStateChangeListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public static void unSubscribePrinterConnectStateListener(OnPrinterConnectStateChangeListener l) {
        listeners.remove(l);
    }
}
