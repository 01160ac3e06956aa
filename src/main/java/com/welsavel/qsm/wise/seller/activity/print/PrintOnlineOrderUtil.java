/*
 * Prints an online-order receipt at 32 characters for 58 paper or 48 for 80. The two methods make
 * the same printBill call apart from the width.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 网店订单小票：客户、订单状态、经手人、单号、下单日期、收货人、电话、收货地址，SaleDetails 明细（数量、折后单价、金额），
 * 商品金额、其他费用、应收和实收金额。
 */
public class PrintOnlineOrderUtil {
    /**
     * Alternating label and key; the order state is read from the display string
     * ShopOrderStateStr.
     */
    private static final String[] HEADS = new String[]{"客户：", "ClientName", "订单状态：", "ShopOrderStateStr", "经手人：", "SaleUserName", "单号：", "SaleNo", "日期：", "SaleDate",
            "收货人：", "ClientLink", "联系电话：", "ClientTel", "收货地址：", "ReceAddress"};
    /**
     * SaleAmt fills the goods-amount total and is also the key used for each row's amount.
     */
    private static final String[] TOTALS = new String[]{"商品金额：", "SaleAmt", "其他费用：", "OtherFee", "应收金额：", "FAReceAmt", "实收金额：", "ReceAmt"};

    public static void printOnlineOrder58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        // The price column uses DiscountPrice instead of a list price.
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 32, "网店订单", HEADS, "SaleDetails", "SaleCount", "DiscountPrice", "SaleAmt", TOTALS, "SaleRemark");
    }

    public static void printOnlineOrder80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 48, "网店订单", HEADS, "SaleDetails", "SaleCount", "DiscountPrice", "SaleAmt", TOTALS, "SaleRemark");
    }
}
