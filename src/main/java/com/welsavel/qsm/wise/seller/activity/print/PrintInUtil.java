/*
 * Prints an inbound receipt at 32 or 48 characters through PrintBillUtil.printBill, naming only
 * IOCount for each DetailList row and passing no totals.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 入库单小票：往来单位、入库仓库、经手人、单号、关联单号、日期，DetailList 明细只打入库数量。
 */
public class PrintInUtil {
    /**
     * Alternating label and billJson key; BusiNo is printed under the related-number label.
     */
    private static final String[] HEADS = new String[]{"往来单位：", "CRName", "入库仓库：", "WarehouseName", "经手人：", "IOUserName", "单号：", "IONo", "关联单号：", "BusiNo", "日期：", "IODate"};
    private static final String[] TOTALS = new String[]{};

    public static void printIO58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printIO(printDataBusiness, printJson, billJson, deviceName, 32);
    }

    public static void printIO80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printIO(printDataBusiness, printJson, billJson, deviceName, 48);
    }

    private static void printIO(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, int columns) {
        boolean isPreview = PrintBillUtil.isPreview(billJson, "DetailList");
        // Preview data uses PrintOutUtil.PREVIEW_HEADS, shared with the outbound receipt and made
        // of empty label slots. The title, row key and remark key are the same on both paths.
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "入库单", isPreview ? PrintOutUtil.PREVIEW_HEADS : HEADS, "DetailList", "IOCount", null, null, TOTALS, "IORemark");
    }
}
