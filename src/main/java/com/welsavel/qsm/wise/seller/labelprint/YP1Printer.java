/*
 * Turns labels, receipts and images into TSPL bytes with LabelCommand and hands them to the SDK
 * instance kept in BaseActivity.ypsdk. Every method goes through send, which checks for a live
 * connection first. deviceName appears only in log messages.
 */
package com.welsavel.qsm.wise.seller.labelprint;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.LogUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * YP-1、YP10、YP10S标签打印机，经BaseActivity.ypsdk（R-micro SDK）打印；打印前须已由页面连上该打印机
 */
public class YP1Printer {

    private static final String TAG = "YP1Printer";

    /**
     * 打印一张标签
     *
     * @param isLast 是否本批最后一种商品
     */
    public static void printResources(int printSize, Map<String, String> param, int count, String deviceName, boolean isLast) {
        // Layout and copy count come entirely from LabelCommand.label, which prints at least one
        // copy.
        send(deviceName, LabelCommand.label(printSize, param, count));
    }

    /**
     * 打印小票文字行
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    public static void printTemplate(ArrayList lines, String deviceName, int paperWidth) {
        send(deviceName, LabelCommand.receipt(lines, paperWidth));
    }

    /**
     * 打印图片，宽高单位为毫米
     */
    public static void printImage(Bitmap bitmap, int width, int height) {
        // Images use 8 dots per mm, so a 40 x 30 mm image becomes 320 x 240 dots.
        send("", LabelCommand.image(bitmap, width, height, 1));
    }

    public static void printOnlineRepairLabel(Bitmap bitmap, int count) {
        // 40 x 30 mm, the same size JCPrinter uses for this label.
        send("", LabelCommand.image(bitmap, 40, 30, count));
    }

    /**
     * 经SDK发给已连上的打印机；未连上时提示
     */
    private static void send(String deviceName, byte[] data) {
        // A null SDK and any state other than Connected both lead to the not-connected toast. A
        // failed sendData is only logged.
        if (BaseActivity.ypsdk != null && BaseActivity.ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected) {
            if (!BaseActivity.ypsdk.sendData(data)) {
                LogUtil.e(TAG, "打印失败：" + deviceName);
            }
            return;
        }
        LogUtil.e(TAG, "打印机未连接：" + deviceName);
        new Handler(Looper.getMainLooper()).post(() -> AndroidUtil.showToast("打印机未连接"));
    }
}
