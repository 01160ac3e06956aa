// Stand-in for the Puty label-printer SDK (Bluetooth SPP). No printer answers unless one is switched on at an
// address (switchOnPrinter, called by tests only, as a device in reach); bytes sent to a connected printer are kept.
package com.puty.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

public class PrinterInstance {
    public static abstract class PutySppCallbacksImp {
        public void sppConnected(BluetoothDevice device) {
        }

        public void sppDisconnected(BluetoothDevice device) {
        }
    }

    public static class ConnectDevice {
        private String connected;

        public boolean isConnected() {
            return connected != null;
        }

        /** 地址上有开着的打印机则连上，否则以断开报给回调 */
        public void connect(String address) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter != null && BluetoothAdapter.checkBluetoothAddress(address)
                    ? adapter.getRemoteDevice(address) : null;
            connected = address != null && address.equals(printerInReach) ? address : null;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callbacks != null) {
                    if (connected != null) {
                        callbacks.sppConnected(device);
                    } else {
                        callbacks.sppDisconnected(device);
                    }
                }
            });
        }
    }

    private static PrinterInstance instance;
    private static PutySppCallbacksImp callbacks;
    private static final ConnectDevice connectDevice = new ConnectDevice();
    private static String printerInReach;
    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();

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

    /** 向已连接的打印机写入指令，返回写入的字节数；未连接时为 -1 */
    public int sendBytesData(byte[] data) {
        if (!connectDevice.isConnected()) {
            return -1;
        }
        synchronized (received) {
            received.write(data, 0, data.length);
        }
        return data.length;
    }

    public void closeConnection() {
        connectDevice.connected = null;
    }

    /** A printer switched on at this address (a test's device). */
    public static void switchOnPrinter(String address) {
        printerInReach = address;
    }

    /** The bytes the printer received. */
    public static byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }
}
