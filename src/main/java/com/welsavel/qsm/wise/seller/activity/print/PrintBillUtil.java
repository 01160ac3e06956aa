/*
 * Formats a generic ticket and streams it piece by piece to a printer through PrintDataBusiness.
 * printBill decides once whether the bill came from the native preview. It then sends the top
 * title, bill name, head lines, optional details, totals, remark, print time and bottom title,
 * calling BusiUtil.sleep between sections. printLines handles label-value pairs, printDetails
 * handles the product rows and the count total, and formatCount formats the quantities. Callers
 * pass in the key names, so one routine serves several bill types.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进货、出入库、调拨、会员充值、借入借出各小票共用的排版，58 纸 32 列，80 纸 48 列。依次打印：
 * 抬头（TopTitle，IsEnlargeFont 为 "1" 时放大）、单据名、单据信息、商品明细、合计、备注、
 * 打印时间和底部标题（BottomTitle）。缺少的键按空值处理：单据信息、金额和备注为空时不打该行。
 * 原生打印预览交来的单据（见 isPreview）按它显示的样子打印：抬头和底部标题取它的 Header、Footer，备注取 Remark，值已带标签，不再加。
 */
final class PrintBillUtil {

    /**
     * Only static helpers, so no instances are made.
     */
    private PrintBillUtil() {
    }

    /**
     * 原生打印预览（PrintPreviewActivity）把它显示的文字经 BluetoothActivity.printData_new 交来：各值已带标签（如 "单号：…"），
     * 商品行不在其中（没有 detailsKey），在它的静态 listData 中（进货行的数量、单价、金额已改为 SaleCount、SalePrice、SaleAmt）。
     * 销售、销售订单和线上订单它交的是单据本身，带着明细
     */
    static boolean isPreview(JSONObject bill, String detailsKey) {
        // Uses reference equality, so only the very object held in printData_new counts; a bill
        // with the same content in another instance is printed as an ordinary bill.
        return bill != null && bill == BluetoothActivity.printData_new && detailsKey != null && !bill.has(detailsKey);
    }

    /**
     * 纸宽 "80" 为 48 列，其他都按 58 纸 32 列
     */
    static int columns(String paperWidth) {
        // Example: "80" gives 48, while "58", null or any other text gives 32.
        return "80".equals(paperWidth) ? 48 : 32;
    }

    /**
     * @param heads      单据信息，依次为标签、键
     * @param detailsKey 明细数组的键，null 时不打明细
     * @param countKey   明细数量的键
     * @param priceKey   明细单价的键，null 时明细只打数量和单位
     * @param amountKey  明细金额的键
     * @param totals     合计区的金额，依次为标签、键
     * @param remarkKey  备注的键
     */
    static void printBill(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject bill, String deviceName,
                          int columns, String title, String[] heads, String detailsKey, String countKey, String priceKey,
                          String amountKey, String[] totals, String remarkKey) {
        LogUtil.d(BusiUtil.Log_Tag, "开始打印" + title);
        // Computed once and reused to choose the titles, the source of the details, the money
        // formatting of the totals and the remark key.
        boolean isPreview = isPreview(bill, detailsKey);
        String topTitle = isPreview ? BusiUtil.getValue(bill, "Header") : BusiUtil.getValue(printJson, "TopTitle");
        if (StringUtil.isStringNotEmpty(topTitle)) {
            for (String str : topTitle.split("\n")) {
                // 放大的字占两列，居中宽度减半
                if ("1".equals(BusiUtil.getValue(printJson, "IsEnlargeFont"))) {
                    // Example: on 58 paper each line is centered in 32 / 2 = 16 columns and sent
                    // together with BYTE_COMMANDS[4].
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, columns / 2, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, columns, false) + "\n");
                }
            }
        }
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(title, columns, false) + "\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", columns));
        // Head values are printed as they are, not formatted as money.
        printLines(printDataBusiness, bill, heads, false);
        BusiUtil.sleep(deviceName);

        if (detailsKey != null) {
            // For a preview the rows come from PrintPreviewActivity.listData; otherwise a missing
            // array gives null, which printDetails prints as zero rows.
            JSONArray details = isPreview ? new JSONArray(PrintPreviewActivity.listData) : bill.optJSONArray(detailsKey);
            printDetails(printDataBusiness, details, deviceName, columns, countKey, priceKey, amountKey);
        }
        // Totals are formatted as money only for ordinary bills, because preview values already
        // carry their labels.
        printLines(printDataBusiness, bill, totals, !isPreview);
        String remark = BusiUtil.getValue(bill, isPreview ? "Remark" : remarkKey);
        if (StringUtil.isStringNotEmpty(remark)) {
            // The 备注： prefix is added only for ordinary bills.
            printDataBusiness.send((isPreview ? "" : "备注：") + remark + "\n");
        }
        BusiUtil.sleep(deviceName);

        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("打印时间：" + DateUtil.getNowDateStr(), columns, false) + "\n");
        String bottomTitle = isPreview ? BusiUtil.getValue(bill, "Footer") : BusiUtil.getValue(printJson, "BottomTitle");
        if (StringUtil.isStringNotEmpty(bottomTitle)) {
            for (String str : bottomTitle.split("\n")) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, columns, false) + "\n");
            }
        }
        // SDK 和云打印机由 sendPrintEnd 整单送出，其他打印机走纸后切纸
        if (BusiUtil.isCloudPrint(deviceName) || BusiUtil.isAMSDKPrint(deviceName) || BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName)) {
            // The paper width passed is 80 for 48 columns and 58 otherwise.
            printDataBusiness.sendPrintEnd(48 == columns ? 80 : 58, false);
        } else {
            BusiUtil.sleep(deviceName);
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
        }
    }

    /**
     * 逐行打印“标签+值”，值为空的跳过；isMoney 时值按金额小数位格式化
     */
    private static void printLines(PrintDataBusiness printDataBusiness, JSONObject bill, String[] lines, boolean isMoney) {
        // lines must have an even length, with a label at each even index and its key right after
        // it; an odd length would read past the end.
        for (int i = 0; i < lines.length; i += 2) {
            String value = BusiUtil.getValue(bill, lines[i + 1]);
            if (StringUtil.isStringNotEmpty(value)) {
                printDataBusiness.send(lines[i] + (isMoney ? StringUtil.parseMoneyEdit(value, BaseActivity.MoneyDecimalDigits) : value) + "\n");
            }
        }
    }

    /**
     * 明细：每个商品先打“序号.【条码】名称/规格/属性”一行，下一行右侧打数量（带单位）、单价、金额；最后打合计数量
     */
    private static void printDetails(PrintDataBusiness printDataBusiness, JSONArray details, String deviceName, int columns,
                                     String countKey, String priceKey, String amountKey) {
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", columns));
        if (priceKey != null) {
            // The widths add up to the full line, (columns − 28) + 10 + 9 + 9, so the product
            // header gets 4 columns on 58 paper and 20 on 80 paper.
            printDataBusiness.send(StringUtil.formatPrintStr("商品", columns - 28) + StringUtil.formatPrintStrToRight("数量", 10)
                    + StringUtil.formatPrintStrToRight("单价", 9) + StringUtil.formatPrintStrToRight("金额", 9) + "\n");
        } else {
            // Without a price, the quantity takes the right-hand 12 columns.
            printDataBusiness.send(StringUtil.formatPrintStr("商品", columns - 12) + StringUtil.formatPrintStrToRight("数量", 12) + "\n");
        }
        double totalCount = 0;
        // A null array still prints the header, the separators and a total of 0.
        int len = details == null ? 0 : details.length();
        for (int i = 0; i < len; i++) {
            JSONObject item = details.optJSONObject(i);
            // Skipped entries still use up a number: if entry 2 is not an object, the next printed
            // row starts with "3.".
            if (item == null) {
                continue;
            }
            String name = BusiUtil.getValue(item, "ProductName");
            String form = BusiUtil.getValue(item, "ProductForm");
            String property = BusiUtil.getValue(item, "PropertyList");
            // PropertyList is preferred, and Property is the fallback before formatting.
            property = BusiUtil.formatPropertyList(StringUtil.isStringEmpty(property) ? BusiUtil.getValue(item, "Property") : property);
            String barCode = BusiUtil.getValue(item, "BarCode");
            // Example: name A, form B and property C become "A/B/C"; an empty part adds no slash,
            // and a bar code X makes the line "【X】A/B/C".
            name += (StringUtil.isStringEmpty(form) ? "" : "/" + form) + (StringUtil.isStringEmpty(property) ? "" : "/" + property);
            if (StringUtil.isStringNotEmpty(barCode)) {
                name = "【" + barCode + "】" + name;
            }
            printDataBusiness.send((i + 1) + "." + name + "\n");

            String count = BusiUtil.getValue(item, countKey);
            totalCount = StringUtil.add(StringUtil.strToDouble(count), totalCount);
            String unitName = BusiUtil.getValue(item, "ProductUnitName");
            if (StringUtil.isStringEmpty(unitName)) {
                // UnitName is used when ProductUnitName is empty.
                unitName = BusiUtil.getValue(item, "UnitName");
            }
            String countText = formatCount(count, "1".equals(BusiUtil.getValue(item, "IsDecimal"))) + unitName;
            if (priceKey != null) {
                // The row mirrors the header widths: an empty product column, then count, price
                // and amount right-aligned in 10, 9 and 9 columns.
                printDataBusiness.send(StringUtil.formatPrintStr("", columns - 28) + StringUtil.formatPrintStrToRight(countText, 10)
                        + StringUtil.formatPrintStrToRight(StringUtil.parseMoneyEdit(BusiUtil.getValue(item, priceKey), BaseActivity.MoneyDecimalDigits), 9)
                        + StringUtil.formatPrintStrToRight(StringUtil.parseMoneyEdit(BusiUtil.getValue(item, amountKey), BaseActivity.MoneyDecimalDigits), 9) + "\n");
            } else {
                printDataBusiness.send(StringUtil.formatPrintStrToRight(countText, columns) + "\n");
            }
            BusiUtil.sleep(deviceName);
        }
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", columns));
        // The total is always treated as a decimal count, so it is formatted with the user's count
        // digits and then its trailing zeros are trimmed.
        printDataBusiness.send("合计数量：" + formatCount(String.valueOf(totalCount), true) + "\n");
    }

    /**
     * 支持小数的数量按用户的数量小数位显示，然后去掉末尾多余的 0，如 "1.0000" 显示为 "1"
     */
    private static String formatCount(String count, boolean isDecimal) {
        if (isDecimal) {
            count = StringUtil.doubleToStringForCount(StringUtil.strToDouble(count), UserLoginInfo.getInstances().getCountDecimalDigits());
        }
        // Counts that are not marked as decimal skip the reformatting and only have their trailing
        // zeros trimmed.
        return StringUtil.trimDecimalZeros(count);
    }
}
