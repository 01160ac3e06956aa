/*
 * Prints a receipt-voucher ticket by passing PrintBillUtil.printBill a title, header label/key
 * pairs, total label/key pairs and a remark key. The four detail arguments are null, so no product
 * rows print. A second entry prints a free-form custom ticket at 48 columns, reading both the
 * print settings and the values from the same JSON.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 收款单小票：单据信息在 detail 中（小写键）：客户、经手人、单号、日期、收款类型、结算方式，收款金额、优惠金额、应收欠款。
 * 另有自定义小票（80 纸）。
 */
public class PrintReceiveUtil {
    /**
     * Each label is followed by the lowercase key of its value, and the keys must match the
     * receipt JSON exactly.
     */
    private static final String[] HEADS = new String[]{"客户：", "clientname", "经手人：", "businessusername", "单号：", "businesscode", "日期：", "businessdatestr", "收款类型：", "businessname", "结算方式：", "accountname"};
    private static final String[] TOTALS = new String[]{"收款金额：", "payment", "优惠金额：", "favamt", "应收欠款：", "amtReceivables"};

    /**
     * @param paperWidth 纸宽，"80" 为 80 纸，其他按 58 纸
     */
    public static void printReceive(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, String paperWidth) {
        // Some bills carry the fields inside a "detail" object and others carry them flat. If
        // "detail" exists but is not an object, optJSONObject yields null.
        JSONObject detail = billJson.has("detail") ? billJson.optJSONObject("detail") : billJson;
        PrintBillUtil.printBill(printDataBusiness, printJson, detail, deviceName, PrintBillUtil.columns(paperWidth), "收款单", HEADS, null, null, null, null, TOTALS, "detailremark");
    }

    /**
     * 自定义小票：页面给出的抬头 TopTitle、标题 Title、正文 Content（多行文字）、备注 Remark 和底部标题 BottomTitle，按 80 纸打印
     */
    public static void printCustomReceive80(PrintDataBusiness printDataBusiness, JSONObject billJson, String deviceName) {
        // The title is read from the bill itself. Content prints with an empty label, and the
        // empty totals array prints no total lines.
        PrintBillUtil.printBill(printDataBusiness, billJson, billJson, deviceName, 48, BusiUtil.getValue(billJson, "Title"), new String[]{"", "Content"}, null, null, null, null, new String[]{}, "Remark");
    }
}
