/*
 * Prints an installation receipt by passing fixed label/key tables and the InstallOrderDetails row
 * fields to PrintBillUtil.printBill. The three entry points differ only in the width in characters
 * they pass: 32, 48 and 69.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 售后安装单小票：客户、联系人、电话、安装地址、安装时间、负责人、协助人、单号、关联销售单号，InstallOrderDetails 明细（数量、单价、金额），
 * 配件金额、服务费、优惠金额、应收和实收金额。110 纸 69 列。
 */
public class PrintInstallUtil {
    /**
     * Ten alternating label/key pairs; SaleNo is printed under the related-number label.
     */
    private static final String[] HEADS = new String[]{"客户：", "ClientName", "联系人：", "InstallLinkMan", "联系电话：", "InstallLinkPhone", "安装地址：", "InstallAddress",
            "安装时间：", "InstallDateTime", "负责人：", "InstallDirectorName", "协助人：", "InstallAssociateName", "单号：", "OrderNo", "关联单号：", "SaleNo", "结算方式：", "AccountName"};
    /**
     * CSAmt goes with the service-fee label and FavAmt with the discount label.
     */
    private static final String[] TOTALS = new String[]{"配件金额：", "AccessoryAmt", "服务费：", "CSAmt", "优惠金额：", "FavAmt", "应收金额：", "FAReceAmt", "实收金额：", "ReceAmt"};

    public static void printInstall58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printInstall(printDataBusiness, printJson, billJson, deviceName, 32);
    }

    public static void printInstall80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printInstall(printDataBusiness, printJson, billJson, deviceName, 48);
    }

    public static void printInstall110(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printInstall(printDataBusiness, printJson, billJson, deviceName, 69);
    }

    private static void printInstall(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, int columns) {
        // There is no preview branch, so rows are always named through BusiCount, BusiPrice and
        // BusiAmt.
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "安装单", HEADS, "InstallOrderDetails", "BusiCount", "BusiPrice", "BusiAmt", TOTALS, "OrderRemark");
    }
}
