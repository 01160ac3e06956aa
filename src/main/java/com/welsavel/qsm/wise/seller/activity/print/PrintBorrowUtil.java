/*
 * Prints a borrow receipt by passing header label/key pairs, the List row keys for count, price
 * and amount, and the LendRemark key to PrintBillUtil.printBill, at the width
 * PrintBillUtil.columns derives from paperWidth.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 借入单小票：供应商、入库仓库、经手人、单号、日期、归还日期，List 明细（数量、单价、金额）。
 */
public class PrintBorrowUtil {
    /**
     * Alternating label and billJson key; the last pair adds the return date, which the
     * borrow-return receipt does not have.
     */
    private static final String[] HEADS = new String[]{"供应商：", "CSName", "入库仓库：", "WarehouseName", "经手人：", "BusiUserName", "单号：", "LendNo", "日期：", "LendDate", "归还日期：", "ReturnDate"};
    private static final String[] TOTALS = new String[]{};

    /**
     * @param paperWidth 纸宽，"80" 为 80 纸，其他按 58 纸
     */
    public static void printBorrow(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, String paperWidth) {
        // TOTALS is empty, so no total label/key pairs are handed over.
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, PrintBillUtil.columns(paperWidth), "借入单", HEADS, "List", "LendCount", "LendPrice", "LendAmt", TOTALS, "LendRemark");
    }
}
