/*
 * Prints a write-off ticket from lowercase keys. The paper-width string becomes a column count
 * through PrintBillUtil.columns. There are no detail rows, only the write-off amount total and the
 * woremark remark.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 核销单小票（小写键）：单号、日期、核销类型、客户或供应商、经手人，核销金额。
 */
public class PrintWriteOffUtil {
    /**
     * Both the customer pair and the supplier pair are always passed, whatever the write-off type.
     */
    private static final String[] HEADS = new String[]{"单号：", "wono", "日期：", "wodatesdf", "核销类型：", "wotypestr", "客户：", "clientname", "供应商：", "suppliername", "经手人：", "wousername"};
    private static final String[] TOTALS = new String[]{"核销金额：", "saleamt"};

    /**
     * @param paperWidth 纸宽，"80" 为 80 纸，其他按 58 纸
     */
    public static void printWriteOff(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, String paperWidth) {
        PrintBillUtil.printBill(printDataBusiness, printJson, billJson, deviceName, PrintBillUtil.columns(paperWidth), "核销单", HEADS, null, null, null, null, TOTALS, "woremark");
    }
}
