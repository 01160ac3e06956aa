package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 进货订单小票：供应商、经手人、单号、日期，BuyDetails 明细（数量、进价、金额），合计金额、其他费用、应付金额和订金。
 */
public class PrintBuyOrderUtil {
    private static final String[] HEADS = new String[]{"供应商：", "SupplierName", "经手人：", "BuyUserName", "单号：", "BuyNo", "日期：", "BuyDate", "结算方式：", "AccountName"};
    private static final String[] TOTALS = new String[]{"合计金额：", "BuyAmt", "其他费用：", "OtherFee", "应付金额：", "FAReceAmt", "订金：", "Deposit"};

    public static void printBuyOrder58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 32, "进货订单", HEADS, "BuyDetails", "BuyCount", "BuyPrice", "BuyAmt", TOTALS, "BuyRemark");
    }

    public static void printBuyOrder80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 48, "进货订单", HEADS, "BuyDetails", "BuyCount", "BuyPrice", "BuyAmt", TOTALS, "BuyRemark");
    }
}
