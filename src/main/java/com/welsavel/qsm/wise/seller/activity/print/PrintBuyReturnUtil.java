package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 进货退货单小票：供应商、出库仓库、经手人、单号、日期、关联进货单号，BuyDetails 明细（退货数量、单价、金额），合计金额、其他费用、应收和实收金额。
 */
public class PrintBuyReturnUtil {
    private static final String[] HEADS = new String[]{"供应商：", "SupplierName", "出库仓库：", "WarehouseName", "经手人：", "ReturnUserName", "单号：", "ReturnNo", "日期：", "ReturnDate", "关联单号：", "BuyNo", "结算方式：", "AccountName"};
    private static final String[] TOTALS = new String[]{"合计金额：", "ReturnAmt", "其他费用：", "OtherFee", "应收金额：", "FAReceAmt", "实收金额：", "ReceAmt"};

    public static void printBuyReturn58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 32, "进货退货单", HEADS, "BuyDetails", "ReturnCount", "ReturnPrice", "ReturnAmt", TOTALS, "ReturnRemark");
    }

    public static void printBuyReturn80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, 48, "进货退货单", HEADS, "BuyDetails", "ReturnCount", "ReturnPrice", "ReturnAmt", TOTALS, "ReturnRemark");
    }
}
