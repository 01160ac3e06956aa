// Stand-in for the R-micro YP-1 label-printer SDK (talks to the printer over its Bluetooth service). No printer answers
// unless one is switched on at an address (switchOnPrinter, called by tests only, as a device in reach): opening another
// reports Failed; what sendData writes to the opened printer is kept.
package com.rmicro.labelprinter.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

public class MalibYpSdkApi {
    public enum PrinterConState { None, Failed, Disconnected, Connecting, Linster, Connected }

    public enum PrinterState { }

    public enum BTState { }

    private static MalibYpSdkApi instance;

    private final PrinterInfo printerInfo = new PrinterInfo();
    private YPCallback callback;
    private PrinterConState conState = PrinterConState.None;
    private static String printerInReach;
    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private MalibYpSdkApi() {
    }

    public static synchronized MalibYpSdkApi getInstance(Context context) {
        if (instance == null) {
            instance = new MalibYpSdkApi();
        }
        return instance;
    }

    public void startBTService() {
    }

    public void setCallBack(YPCallback callback) {
        this.callback = callback;
    }

    public PrinterConState getConnState() {
        return conState;
    }

    public PrinterInfo getPrinterInfo() {
        return printerInfo;
    }

    /** 地址上有开着的打印机则连上（Connected），否则状态置 Failed；结果回调 */
    public boolean openPrinterByAddress(String address) {
        boolean found = address != null && address.equals(printerInReach);
        conState = found ? PrinterConState.Connected : PrinterConState.Failed;
        printerInfo.address = found ? address : null;
        PrinterConState state = conState;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onPrinterConState(state, printerInfo);
            }
        });
        return found;
    }

    /** 向已连接的打印机写入指令；未连接时返回 false */
    public boolean sendData(byte[] data) {
        if (conState != PrinterConState.Connected) {
            return false;
        }
        synchronized (received) {
            received.write(data, 0, data.length);
        }
        return true;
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
