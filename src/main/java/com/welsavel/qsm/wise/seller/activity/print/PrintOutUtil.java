package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 出库单小票：往来单位、出库仓库、经手人、单号、关联单号、日期，DetailList 明细只打出库数量。
 */
public class PrintOutUtil {
    private static final String[] HEADS = new String[]{"往来单位：", "CRName", "出库仓库：", "WarehouseName", "经手人：", "IOUserName", "单号：", "IONo", "关联单号：", "BusiNo", "日期：", "IODate"};
    private static final String[] TOTALS = new String[]{};

    public static void printIO58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 32, "出库单", HEADS, "DetailList", "IOCount", null, null, TOTALS, "IORemark");
    }

    public static void printIO80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 48, "出库单", HEADS, "DetailList", "IOCount", null, null, TOTALS, "IORemark");
    }
}
