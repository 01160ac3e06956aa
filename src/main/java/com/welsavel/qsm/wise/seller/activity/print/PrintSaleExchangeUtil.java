/*
 * Prints sales-exchange tickets at 32 or 48 columns. printBill takes a single detail array, so
 * printSaleExchange copies the bill and merges the returned rows (ExchangeOutDetails) and then the
 * handed-out rows (ExchangeInDetails) into a new ExchangeDetails array. Each merged row has a
 * marker prefixed to its product name, and the copy is what gets printed. The bill and every row
 * are rebuilt from their string form, so the caller's JSON is not changed.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售换货单小票：客户、经手人、单号、日期、结算方式，明细先列退回的商品（ExchangeOutDetails，标【退】）再列换出的商品
 * （ExchangeInDetails，标【换】），数量、换货单价、金额，其他费用、应收和实收金额。
 */
public class PrintSaleExchangeUtil {
    private static final String[] HEADS = new String[]{"客户：", "ClientName", "经手人：", "BusiUserName", "单号：", "ExchangeNo", "日期：", "BusiDate", "结算方式：", "AccountName"};
    private static final String[] TOTALS = new String[]{"其他费用：", "OtherFee", "应收金额：", "FAReceAmt", "实收金额：", "ReceAmt"};

    public static void printSaleExchange58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) throws JSONException {
        printSaleExchange(printDataBusiness, printJson, billJson, deviceName, 32);
    }

    public static void printSaleExchange80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName) throws JSONException {
        printSaleExchange(printDataBusiness, printJson, billJson, deviceName, 48);
    }

    private static void printSaleExchange(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject billJson, String deviceName, int columns) throws JSONException {
        // 两组明细合成一组打印（放在单据的副本中），商品名前标明退、换
        JSONObject bill = new JSONObject(billJson.toString());
        // Out rows are added first, so returned goods print before the exchanged goods.
        JSONArray details = new JSONArray();
        addDetails(details, billJson.optJSONArray("ExchangeOutDetails"), "【退】");
        addDetails(details, billJson.optJSONArray("ExchangeInDetails"), "【换】");
        // This replaces any ExchangeDetails key already present in the copy.
        bill.put("ExchangeDetails", details);
        PrintBillUtil.printBill(printDataBusiness, printJson, bill, deviceName, columns, "销售换货单", HEADS, "ExchangeDetails", "SaleCount", "ExchangePrice", "ExchangeAmt", TOTALS, "BusiRemark");
    }

    /**
     * Appends a copy of each row to details, with mark placed before its ProductName. A null items
     * array adds nothing. Example: mark "【退】" and name "A" give "【退】A".
     */
    private static void addDetails(JSONArray details, JSONArray items, String mark) throws JSONException {
        for (int i = 0; items != null && i < items.length(); i++) {
            // The row is copied so that the prefix never reaches the caller's bill.
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            item.put("ProductName", mark + BusiUtil.getValue(item, "ProductName"));
            details.put(item);
        }
    }
}
