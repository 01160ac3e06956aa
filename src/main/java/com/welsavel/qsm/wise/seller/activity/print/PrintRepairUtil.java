/*
 * Prints after-sales repair tickets at three widths. Each public entry only picks a column count
 * (32, 48 or 69), and all of them reach one printBill call with the fixed header fields, the
 * RepairOrderDetails rows (quantity BusiCount, price BusiPrice, amount BusiAmt), the fee totals
 * and the OrderRemark remark.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 售后维修单小票：客户、联系人、电话、地址、维修商品、序列号、故障、处理结果、负责人、单号、日期，RepairOrderDetails 明细（数量、单价、金额），
 * 配件金额、服务费、快递费、优惠金额、应收和实收金额。110 纸 69 列。
 */
public class PrintRepairUtil {
    /**
     * Label/key pairs in print order. The keys are the repair bill's JSON field names, with their
     * case exactly as sent.
     */
    private static final String[] HEADS = new String[]{"客户：", "ClientName", "联系人：", "RepairLinkMan", "联系电话：", "RepairLinkPhone", "地址：", "RepairAddress",
            "维修商品：", "ProductNameStr", "序列号：", "ProductSN", "故障类型：", "FaultName", "故障描述：", "FaultDesc", "处理结果：", "HandleResultStr",
            "负责人：", "RepairDirectorName", "单号：", "OrderNo", "日期：", "RepairDateTime", "结算方式：", "AccountName"};
    /**
     * Fee totals print in this order, ending with the receivable and received amounts.
     */
    private static final String[] TOTALS = new String[]{"配件金额：", "AccessoryAmt", "服务费：", "CSAmt", "快递费：", "ExpressAmt", "优惠金额：", "FavAmt", "应收金额：", "FAReceAmt", "实收金额：", "ReceAmt"};

    /**
     * 58 paper, 32 columns.
     */
    public static void printInstall58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printRepair(printDataBusiness, printJson, billJson, deviceName, 32);
    }

    /**
     * 80 paper, 48 columns.
     */
    public static void printInstall80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printRepair(printDataBusiness, printJson, billJson, deviceName, 48);
    }

    /**
     * 110 paper, 69 columns.
     */
    public static void printInstall110(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printRepair(printDataBusiness, printJson, billJson, deviceName, 69);
    }

    private static void printRepair(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, int columns) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "维修单", HEADS, "RepairOrderDetails", "BusiCount", "BusiPrice", "BusiAmt", TOTALS, "OrderRemark");
    }
}
