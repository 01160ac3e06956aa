package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 调拨单小票：调出、调入仓库，经手人、单号、日期，TranDetails 明细只打调拨数量，其他费用。
 */
public class PrintTransferUtil {
    private static final String[] HEADS = new String[]{"调出仓库：", "OutWarehouseName", "调入仓库：", "InWarehouseName", "经手人：", "TranUserName", "单号：", "TranNo", "日期：", "TranDate"};
    private static final String[] TOTALS = new String[]{"其他费用：", "OtherFee"};

    public static void printTransfer58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 32, "调拨单", HEADS, "TranDetails", "TranCount", null, null, TOTALS, "TranRemark");
    }

    public static void printTransfer80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 48, "调拨单", HEADS, "TranDetails", "TranCount", null, null, TOTALS, "TranRemark");
    }
}
