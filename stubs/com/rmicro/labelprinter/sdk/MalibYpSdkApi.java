// Stand-in for the R-micro YP-1 label-printer SDK (talks to the printer over its Bluetooth service); no printer answers, so opening one reports Failed.
package com.rmicro.labelprinter.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MalibYpSdkApi {
    public enum PrinterConState { None, Failed, Disconnected, Connecting, Linster, Connected }

    public enum PrinterState { }

    public enum BTState { }

    private static MalibYpSdkApi instance;

    private final PrinterInfo printerInfo = new PrinterInfo();
    private YPCallback callback;
    private PrinterConState conState = PrinterConState.None;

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

    /** 找不到该地址的打印机：状态置 Failed 并回调 */
    public boolean openPrinterByAddress(String address) {
        conState = PrinterConState.Failed;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onPrinterConState(PrinterConState.Failed, printerInfo);
            }
        });
        return false;
    }
}
