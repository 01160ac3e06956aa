/*
 * Prints membership top-up tickets at 32 or 48 columns. Each ticket has header fields, the top-up,
 * bonus and total-credited amounts, and the OrderRemark remark. The detail arguments are null, so
 * no product rows print.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 会员充值单小票：客户、经手人、单号、日期、结算方式，充值金额、赠送金额和合计到账金额，没有商品明细。
 */
public class PrintStoreUtil {
    /**
     * Label/key pairs for the header, in print order.
     */
    private static final String[] HEADS = new String[]{"客户：", "ClientName", "经手人：", "BusiUserName", "单号：", "OrderNo", "日期：", "BusiDate", "结算方式：", "AccountName"};
    private static final String[] TOTALS = new String[]{"充值金额：", "OrderAmt", "赠送金额：", "GiveAmt", "合计到账：", "TotalAmt"};

    /**
     * 58 paper, 32 columns.
     */
    public static void printStore58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 32, "会员充值单", HEADS, null, null, null, null, TOTALS, "OrderRemark");
    }

    /**
     * 80 paper, 48 columns.
     */
    public static void printStore80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 48, "会员充值单", HEADS, null, null, null, null, TOTALS, "OrderRemark");
    }
}
