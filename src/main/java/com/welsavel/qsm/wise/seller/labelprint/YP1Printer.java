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
        checkConnected(deviceName);
    }

    /**
     * 打印小票文字行
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    public static void printTemplate(ArrayList lines, String deviceName, int paperWidth) {
        checkConnected(deviceName);
    }

    /**
     * 打印图片，宽高单位为毫米
     */
    public static void printImage(Bitmap bitmap, int width, int height) {
        checkConnected("");
    }

    public static void printOnlineRepairLabel(Bitmap bitmap, int count) {
        checkConnected("");
    }

    /**
     * SDK未连上打印机时提示
     */
    private static void checkConnected(String deviceName) {
        if (BaseActivity.ypsdk != null && BaseActivity.ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected) {
            return;
        }
        LogUtil.e(TAG, "打印机未连接：" + deviceName);
        new Handler(Looper.getMainLooper()).post(() -> AndroidUtil.showToast("打印机未连接"));
    }
}
