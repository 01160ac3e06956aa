/*
 * Prints stock-transfer tickets at 32 or 48 columns. printTransfer asks PrintBillUtil.isPreview
 * whether the bill is native print-preview data, then picks one of two header/total sets. Preview
 * JSON uses other keys and already carries its labels. Detail rows print only TranCount, and their
 * price and amount keys are null.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 调拨单小票：调出、调入仓库，经手人、单号、日期，TranDetails 明细只打调拨数量，其他费用。
 */
public class PrintTransferUtil {
    /**
     * Used when the bill is not preview data.
     */
    private static final String[] HEADS = new String[]{"调出仓库：", "OutWarehouseName", "调入仓库：", "InWarehouseName", "经手人：", "TranUserName", "单号：", "TranNo", "日期：", "TranDate"};
    private static final String[] TOTALS = new String[]{"其他费用：", "OtherFee"};
    /** 原生打印预览交来的同一些值（已带标签，经手人只有名字），另有结算方式 */
    private static final String[] PREVIEW_HEADS = new String[]{"", "OutWarehouseName", "", "InWarehouseName", "经手人：", "OperateUserName", "", "BillNo", "", "BusiDate", "", "AccountName"};
    /**
     * The label is empty because the preview value already contains it.
     */
    private static final String[] PREVIEW_TOTALS = new String[]{"", "OtherFee"};

    public static void printTransfer58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printTransfer(printDataBusiness, printJson, billJson, deviceName, 32);
    }

    public static void printTransfer80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printTransfer(printDataBusiness, printJson, billJson, deviceName, 48);
    }

    private static void printTransfer(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, int columns) {
        // The choice is made per call from the bill and its detail key, so both kinds of data can
        // go through the same entry.
        boolean isPreview = PrintBillUtil.isPreview(billJson, "TranDetails");
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "调拨单", isPreview ? PREVIEW_HEADS : HEADS, "TranDetails", "TranCount", null, null,
                isPreview ? PREVIEW_TOTALS : TOTALS, "TranRemark");
    }
}
