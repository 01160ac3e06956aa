/*
 * Sends TSPL bytes built by LabelCommand to the printer through PrinterKit. Before sending, it
 * checks that PrinterKit reports a connection to exactly the device the caller named. Failures and
 * a missing connection are only logged and toasted; nothing is returned to the caller.
 */
package com.welsavel.qsm.wise.seller.labelprint;

import android.os.Handler;
import android.os.Looper;

import com.module.mprinter.PrinterInfo;
import com.module.mprinter.PrinterKit;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.LogUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * AM系列标签打印机（M002、Q002等），经PrinterKit打印；打印前须已由页面连上名为deviceName的打印机
 */
public class AMPrinter {

    private static final String TAG = "AMPrinter";

    /**
     * 打印一张标签count张
     */
    public static void printResources(int printSize, Map<String, String> param, int count, String deviceName) {
        // The && short-circuits, so nothing is sent when the printer is not connected. The failure
        // log covers only a print call that returned false.
        if (checkConnected(deviceName) && !PrinterKit.print(LabelCommand.label(printSize, param, count))) {
            LogUtil.e(TAG, "标签打印失败：" + deviceName);
        }
    }

    /**
     * 打印小票文字行
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    public static void printTemplate(ArrayList lines, String deviceName, int paperWidth) {
        if (checkConnected(deviceName) && !PrinterKit.print(LabelCommand.receipt(lines, paperWidth))) {
            LogUtil.e(TAG, "小票打印失败：" + deviceName);
        }
    }

    /**
     * PrinterKit未连上该打印机时提示，返回是否已连上
     */
    private static boolean checkConnected(String deviceName) {
        // A null name, or a connection to a differently named printer, counts as not connected.
        if (PrinterInfo.isConnect() && deviceName != null && deviceName.equals(PrinterInfo.getName())) {
            return true;
        }
        LogUtil.e(TAG, "打印机未连接：" + deviceName);
        // The toast is posted to the main looper so the check can run on any thread.
        new Handler(Looper.getMainLooper()).post(() -> AndroidUtil.showToast("打印机未连接"));
        return false;
    }
}
