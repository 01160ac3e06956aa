/*
 * Prints a payment receipt with no item rows: the detail-list key and all three row field keys are
 * null, so only the lowercase header and total keys are read.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONObject;

/**
 * 付款单小票：单据信息在 detail 中（小写键）：供应商、经手人、单号、日期、付款类型、结算方式，付款金额、优惠金额、应付欠款。
 */
public class PrintPayUtil {
    private static final String[] HEADS = new String[]{"供应商：", "suppliername", "经手人：", "businessusername", "单号：", "businesscode", "日期：", "businessdatestr", "付款类型：", "businessname", "结算方式：", "accountname"};
    private static final String[] TOTALS = new String[]{"付款金额：", "payment", "优惠金额：", "favamt", "应付欠款：", "amtpayment"};

    /**
     * @param paperWidth 纸宽，"80" 为 80 纸，其他按 58 纸
     */
    public static void printPay(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, String paperWidth) {
        // Reads from the nested detail object when billJson has one, otherwise from billJson
        // itself; e.g. {"detail":{"payment":...}} prints from the inner object.
        JSONObject detail = billJson.has("detail") ? billJson.optJSONObject("detail") : billJson;
        PrintBillUtil.printBill(printDataBusiness, printJson, detail, deviceName, PrintBillUtil.columns(paperWidth), "付款单", HEADS, null, null, null, null, TOTALS, "detailremark");
    }
}
