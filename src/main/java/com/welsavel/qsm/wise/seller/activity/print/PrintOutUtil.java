/*
 * Prints an outbound receipt at 32 or 48 characters, naming only IOCount for each DetailList row
 * and passing no totals. printIO uses the stored-bill heads, or PREVIEW_HEADS when
 * PrintBillUtil.isPreview says so.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 出库单小票：往来单位、出库仓库、经手人、单号、关联单号、日期，DetailList 明细只打出库数量。
 */
public class PrintOutUtil {
    private static final String[] HEADS = new String[]{"往来单位：", "CRName", "出库仓库：", "WarehouseName", "经手人：", "IOUserName", "单号：", "IONo", "关联单号：", "BusiNo", "日期：", "IODate"};
    private static final String[] TOTALS = new String[]{};
    /** 原生打印预览交来的出入库单的同一些值（已带标签），另有对方仓库；入库单同用 */
    static final String[] PREVIEW_HEADS = new String[]{"", "Name", "", "WarehouseName", "", "IOWarehouseName", "", "OperateUserName", "", "BusiNo", "", "RelatedNo", "", "BusiDate"};

    public static void printIO58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printIO(printDataBusiness, printJson, billJson, deviceName, 32);
    }

    public static void printIO80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printIO(printDataBusiness, printJson, billJson, deviceName, 48);
    }

    private static void printIO(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, int columns) {
        boolean isPreview = PrintBillUtil.isPreview(billJson, "DetailList");
        // Only the heads differ between preview and stored data. IOCount serves both, and the
        // sample rows in PrintPreviewModelActivity also fill it.
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "出库单", isPreview ? PREVIEW_HEADS : HEADS, "DetailList", "IOCount", null, null, TOTALS, "IORemark");
    }
}
