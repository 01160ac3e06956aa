/*
 * Draws labels, receipts and images onto an IAtBitmap job whose units are millimetres times 100,
 * then prints the job through IDzPrinter. Every print path goes through print, which refuses when
 * the printer is not connected and turns count into a copies setting. getLabelSize and TEXT_KEYS
 * are also used by LabelCommand, so label size numbers and text order match on the TSPL printers.
 * One static LPAPI instance is shared by openPrinter and by callers of getLPAPIInstance.
 */
package com.welsavel.qsm.wise.seller.labelprint;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dothantech.lpapi.IAtBitmap;
import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 普条（PT）系列标签打印机（B11、B50、YP-80等），通过LPAPI打印：标签模板、小票文字和图片
 */
public class JCPrinter {

    private static final String TAG = "JCPrinter";

    /** 标签上文字行的先后次序，键为打印页面组装的参数名 */
    static final String[] TEXT_KEYS = {"NAME", "NO", "FORM", "HOME", "SIZE", "COLOR", "PRICE", "DATE"};

    private static final LPAPI lpapi = new LPAPI();

    public static LPAPI getLPAPIInstance() {
        return lpapi;
    }

    public static boolean isPrinterConnected() {
        IDzPrinter.PrinterState state = IDzPrinter.Factory.getInstance().getPrinterState();
        // Only these two connected states count; any other state makes print refuse.
        return state == IDzPrinter.PrinterState.Connected || state == IDzPrinter.PrinterState.Connected2;
    }

    /**
     * 打开名为printerName的打印机；打不开时只记日志，调用方随后用isPrinterConnected判断
     */
    public static void openPrinter(String printerName) {
        if (!lpapi.openPrinter(printerName)) {
            LogUtil.d(TAG, "未找到打印机：" + printerName);
        }
    }

    /**
     * 打印一张标签：param中的文字逐行排在上方，BARCODE条码在下方
     *
     * @param printSize 标签尺寸（与标签打印设置的编号一致）
     * @param count     打印张数
     */
    public static void printResources(int printSize, Map<String, String> param, LPAPI.Callback callback, int count, String deviceName) {
        // Example: printSize 2 is 57 x 40 mm, so the job is 5700 x 4000 units.
        int[] size = getLabelSize(printSize);
        int width = size[0] * 100;
        int height = size[1] * 100;
        IAtBitmap bitmap = IAtBitmap.Factory.createInstance();
        bitmap.startJob(width, height);
        bitmap.setItemHorizontalAlignment(0);
        int y = 100;
        // Each non-empty text takes a 400-unit (4 mm) row, starting 100 units from the top with
        // 100 units of margin on each side. Empty or missing keys leave no gap. Three texts end at
        // y = 1300.
        for (String key : TEXT_KEYS) {
            if (StringUtil.isStringNotEmpty(param.get(key))) {
                bitmap.drawRichText(param.get(key), 100, y, width - 200, 400, 300, 0);
                y += 400;
            }
        }
        if (StringUtil.isStringNotEmpty(param.get("BARCODE"))) {
            bitmap.setItemHorizontalAlignment(1);
            // The barcode starts below the last text row or 1300 units above the bottom, whichever
            // is lower. In the 57 x 40 example with three texts that is max(1300, 2700) = 2700.
            // Alignment is switched to 1 for the barcode only.
            bitmap.draw1DBarcode(param.get("BARCODE"), 60, 100, Math.max(y, height - 1300), width - 200, 900, 300);
        }
        bitmap.endJob();
        boolean printed = print(bitmap, count);
        // The callback gets Success or Failed from the result of print, so the caller learns the
        // outcome even when the printer was not connected.
        if (callback != null) {
            callback.onPrintProgress(null, null, printed ? IDzPrinter.PrintProgress.Success : IDzPrinter.PrintProgress.Failed, null);
        }
    }

    /**
     * 把小票的文字行打在连续纸上
     *
     * @param lines      小票各行文字
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    public static void printTemplate(ArrayList lines, String deviceName, int paperWidth, boolean canReturnPaper) {
        // 80 mm paper is 7200 units wide, and any other width is 4800. The job height is 400 units
        // per line plus 500, so 10 lines give 4500.
        int width = 80 == paperWidth ? 7200 : 4800;
        IAtBitmap bitmap = IAtBitmap.Factory.createInstance();
        bitmap.startJob(width, lines.size() * 400 + 500);
        bitmap.setItemHorizontalAlignment(0);
        for (int i = 0; i < lines.size(); i++) {
            // Entries go through String.valueOf, so non-string items print their toString and a
            // null item prints "null".
            bitmap.drawRichText(String.valueOf(lines.get(i)), 0, i * 400, width, 400, 300, 0);
        }
        bitmap.endJob();
        if (!print(bitmap, 1)) {
            LogUtil.e(TAG, "小票打印失败：" + deviceName);
        }
    }

    /**
     * 打印图片（如小票上的logo、二维码），宽高单位为毫米
     */
    public static void printImage(Bitmap bitmap, int width, int height) {
        // Width and height in millimetres are scaled by 100, the same as labels.
        print(image(bitmap, width * 100, height * 100), 1);
    }

    /**
     * 打印线上维修单标签图片count张
     */
    public static void printOnlineRepairLabel(Bitmap bitmap, int count) {
        // Fixed at 40 x 30 mm.
        print(image(bitmap, 4000, 3000), count);
    }

    private static IAtBitmap image(Bitmap bitmap, int width, int height) {
        IAtBitmap atBitmap = IAtBitmap.Factory.createInstance();
        atBitmap.startJob(width, height);
        // The source bitmap is stretched to fill the whole job, whatever its aspect ratio.
        atBitmap.drawBitmap(bitmap, 0, 0, width, height);
        atBitmap.endJob();
        return atBitmap;
    }

    /**
     * 标签宽高（毫米），编号与标签打印设置页的尺寸一致
     */
    static int[] getLabelSize(int printSize) {
        // Several numbers share one size. Any unlisted number, including 1, falls back to 40 x 30
        // mm.
        switch (printSize) {
            case 2:
            case 13:
                return new int[]{57, 40};
            case 3:
            case 4:
                return new int[]{30, 20};
            case 5:
            case 11:
                return new int[]{40, 80};
            case 6:
            case 12:
                return new int[]{40, 60};
            case 7:
                return new int[]{50, 80};
            case 8:
                return new int[]{30, 40};
            case 9:
                return new int[]{30, 25};
            case 10:
                return new int[]{50, 15};
            default:
                return new int[]{40, 30};
        }
    }

    private static boolean print(IAtBitmap bitmap, int count) {
        if (!isPrinterConnected()) {
            showNotConnected();
            return false;
        }
        Bundle bundle = new Bundle();
        // Copies are set only for counts above one. A count of 1, 0 or less sends the bundle
        // without PRINT_COPIES.
        if (count > 1) {
            bundle.putInt("PRINT_COPIES", count);
        }
        return IDzPrinter.Factory.getInstance().print(bitmap, bundle);
    }

    private static void showNotConnected() {
        LogUtil.e(TAG, "打印机未连接");
        new Handler(Looper.getMainLooper()).post(() -> AndroidUtil.showToast("打印机未连接"));
    }
}
