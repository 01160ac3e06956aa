/*
 * Prints a borrow-return receipt by passing fixed header label/key pairs, the BillDetailList row
 * key and the ReturnRemark key to PrintBillUtil.printBill, at the character width
 * PrintBillUtil.columns derives from paperWidth.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 借入归还单小票：供应商、出库仓库、经手人、单号、日期，BillDetailList 明细只打归还数量。
 */
public class PrintBorrowReturnUtil {
    /**
     * Alternating entries: a printed label, then the billJson key whose value goes with it.
     */
    private static final String[] HEADS = new String[]{"供应商：", "CSName", "出库仓库：", "WarehouseName", "经手人：", "BusiUserName", "单号：", "ReturnNo", "日期：", "ReturnDate"};
    private static final String[] TOTALS = new String[]{};

    /**
     * @param paperWidth 纸宽，"80" 为 80 纸，其他按 58 纸
     */
    public static void printBorrowReturn(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, String paperWidth) {
        // Price and amount keys are null, so each detail row names only ReturnCount, and the empty
        // TOTALS passes no total pairs.
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, PrintBillUtil.columns(paperWidth), "借入归还单", HEADS, "BillDetailList", "ReturnCount", null, null, TOTALS, "ReturnRemark");
    }
}
