/*
 * Prints a purchase receipt at 32 characters for 58 paper or 48 for 80. printBuy branches on
 * PrintBillUtil.isPreview for BuyDetails. Preview data goes out with empty-label heads, Sale* row
 * fields and PREVIEW_TOTALS, and a stored bill with Buy* row fields and the labelled TOTALS.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 进货单小票：供应商、仓库、经手人、单号、日期，BuyDetails 明细（数量、进价、金额），合计金额、其他费用、应付和实付金额。
 */
public class PrintBuyUtil {
    private static final String[] HEADS = new String[]{"供应商：", "SupplierName", "入库仓库：", "WarehouseName", "经手人：", "BuyUserName", "单号：", "BuyNo", "日期：", "BuyDate", "结算方式：", "AccountName"};
    /**
     * Alternating label and billJson key; going by their labels, FAReceAmt is the amount payable
     * and RealPayAmt the amount actually paid.
     */
    private static final String[] TOTALS = new String[]{"合计金额：", "BuyAmt", "其他费用：", "OtherFee", "应付金额：", "FAReceAmt", "实付金额：", "RealPayAmt"};
    /** 原生打印预览交来的同一些值（已带标签，经手人和合计金额只有值）；进货退货单同用合计 */
    private static final String[] PREVIEW_HEADS = new String[]{"", "ClientName", "", "WarehouseName", "经手人：", "OperateUserName", "", "BusiNo", "", "BusiDate", "", "AccountName"};
    /**
     * Package-private rather than private because PrintBuyReturnUtil prints its preview totals
     * from this same array, so a change here alters both receipts.
     */
    static final String[] PREVIEW_TOTALS = new String[]{"合计金额：", "AllAmt", "", "OtherFee", "", "ShouldPayAmt", "", "RealPayAmt"};

    public static void printBuy58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printBuy(printDataBusiness, printJson, billJson, deviceName, 32);
    }

    public static void printBuy80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printBuy(printDataBusiness, printJson, billJson, deviceName, 48);
    }

    /**
     * columns is the width in characters, either 32 or 48 from the two entry points.
     */
    private static void printBuy(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, int columns) {
        if (PrintBillUtil.isPreview(billJson, "BuyDetails")) {
            PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "进货单", PREVIEW_HEADS, "BuyDetails", "SaleCount", "SalePrice", "SaleAmt", PREVIEW_TOTALS, "BuyRemark");
        } else {
            PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "进货单", HEADS, "BuyDetails", "BuyCount", "BuyPrice", "BuyAmt", TOTALS, "BuyRemark");
        }
    }
}
