/*
 * Prints a sales return slip as text lines sent one at a time through PrintDataBusiness.send,
 * either 32 columns wide (printSaleReturn58) or 48 columns wide (printSaleReturn80). Each print
 * method first loads display switches from the sale setting JSON into static fields via
 * getSaleSetting. It then walks the return data in a fixed order: top title, customer and document
 * fields, a product table built from SaleDetails, totals, tax and fees, settlement accounts,
 * stored value balance, remark and a footer. The static fields are shared by both print methods
 * and keep their last values between calls. How the job ends depends on printType: some types
 * close with sendPrintEnd, the others get blank lines and a trailing byte command.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and there is no instance state, so callers use the two public print
 * methods directly.
 */
public class PrintSaleReturnUtil {
    /**
     * Each show flag prints its section only when it equals "1", so the "1" defaults mean a
     * section is shown unless the setting says otherwise. Because getSaleSetting only overwrites a
     * FieldN flag when its key is present, a missing key keeps the value left by the previous call
     * rather than returning to this default.
     */
    private static String bottomTitle = "", topTitle = "", enlargeFont = "",  showBillType = "1", showWarehouse = "1",
            showSaleNo = "1", showTaxAmount = "1", showOtherFee = "1", showRemark = "1", showAccount ="1";
    /**
     * quantityFirst "1" puts the quantity column before the price column in the header, the detail
     * rows and the total row; the default "0" keeps price first.
     */
    private static String showProperty = "1", showBarCode = "1", showIndex = "1", quantityFirst = "0";
    /**
     * Must run before any static field is read, and both print methods call it first. TopTitle,
     * IsEnlargeFont and BottomTitle are required: org.json getString throws JSONException for an
     * absent key, which aborts the print before anything is sent. Field1 to Field10 and Field32
     * are optional.
     */
    private static void getSaleSetting(JSONObject saleSetting) throws Exception {
        topTitle = saleSetting.getString("TopTitle");
        enlargeFont = saleSetting.getString("IsEnlargeFont");
        bottomTitle = saleSetting.getString("BottomTitle");
        if (saleSetting.has("Field1")){showBillType =  saleSetting.getString("Field1");}
        if (saleSetting.has("Field2")){showWarehouse =  saleSetting.getString("Field2");}
        if (saleSetting.has("Field3")){showSaleNo =  saleSetting.getString("Field3");}
        if (saleSetting.has("Field4")){showTaxAmount =  saleSetting.getString("Field4");}
        if (saleSetting.has("Field5")){showOtherFee = saleSetting.getString("Field5");}
        if (saleSetting.has("Field6")){showAccount = saleSetting.getString("Field6");}
        if (saleSetting.has("Field7")){showRemark = saleSetting.getString("Field7");}
        if (saleSetting.has("Field8")){showProperty = saleSetting.getString("Field8");}
        if (saleSetting.has("Field9")){showBarCode = saleSetting.getString("Field9");}
        if (saleSetting.has("Field10")){showIndex = saleSetting.getString("Field10");}

        // Only Field32 is read beyond Field10, and it maps to quantityFirst.
        if (saleSetting.has("Field32")){quantityFirst = saleSetting.getString("Field32");}
    }

    /**
     * Sends the slip section by section, calling BusiUtil.sleep(printType) between blocks. A
     * required printData key that is missing throws JSONException partway through, after earlier
     * lines have already been sent.
     */
    public static void printSaleReturn58(PrintDataBusiness printDataBusiness, JSONObject saleSetting, JSONObject printData, String printType) throws Exception{
        // Every layout width in this method adds up to this value: 6+9+11+6 for the table columns
        // and 16+16 for the subtotal line.
        int totalTextNumber = 32;
        LogUtil.d(BusiUtil.Log_Tag, "开始立即打印里的打印方法");
        String line, returnUserName, returnNo, clientName, priceString;
        JSONArray sellDetailArray, AccountList;

        // Loads the switches into the static fields, so every check below reflects this call's
        // saleSetting plus any values left over from earlier calls.
        getSaleSetting(saleSetting);

        if (StringUtil.isStringNotEmpty(topTitle)) {
            // Each newline-separated part of the top title is centred on its own line, so
            // "Shop\nTel" gives two centred lines.
            String[] title = topTitle.split("\n");
            for (String aTitle : title) {
                // 上面标题 是否放大字体
                if (enlargeFont.equals("1")) {
                    // In enlarged mode the title is centred within 16 columns instead of 32 and is
                    // sent together with byte command 4 of PrintDataBusiness.BYTE_COMMANDS.
                    line = StringUtil.formatPrintStrToCenterNew(aTitle, totalTextNumber / 2, false);
                    printDataBusiness.send(line + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(aTitle, totalTextNumber, false) + "\n");
                }
            }
        }
        // The fixed document title "销售退货单" (sales return slip) is centred over the full 32
        // columns, followed by a rule of 32 dashes.
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("销售退货单", totalTextNumber, false) + "\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", totalTextNumber));

        clientName = BusiUtil.getValue(printData, "ClientName");
        returnNo = BusiUtil.getValue(printData, "ReturnNo");
        returnUserName = BusiUtil.getValue(printData, "ReturnUserName");
        // 客户
        if (enlargeFont.equals("1")) {
            // In enlarged mode the customer name is sent alone, without the "客户：" label and
            // without padding, with byte command 4, and the newline is sent separately.
            printDataBusiness.send(clientName, PrintDataBusiness.BYTE_COMMANDS[4]);
            printDataBusiness.send("\n");
        } else {
            printDataBusiness.send(StringUtil.formatPrintStr("客户：" + clientName, totalTextNumber) + "\n");
        }
        // 销售类型
        if ("1".equals(showBillType)) {
            printDataBusiness.send(StringUtil.formatPrintStr("销售类型：" + BusiUtil.getValue(printData, "BillTypeStr"), totalTextNumber) + "\n");
        }
        // Needs showWarehouse "1", IsMultiWarehouse not "1" and a product type other than 3.
        // Because && short-circuits, the IsMultiWarehouse key must exist only when showWarehouse
        // is "1".
        if ("1".equals(showWarehouse) && !"1".equals(printData.getString("IsMultiWarehouse"))
                && 3 != BusiUtil.getProductType()) {
            // Unlike the lines around it, this line is not padded to the line width.
            printDataBusiness.send("入库仓库：" + printData.getString("WarehouseName") + "\n");
        }
        printDataBusiness.send(StringUtil.formatPrintStr("经手人：" + returnUserName, totalTextNumber) + "\n");
        printDataBusiness.send(StringUtil.formatPrintStr("单号：" + returnNo, totalTextNumber) + "\n");
        BusiUtil.sleep(printType);
        // ReturnDate must be at least 10 characters long or substring throws
        // StringIndexOutOfBoundsException; for a value shaped yyyy-MM-dd HH:mm:ss only the
        // yyyy-MM-dd part is kept.
        printDataBusiness.send(StringUtil.formatPrintStr("日期：" + BusiUtil.getValue(printData, "ReturnDate").substring(0, 10), totalTextNumber));
        printDataBusiness.send("\n");
        // 关联单号
        if ("1".equals(showSaleNo) && StringUtil.isStringNotEmpty(printData.getString("SaleNo"))) {
            printDataBusiness.send("关联单号：" + printData.getString("SaleNo") + "\n");
        }
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", totalTextNumber));
        // Affects only the header label: "折后单价" (discounted unit price) when detail discount is
        // on, otherwise "单价" (unit price). The row values always come from the discount price
        // field read in the loop.
        priceString = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() ? "折后单价" : "单价";

        //判断是否开启税率功能
        boolean isTaxRate;
        // A missing IsOpenTaxRate key makes getString throw JSONException. It is caught here and
        // treated as tax off, so data without the key still prints.
        try{
            isTaxRate = "1".equals(printData.getString("IsOpenTaxRate"));
        }catch(JSONException e){
            e.printStackTrace();
            isTaxRate = false;
        }
        // The detail rows and the total row below use the same widths in the same order, so their
        // cells line up under these headings.
        if ("1".equals(quantityFirst)) {
            printDataBusiness.send(
                    StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                    StringUtil.formatPrintStrToCenterNew("数量", 9, true) +
                    StringUtil.formatPrintStrToCenterNew(priceString.trim(), 11, true) +
                    StringUtil.formatPrintStrToCenterNew("单位", 6, true));
        } else {
            printDataBusiness.send(
                    StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                    StringUtil.formatPrintStrToCenterNew(priceString.trim(), 11, true) +
                    StringUtil.formatPrintStrToCenterNew("数量", 9, true) +
                    StringUtil.formatPrintStrToCenterNew("单位", 6, true));
        }
        printDataBusiness.send("\n");

        String productName;
        String productForm, udName, propertyList, QuantityStr, priceStr, amountStr, barCode;
        // SaleDetails is required; a missing key throws before any row is printed.
        sellDetailArray = printData.getJSONArray("SaleDetails");
        int sellDetailArrayLen = sellDetailArray.length();
        int index;
        JSONObject detailJO;
        double totalQuantity = 0;
        // For each detail this prints the composed name line, then a row with an empty 6-column
        // product cell followed by the quantity, price and unit cells, then a subtotal line. An
        // empty SaleDetails array prints only the header and a total quantity of 0.0.
        for (index = 0; index < sellDetailArrayLen; index++) {
            detailJO = sellDetailArray.getJSONObject(index);
            productName = detailJO.getString("ProductName");
            productForm = detailJO.getString("ProductForm");
            udName = detailJO.getString("ProductUnitName");
            propertyList = detailJO.getString("PropertyList");
            barCode = detailJO.getString("BarCode");

            // 退货数量
            QuantityStr = detailJO.getString("ReturnCount");
            // The total adds the raw ReturnCount before any decimal formatting. The total row
            // prints it with Java's double-to-string, so counts "2" and "1.5" show 3.5, and "1"
            // and "2" show "3.0".
            totalQuantity += StringUtil.strToDouble(QuantityStr);
            // IsDecimal must be present and numeric, or getInt throws. When it is 1, the displayed
            // quantity is reformatted with the user's count decimal digits; otherwise the raw
            // ReturnCount string is shown.
            if (1 == detailJO.getInt("IsDecimal")) {
                QuantityStr = StringUtil.doubleToStringForCount(StringUtil.strToDouble(detailJO.getString("ReturnCount")),
                        UserLoginInfo.getInstances().getCountDecimalDigits());
            }
            // 金额
            amountStr = StringUtil.parseMoneyEdit(detailJO.getString("ReturnAmt"), BaseActivity.MoneyDecimalDigits);
            // 是否显示商品属性
            if ("1".equals(showProperty)) {
                // A property list that already contains a slash is appended without adding one.
                // With name "Tee" and form "L", property "Red" gives "Tee/L/Red" and property
                // "/Red" also gives "Tee/L/Red". An empty form or property adds nothing.
                if (propertyList.contains("/")) {
                    productName = productName +
                            (StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm) + (StringUtil.isStringEmpty(propertyList) ? "" : propertyList);
                } else {
                    productName = productName +
                            (StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm) +
                            (StringUtil.isStringEmpty(propertyList) ? "" : "/" + propertyList);
                }
            }
            // IsGift is optional, and only the exact value "1" adds the gift marker "【赠】".
            if (detailJO.has("IsGift") && StringUtil.isStringNotEmpty(detailJO.getString("IsGift")) && "1".equals(detailJO.getString("IsGift"))) {
                productName = "【赠】" + productName;
            }
            // 显示商品编号
            if ("1".equals(showBarCode) && StringUtil.isStringNotEmpty(barCode)) {
                // The prefixes stack outward in the order gift marker, bar code, index, so a
                // gifted first detail reads "1.【code】【赠】Tee/L/Red".
                productName = "【" + barCode + "】" + productName;
            }
            // 显示序号
            if ("1".equals(showIndex)) {
                // index is zero-based, so the printed numbering starts at 1.
                productName = (index + 1) + "." + productName;
            }

            priceStr = StringUtil.parseMoneyEdit(detailJO.getString(SaleModifyDataAdapter.PARAM_DiscountPrice), BaseActivity.MoneyDecimalDigits);
            // The composed name gets its own line, and the numeric cells follow on the next row.
            printDataBusiness.send(productName + "\n");
            if ("1".equals(quantityFirst)) {
                // The blank 6-column cell sits under the header's product heading, which keeps
                // quantity, price and unit aligned with their headings.
                printDataBusiness.send(
                    StringUtil.formatPrintStr("", 6) +
                    StringUtil.formatPrintStrToCenterNew(QuantityStr, 9, true) +
                    StringUtil.formatPrintStrToCenterNew(priceStr, 11, true)+
                    StringUtil.formatPrintStrToCenterNew(udName, 6, true));
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr("", 6) +
                    StringUtil.formatPrintStrToCenterNew(priceStr, 11, true) +
                    StringUtil.formatPrintStrToCenterNew(QuantityStr, 9, true) +
                    StringUtil.formatPrintStrToCenterNew(udName, 6, true));
            }
            printDataBusiness.send("\n");
            // The per-detail amount line pads the "小计金额" (subtotal) label to 16 columns and
            // right-aligns the amount in the remaining 16.
            printDataBusiness.send(StringUtil.formatPrintStr("小计金额", totalTextNumber / 2) + StringUtil.formatPrintStrToRight(amountStr, totalTextNumber / 2));
            printDataBusiness.send("\n");
            BusiUtil.sleep(printType);
        }

        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", totalTextNumber));

        // In the total row the quantity goes under the quantity heading, the price cell stays
        // blank, and the document's ReturnAmt fills the 6-column unit cell.
        if ("1".equals(quantityFirst)) {
            printDataBusiness.send(StringUtil.formatPrintStr("合计", 6)
                    + StringUtil.formatPrintStrToCenterNew(totalQuantity+"", 9, true)
                    + StringUtil.formatPrintStrToCenterNew("", 11, true)
                    + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(printData.getString("ReturnAmt"), BaseActivity.MoneyDecimalDigits), 6, true));
        } else {
            printDataBusiness.send(StringUtil.formatPrintStr("合计", 6)
                    + StringUtil.formatPrintStrToCenterNew("", 11, true)
                    + StringUtil.formatPrintStrToCenterNew(totalQuantity+"", 9, true)
                    + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(printData.getString("ReturnAmt"), BaseActivity.MoneyDecimalDigits), 6, true));
        }
        printDataBusiness.send("\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", totalTextNumber));
        // The tax amount prints only when the setting and the document's own tax flag are both on.
        if ("1".equals(showTaxAmount) && isTaxRate) {
            printDataBusiness.send(StringUtil.formatPrintStr("税额：" + StringUtil.parseMoneyEdit(printData.getString("TaxAmt"), BaseActivity.MoneyDecimalDigits), totalTextNumber));
            printDataBusiness.send("\n");
        }
        if ("1".equals(showOtherFee)) {
            printDataBusiness.send(StringUtil.formatPrintStr("其他费用：" + StringUtil.parseMoneyEdit(printData.getString("OtherFee"), BaseActivity.MoneyDecimalDigits), totalTextNumber));
            printDataBusiness.send("\n");
        }
        // FractionAmt is required even when it is zero.
        String FractionAmt = printData.getString("FractionAmt");
        // The rounding line (抹零) is skipped when FractionAmt is empty or parses to zero.
        if (StringUtil.isStringNotEmpty(FractionAmt) && 0 != StringUtil.strToDouble(FractionAmt)) {
            printDataBusiness.send(StringUtil.formatPrintStr("抹零：" + StringUtil.parseMoneyEdit(FractionAmt, BaseActivity.MoneyDecimalDigits), totalTextNumber));
            printDataBusiness.send("\n");
        }
        // The amount to refund (应退金额) always prints, taken from FAReceAmt.
        printDataBusiness.send(StringUtil.formatPrintStr("应退金额：" + StringUtil.parseMoneyEdit(printData.getString("FAReceAmt"), BaseActivity.MoneyDecimalDigits), totalTextNumber));
        printDataBusiness.send("\n");
        BusiUtil.sleep(printType);

        String realPay = "", AccountId;
        AccountList = null;
        // With AccountList present, each entry prints its name and amount. Without it, the single
        // AccountName prints with RealPayAmt, and is skipped when AccountName is empty. When
        // showAccount is not "1", AccountList stays null even if printData has one.
        if ("1".equals(showAccount)) {
            if(printData.has("AccountList")){
                AccountList = printData.getJSONArray("AccountList");
            }
            if (AccountList != null) {
                int len = AccountList.length();
                for (int i = 0; i < len; i++) {
                    printDataBusiness.send("结算方式：" + AccountList.getJSONObject(i).getString("AccountName"));
                    printDataBusiness.send("\n");
                    printDataBusiness.send("实退金额：" + StringUtil.parseMoneyEdit(AccountList.getJSONObject(i).getString("AccountAmt"), BaseActivity.MoneyDecimalDigits));
                    printDataBusiness.send("\n");
                }
            } else {
                realPay = printData.getString("AccountName");
                if (StringUtil.isStringNotEmpty(realPay)) {
                    printDataBusiness.send("结算方式：" + realPay);
                    printDataBusiness.send("\n");
                    printDataBusiness.send("实退金额：" + StringUtil.parseMoneyEdit(printData.getString("RealPayAmt"), BaseActivity.MoneyDecimalDigits));
                    printDataBusiness.send("\n");
                }
            }
            BusiUtil.sleep(printType);
        }
        // The total refund line (合计实退) prints when there are two or more settlement entries, or
        // when the settlement block was hidden. With one entry, or with the single-account
        // fallback, the amount already shown stands alone.
        if (AccountList != null && AccountList.length() > 1) {
            printDataBusiness.send("合计实退：" + StringUtil.parseMoneyEdit(printData.getString("RealPayAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        }
        else if((!"1".equals(showAccount))){
            printDataBusiness.send("合计实退：" + StringUtil.parseMoneyEdit(printData.getString("RealPayAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        }
        BusiUtil.sleep(printType);
        AccountId = printData.getString("AccountId");
        // The stored value balance (储值余额) prints only when AccountId contains this fixed id
        // string. AccountId is required either way.
        if (AccountId.indexOf("11111111-1111-1111-1111-111111111111") > -1) {
            printDataBusiness.send("储值余额：" + StringUtil.parseMoneyEdit(printData.getString("TotalStoreAmt"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send("\n");
        }
        if ("1".equals(showRemark)) {
            // ReturnRemark passes through replaceNullStr before it is printed.
            printDataBusiness.send("备注：" + StringUtil.replaceNullStr(printData.getString("ReturnRemark")) + "\n");
        }
        BusiUtil.sleep(printType);
        // The footer receives bottomTitle and prints it below the print time.
        printFooter(bottomTitle, printDataBusiness, printType);
        // For print types matched by isCloudPrint, isAMSDKPrint, isPTSDKPrint or isYP1Print, the
        // job closes with sendPrintEnd at width 58. Other types get a pause, three blank lines and
        // byte command 20, and any exception from these last sends is ignored so the finished slip
        // is not reported as failed.
        if(BusiUtil.isCloudPrint(printType) || BusiUtil.isAMSDKPrint(printType) || BusiUtil.isPTSDKPrint(printType) || BusiUtil.isYP1Print(printType)){
            printDataBusiness.sendPrintEnd(58, false);
        }else {
            BusiUtil.sleep(printType);
            try {
                printDataBusiness.send(" \n");
                printDataBusiness.send(" \n");
                printDataBusiness.send(" \n");
                printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Follows the same flow as the 32-column method at 48 columns. Paired fields share one line at
     * 24 columns each, and the table carries the line amount, plus a tax rate cell when tax is on,
     * instead of a separate subtotal line.
     */
    public static void printSaleReturn80(PrintDataBusiness printDataBusiness, JSONObject saleSetting, JSONObject printData, String printType) throws Exception{
        // Widths add up to this value: 6+8+10+6+6+12 with tax, 6+8+14+6+14 without tax, and 24+24
        // for paired fields.
        int totalTextNumber = 48;
        LogUtil.d(BusiUtil.Log_Tag, "开始立即打印里的打印方法");
        String line, returnUserName, returnNo, clientName,strDate, priceString, barCode;
        JSONArray sellDetailArray, AccountList;
        getSaleSetting(saleSetting);

        if (StringUtil.isStringNotEmpty(topTitle)) {
            String[] title = topTitle.split("\n");
            for (String aTitle : title) {
                // 上面标题 是否放大字体
                if (enlargeFont.equals("1")) {
                    // The enlarged title is centred in 24 columns and sent with byte command 4, as
                    // in the narrow layout.
                    line = StringUtil.formatPrintStrToCenterNew(aTitle, totalTextNumber / 2, false);
                    printDataBusiness.send(line + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(aTitle, totalTextNumber, false) + "\n");
                }
            }
        }
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("销售退货单", totalTextNumber, false) + "\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", totalTextNumber));

        clientName = BusiUtil.getValue(printData, "ClientName");
        returnNo = BusiUtil.getValue(printData, "ReturnNo");
        returnUserName = BusiUtil.getValue(printData, "ReturnUserName");
        // 客户
        if (enlargeFont.equals("1")) {
            // As in the narrow layout, the enlarged customer name prints without its label.
            printDataBusiness.send(clientName, PrintDataBusiness.BYTE_COMMANDS[4]);
            printDataBusiness.send("\n");
        } else {
            printDataBusiness.send(StringUtil.formatPrintStr("客户：" + clientName, totalTextNumber) + "\n");
        }
        int index;
        String strTxt = "";
        // strTxt and print2 collect up to two half-width fields onto one line. The first field is
        // assigned with = and the second appended with +=, so either field can also print alone.
        boolean print2 = false;
        // 销售类型
        if ("1".equals(showBillType)) {
            print2 = true;
            strTxt = StringUtil.formatPrintStr("销售类型：" + BusiUtil.getValue(printData, "BillTypeStr"), totalTextNumber / 2);
        }
        if ("1".equals(showWarehouse) && !"1".equals(printData.getString("IsMultiWarehouse"))
                && 3 != BusiUtil.getProductType()) {
            print2 = true;
            strTxt += StringUtil.formatPrintStr("入库仓库：" + printData.getString("WarehouseName"), totalTextNumber / 2);
        }
        if (print2) {
            printDataBusiness.send(strTxt);
            printDataBusiness.send("\n");
            // The reset matters because the fee section below reuses strTxt and print2; without
            // it, a stale pair could print there again.
            strTxt = "";
            print2 = false;
        }

        printDataBusiness.send(StringUtil.formatPrintStr("经手人：" + returnUserName, totalTextNumber) + "\n");
        strDate = BusiUtil.getValue(printData, "ReturnDate");
        // Return number and date share one line at 24 columns each, and ReturnDate must be at
        // least 10 characters long.
        printDataBusiness.send(StringUtil.formatPrintStr("单号：" + returnNo, totalTextNumber / 2) + StringUtil.formatPrintStr("日期：" + strDate.substring(0, 10), totalTextNumber / 2));
        printDataBusiness.send("\n");

        // 关联单号
        if ("1".equals(showSaleNo) && StringUtil.isStringNotEmpty(printData.getString("SaleNo"))) {
            printDataBusiness.send("关联单号：" + printData.getString("SaleNo") + "\n");
        }
        BusiUtil.sleep(printType);
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", totalTextNumber));
        priceString = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() ? "折后单价" : "单价";

        //判断是否开启税率功能
        boolean isTaxRate;
        try{
            isTaxRate = "1".equals(printData.getString("IsOpenTaxRate"));
        }catch(JSONException e){
            e.printStackTrace();
            isTaxRate = false;
        }
        // When tax is on, a 6-column tax rate cell is added and the price and amount cells shrink
        // from 14 to 10 and 12, which keeps the total at 48.
        if (isTaxRate) {
            if ("1".equals(quantityFirst)) {
                printDataBusiness.send(
                        StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("数量", 8, true) +
                        StringUtil.formatPrintStrToCenterNew(priceString.trim(), 10, true) +
                        StringUtil.formatPrintStrToCenterNew("单位", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("税率", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("金额", 12, true));
            } else {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(priceString.trim(), 10, true) +
                        StringUtil.formatPrintStrToCenterNew("数量", 8, true) +
                        StringUtil.formatPrintStrToCenterNew("单位", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("税率", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("金额", 12, true));
            }
        } else {
            if ("1".equals(quantityFirst)) {
                printDataBusiness.send(
                        StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                                StringUtil.formatPrintStrToCenterNew("数量", 8, true) +
                                StringUtil.formatPrintStrToCenterNew(priceString.trim(), 14, true) +
                                StringUtil.formatPrintStrToCenterNew("单位", 6, true) +
                                StringUtil.formatPrintStrToCenterNew("金额", 14, true));
            } else {
                printDataBusiness.send(
                        StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                                StringUtil.formatPrintStrToCenterNew(priceString.trim(), 14, true) +
                                StringUtil.formatPrintStrToCenterNew("数量", 8, true) +
                                StringUtil.formatPrintStrToCenterNew("单位", 6, true) +
                                StringUtil.formatPrintStrToCenterNew("金额", 14, true));
            }
        }
        printDataBusiness.send("\n");


        String productName;
        String productForm, udName, propertyList, QuantityStr, priceStr, amountStr, RateStr;
        sellDetailArray = printData.getJSONArray("SaleDetails");
        int sellDetailArrayLen = sellDetailArray.length();
        JSONObject detailJO;
        double totalQuantity = 0;
        // Each detail prints its name line and one row of cells; the line amount sits in the last
        // cell, so there is no subtotal line.
        for (index = 0; index < sellDetailArrayLen; index++) {
            detailJO = sellDetailArray.getJSONObject(index);
            productName = detailJO.getString("ProductName");
            productForm = detailJO.getString("ProductForm");
            udName = detailJO.getString("ProductUnitName");
            propertyList = detailJO.getString("PropertyList");
            barCode = detailJO.getString("BarCode");

            // 退货数量
            QuantityStr = detailJO.getString("ReturnCount");
            // As in the narrow layout, the raw ReturnCount is summed before formatting.
            totalQuantity += StringUtil.strToDouble(QuantityStr);
            if (1 == detailJO.getInt("IsDecimal")) {
                QuantityStr = StringUtil.doubleToStringForCount(StringUtil.strToDouble(detailJO.getString("ReturnCount")),
                        UserLoginInfo.getInstances().getCountDecimalDigits());
            }
            // 金额
            amountStr = StringUtil.parseMoneyEdit(detailJO.getString("ReturnAmt"), BaseActivity.MoneyDecimalDigits);
            // 税率
            RateStr = detailJO.getString("TaxRate");

            // 是否显示商品属性
            if ("1".equals(showProperty)) {
                // The same slash rule as the narrow layout: a property list containing "/" is
                // appended without adding another slash.
                if (propertyList.contains("/")) {
                    productName = productName +
                            (StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm) + (StringUtil.isStringEmpty(propertyList) ? "" : propertyList);
                } else {
                    productName = productName +
                            (StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm) +
                            (StringUtil.isStringEmpty(propertyList) ? "" : "/" + propertyList);
                }
            }
            if (detailJO.has("IsGift") && StringUtil.isStringNotEmpty(detailJO.getString("IsGift")) && "1".equals(detailJO.getString("IsGift"))) {
                productName = "【赠】" + productName;
            }
            // 显示商品编号
            if ("1".equals(showBarCode) && StringUtil.isStringNotEmpty(barCode)) {
                productName = "【" + barCode + "】" + productName;
            }

            // The price is formatted before the index prefix, but the prefix order is the same as
            // in the narrow layout.
            priceStr = StringUtil.parseMoneyEdit(detailJO.getString(SaleModifyDataAdapter.PARAM_DiscountPrice), BaseActivity.MoneyDecimalDigits);
            // 显示序号
            if ("1".equals(showIndex)) {
                // The numbering again starts at 1 from the zero-based index.
                productName = (index + 1) + "." + productName;
            }
            printDataBusiness.send(productName + "\n");

            // The row cells follow the header variant chosen earlier, so both depend on the same
            // isTaxRate and quantityFirst values.
            if (isTaxRate) {
                if ("1".equals(quantityFirst)) {
                    printDataBusiness.send(StringUtil.formatPrintStr("", 6)
                            + StringUtil.formatPrintStrToCenterNew(QuantityStr, 8, true)
                            + StringUtil.formatPrintStrToCenterNew(priceStr, 10, true)
                            + StringUtil.formatPrintStrToCenterNew(udName, 6, true)
                            + StringUtil.formatPrintStrToCenterNew(RateStr + "%", 6, true)
                            + StringUtil.formatPrintStrToCenterNew(amountStr, 12, true));
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStr("", 6) +
                            StringUtil.formatPrintStrToCenterNew(priceStr, 10, true) +
                            StringUtil.formatPrintStrToCenterNew(QuantityStr, 8, true) +
                            StringUtil.formatPrintStrToCenterNew(udName, 6, true) +
                            StringUtil.formatPrintStrToCenterNew(RateStr + "%", 6, true) +
                            StringUtil.formatPrintStrToCenterNew(amountStr, 12, true));
                }
            } else {
                if ("1".equals(quantityFirst)) {
                    printDataBusiness.send(StringUtil.formatPrintStr("", 6)
                            + StringUtil.formatPrintStrToCenterNew(QuantityStr, 8, true)
                            + StringUtil.formatPrintStrToCenterNew(priceStr, 14, true)
                            + StringUtil.formatPrintStrToCenterNew(udName, 6, true)
                            + StringUtil.formatPrintStrToCenterNew(amountStr, 14, true));
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStr("", 6) +
                            StringUtil.formatPrintStrToCenterNew(priceStr, 14, true) +
                            StringUtil.formatPrintStrToCenterNew(QuantityStr, 8, true) +
                            StringUtil.formatPrintStrToCenterNew(udName, 6, true) +
                            StringUtil.formatPrintStrToCenterNew(amountStr, 14, true));
                }
            }
                printDataBusiness.send("\n");
                BusiUtil.sleep(printType);
        }

        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", totalTextNumber));

        // The total row leaves the price, unit and tax rate cells blank and puts ReturnAmt under
        // the amount heading.
        if (isTaxRate) {
            if ("1".equals(quantityFirst)) {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 6)
                        + StringUtil.formatPrintStrToCenterNew(totalQuantity + "", 8, true)
                        + StringUtil.formatPrintStrToCenterNew("", 10, true)
                        + StringUtil.formatPrintStrToCenterNew("", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("", 6, true)
                        + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(printData.getString("ReturnAmt"), BaseActivity.MoneyDecimalDigits), 12, true));
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 6) +
                        StringUtil.formatPrintStrToCenterNew("", 10, true) +
                        StringUtil.formatPrintStrToCenterNew(totalQuantity + "", 8, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(printData.getString("ReturnAmt"), BaseActivity.MoneyDecimalDigits), 12, true));
            }
        } else {
            if ("1".equals(quantityFirst)) {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 6) +
                        StringUtil.formatPrintStrToCenterNew(totalQuantity+"", 8, true) +
                        StringUtil.formatPrintStrToCenterNew("", 14, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(printData.getString("ReturnAmt"), BaseActivity.MoneyDecimalDigits), 14, true));
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 6) +
                        StringUtil.formatPrintStrToCenterNew("", 14, true) +
                        StringUtil.formatPrintStrToCenterNew(totalQuantity+"", 8, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(printData.getString("ReturnAmt"), BaseActivity.MoneyDecimalDigits), 14, true));
            }
        }
        printDataBusiness.send("\n");

        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", totalTextNumber));
        if("1".equals(showTaxAmount) && isTaxRate){
            // Unlike the narrow layout, the tax line here is not padded.
            printDataBusiness.send("税额："+StringUtil.parseMoneyEdit(printData.getString("TaxAmt"), BaseActivity.MoneyDecimalDigits)+"\n");
        }
        // Other fees and the rounding amount share one line at 24 columns each, using the same
        // strTxt pairing. When neither applies, print2 stays false and nothing prints.
        if("1".equals(showOtherFee)){
            print2 = true;
            strTxt = StringUtil.formatPrintStr("其他费用："+StringUtil.parseMoneyEdit(printData.getString("OtherFee"), BaseActivity.MoneyDecimalDigits), totalTextNumber / 2);
        }
        String FractionAmt = printData.getString("FractionAmt");
        // FractionAmt is required, and the rounding amount is skipped when it is empty or zero.
        if (StringUtil.isStringNotEmpty(FractionAmt) && 0 != StringUtil.strToDouble(FractionAmt)){
            print2 = true;
            strTxt += StringUtil.formatPrintStr("抹零：" + StringUtil.parseMoneyEdit(FractionAmt, BaseActivity.MoneyDecimalDigits), totalTextNumber / 2);
        }
        if(print2){
            printDataBusiness.send(strTxt);
            printDataBusiness.send("\n");
        }
        // The amount to refund always prints, unpadded.
        printDataBusiness.send("应退金额：" + StringUtil.parseMoneyEdit(printData.getString("FAReceAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        BusiUtil.sleep(printType);

        String realPay = "", AccountId;
        AccountList = null;
        if ("1".equals(showAccount)){
            if (printData.has("AccountList")) {
                AccountList = printData.getJSONArray("AccountList");
            }
            if (AccountList != null) {
                int len = AccountList.length();
                for (index = 0; index < len; index++) {
                    // Each settlement entry prints its name and amount side by side at 24 columns
                    // each.
                    printDataBusiness.send(StringUtil.formatPrintStr("结算方式：" + AccountList.getJSONObject(index).getString("AccountName"), totalTextNumber / 2)
                            + StringUtil.formatPrintStr("实退金额："+StringUtil.parseMoneyEdit(AccountList.getJSONObject(index).getString("AccountAmt"), BaseActivity.MoneyDecimalDigits), totalTextNumber / 2));
                    printDataBusiness.send("\n");
                }
            } else {
                realPay = printData.getString("AccountName");
                if (StringUtil.isStringNotEmpty(realPay)) {
                    // In the fallback, AccountName and RealPayAmt are paired on one line and
                    // skipped when AccountName is empty.
                    printDataBusiness.send(StringUtil.formatPrintStr("结算方式：" + realPay, totalTextNumber / 2)+StringUtil.formatPrintStr("实退金额："+StringUtil.parseMoneyEdit(printData.getString("RealPayAmt"), BaseActivity.MoneyDecimalDigits),totalTextNumber / 2));
                    printDataBusiness.send("\n");
                }
            }
            BusiUtil.sleep(printType);
        }
        // Same rule as the narrow layout: the total refund prints for two or more entries, or when
        // settlement is hidden.
        if (AccountList != null && AccountList.length() > 1) {
            printDataBusiness.send("合计实退：" + StringUtil.parseMoneyEdit(printData.getString("RealPayAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        }
        else if(!"1".equals(showAccount)){
            printDataBusiness.send("合计实退：" + StringUtil.parseMoneyEdit(printData.getString("RealPayAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        }
        BusiUtil.sleep(printType);
        AccountId = printData.getString("AccountId");
        // The same fixed id check controls the stored value balance line.
        if (AccountId.indexOf("11111111-1111-1111-1111-111111111111") > -1) {
            printDataBusiness.send("储值余额：" + StringUtil.parseMoneyEdit(printData.getString("TotalStoreAmt"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send("\n");
        }
        if("1".equals(showRemark)){
            printDataBusiness.send("备注："+ StringUtil.replaceNullStr(printData.getString("ReturnRemark"))+"\n");
        }
        // The wide footer centres its text across 48 columns.
        printWideFooter(bottomTitle, printDataBusiness, printType);
        if(BusiUtil.isCloudPrint(printType) || BusiUtil.isAMSDKPrint(printType) || BusiUtil.isPTSDKPrint(printType) || BusiUtil.isYP1Print(printType)){
            // The end call passes width 80; other print types get the same padding and byte
            // command 20 as the narrow layout.
            printDataBusiness.sendPrintEnd(80, false);
        }else {
            BusiUtil.sleep(printType);
            try{
                printDataBusiness.send(" \n");
                printDataBusiness.send(" \n");
                printDataBusiness.send(" \n");
                printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
            }catch (Exception e){}
        }
    }

    /**
     * Prints the current time from DateUtil.getNowDateStr centred, then two newlines, then each
     * newline-separated part of headerStr centred, which the callers fill with bottomTitle.
     */
    private static void printWideFooter(String headerStr, PrintDataBusiness printDataBusiness, String printType){
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("打印时间：" + DateUtil.getNowDateStr(), 48, false));
        printDataBusiness.send("\n");
        printDataBusiness.send("\n");
        if (StringUtil.isStringNotEmpty(headerStr)) {
            String[] title = headerStr.split("\n");
            for (String aTitle : title) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(aTitle, 48, false) + "\n");
            }
        }
        BusiUtil.sleep(printType);
        // The three padded blank lines are skipped for isPTSDKPrint types, which the caller later
        // closes with sendPrintEnd.
        if (!BusiUtil.isPTSDKPrint(printType)) {
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + " \n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + " \n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + " \n");
        }
    }

    /**
     * Works like printWideFooter but centres everything within 32 columns for the narrow layout.
     */
    private static void printFooter(String headerStr, PrintDataBusiness printDataBusiness, String printType){
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("打印时间：" + DateUtil.getNowDateStr(), 32, false));
        printDataBusiness.send("\n");
        printDataBusiness.send("\n");
        if (StringUtil.isStringNotEmpty(headerStr)) {
            String[] title = headerStr.split("\n");
            for (String aTitle : title) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(aTitle, 32, false) + "\n");
            }
        }
        BusiUtil.sleep(printType);
        // As in the wide footer, PT SDK print types get no trailing padding lines.
        if (!BusiUtil.isPTSDKPrint(printType)) {
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + " \n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + " \n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + " \n");
        }
    }
}
