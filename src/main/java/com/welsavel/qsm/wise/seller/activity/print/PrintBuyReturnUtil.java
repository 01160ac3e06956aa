/*
 * Prints a purchase-return receipt at 32 or 48 characters. printBuyReturn checks
 * PrintBillUtil.isPreview on BuyDetails. Preview data goes out with this class's empty-label
 * heads, the Sale* row fields and PrintBuyUtil's preview totals, while a stored bill uses the
 * Return* row fields and its own totals.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 进货退货单小票：供应商、出库仓库、经手人、单号、日期、关联进货单号，BuyDetails 明细（退货数量、单价、金额），合计金额、其他费用、应收和实收金额。
 */
public class PrintBuyReturnUtil {
    /**
     * Alternating label and billJson key; the BuyNo pair prints the linked purchase number under
     * the related-number label.
     */
    private static final String[] HEADS = new String[]{"供应商：", "SupplierName", "出库仓库：", "WarehouseName", "经手人：", "ReturnUserName", "单号：", "ReturnNo", "日期：", "ReturnDate", "关联单号：", "BuyNo", "结算方式：", "AccountName"};
    private static final String[] TOTALS = new String[]{"合计金额：", "ReturnAmt", "其他费用：", "OtherFee", "应收金额：", "FAReceAmt", "实收金额：", "ReceAmt"};
    /** 原生打印预览交来的同一些值（已带标签，经手人和合计金额只有值） */
    private static final String[] PREVIEW_HEADS = new String[]{"", "ClientName", "", "WarehouseName", "经手人：", "OperateUserName", "", "BusiNo", "", "BusiDate", "", "RelatedNo", "", "AccountName"};

    public static void printBuyReturn58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printBuyReturn(printDataBusiness, printJson, billJson, deviceName, 32);
    }

    public static void printBuyReturn80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) {
        printBuyReturn(printDataBusiness, printJson, billJson, deviceName, 48);
    }

    private static void printBuyReturn(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, int columns) {
        if (PrintBillUtil.isPreview(billJson, "BuyDetails")) {
            // The totals come from PrintBuyUtil.PREVIEW_TOTALS, so a preview return prints
            // ShouldPayAmt and RealPayAmt where a stored return prints FAReceAmt and ReceAmt. Any
            // edit to that array changes this receipt too.
            PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "进货退货单", PREVIEW_HEADS, "BuyDetails", "SaleCount", "SalePrice", "SaleAmt", PrintBuyUtil.PREVIEW_TOTALS, "ReturnRemark");
        } else {
            PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, columns, "进货退货单", HEADS, "BuyDetails", "ReturnCount", "ReturnPrice", "ReturnAmt", TOTALS, "ReturnRemark");
        }
    }
}
