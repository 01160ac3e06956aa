// Stand-in for the Puty label-printer SDK (Bluetooth SPP); no printer answers, so a connect attempt ends as disconnected.
package com.puty.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PrinterInstance {
    public static abstract class PutySppCallbacksImp {
        public void sppConnected(BluetoothDevice device) {
        }

        public void sppDisconnected(BluetoothDevice device) {
        }
    }

    public static class ConnectDevice {
        public boolean isConnected() {
            return false;
        }

        /** SPP 连不上：以断开报给回调 */
        public void connect(String address) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter != null && BluetoothAdapter.checkBluetoothAddress(address)
                    ? adapter.getRemoteDevice(address) : null;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callbacks != null) {
                    callbacks.sppDisconnected(device);
                }
            });
        }
    }

    private static PrinterInstance instance;
    private static PutySppCallbacksImp callbacks;
    private static final ConnectDevice connectDevice = new ConnectDevice();

    private PrinterInstance() {
    }

    public static synchronized PrinterInstance getPrinterInstance(Context context) {
        if (instance == null) {
            instance = new PrinterInstance();
        }
        return instance;
    }

    public static void setPutySppCallbacksImp(PutySppCallbacksImp cb) {
        callbacks = cb;
    }

    public static ConnectDevice getConnectDevice() {
        return connectDevice;
    }

    public void closeConnection() {
    }
}
