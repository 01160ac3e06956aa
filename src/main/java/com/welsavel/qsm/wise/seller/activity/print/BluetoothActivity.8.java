package com.welsavel.qsm.wise.seller.activity.print;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothActivity extends BaseActivity implements YPCallback{

    int paperWidth;

    private BluetoothBusiness bluetoothBusiness;
    private JSONObject billData;
    private PrintDataBusiness printDataBusiness;
    private int printType;
    /** 打印数据行间间隔 */
    private String sleepInterval;
    /** 字体大小设置开关值，为"1"时放大打印 */
    private String fontSizeEnlarge;

    /**
     * Builds the whole receipt line by line through printDataBusiness and ends with
     * sendPrintEnd(billId). JSONExceptions from getBoolean, getJSONArray or getString that are not
     * wrapped in a local try escape the method. Any lines already sent are not taken back.
     */
    private void printBill(int billId) throws JSONException {
        LogUtil.d(BusiUtil.Log_Tag, "开始打印");
        String clientName = BusiUtil.getValue(billData,"ClientName");
        String busiNo = BusiUtil.getValue(billData,"BusiNo");
        String busiDate = BusiUtil.getValue(billData,"BusiDate");
        String allCount = BusiUtil.getValue(billData,"AllCount");
        String allAmt = BusiUtil.getValue(billData,"AllAmt");
        String taxAmt = BusiUtil.getValue(billData,"TaxAmt");
        String otherFee = BusiUtil.getValue(billData,"OtherFee");
        String shouldPayAmt = BusiUtil.getValue(billData,"ShouldPayAmt");
        String realPayAmt = BusiUtil.getValue(billData,"RealPayAmt");
        String operateUserName = BusiUtil.getValue(billData,"OperateUserName");
        String header = BusiUtil.getValue(billData,"Header");
        String busiName = BusiUtil.getValue(billData,"BusiName");
        String accountName = BusiUtil.getValue(billData,"AccountName");
        String footer = BusiUtil.getValue(billData,"Footer");
        String deductAmt = BusiUtil.getValue(billData,"DeductAmt");
        String oderAmt = BusiUtil.getValue(billData,"OderAmt");
        String allDebt = BusiUtil.getValue(billData,"AllDebt");
        BusiUtil.getValue(billData,"SendDate");
        String discountRate = BusiUtil.getValue(billData,"DiscountRate");
        BusiUtil.getValue(billData,"SendLink");
        BusiUtil.getValue(billData,"SendTel");
        BusiUtil.getValue(billData,"SendAddress");
        BusiUtil.getValue(billData, "SaleType");
        // 抹零金额
        String fractionAmt = BusiUtil.getValue(billData, "FractionAmt");
        // A bill without IsOpenTax is printed as having tax off.
        boolean isOpenTax = BusiUtil.getValue(billData,"IsOpenTax",false);
        String remark = BusiUtil.getValue(billData,"Remark");
        if (StringUtil.isStringNotEmpty(header)){
            String[] headerList = header.split("\n");
            for (String str : headerList) {
                // fontSizeEnlarge must be non-null before printing starts. With "1", lines are
                // centred in 24 columns and sent with BYTE_COMMANDS[4]; otherwise they are centred
                // in 48.
                if (fontSizeEnlarge.equals("1")){
                    printDataBusiness.send(formatPrintStrToCenter(str,24,false) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                }else{
                    printDataBusiness.send(formatPrintStrToCenter(str,48,false) + "\n");
                }
            }
        }
        // Business name is always centred in 48 columns, whatever the font setting.
        printDataBusiness.send(formatPrintStrToCenter(busiName,48,false) + "\n");
        printDataBusiness.send(formatRepeatedPrintStr("=", 48));
        // Types 9 and 10 print their own header block, and every other type prints the generic one
        // below.
        if (printType == 9){
            printClientHeader(operateUserName, busiDate, busiNo);
        }else if (printType == 10){
            printHandlerLine(clientName, operateUserName, busiDate, busiNo);
        } else {
            if (fontSizeEnlarge.equals("1")){
                printDataBusiness.send(clientName + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
            }else{
                printDataBusiness.send(clientName + "\n");
            }
            // Type 13 skips the sale-type/warehouse line.
            if(printType != 13) {
                String headerStr = "";
                //销售类型
                if (billData.has("SaleType")) {
                    try {
                        // SaleType is padded to 26 columns so WarehouseName starts at column 26.
                        // If only one is present it prints alone.
                        headerStr = formatPrintStr(billData.getString("SaleType"),26);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (billData.has("WarehouseName")) {
                    try {
                        headerStr += billData.getString("WarehouseName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtil.isStringNotEmpty(headerStr)) {
                    printDataBusiness.send(headerStr + "\n");
                }
            }
            if(printType == 13){
                String jdlNumStr = "经手人: " + operateUserName;
                jdlNumStr += busiNo;
                printDataBusiness.send(jdlNumStr + "\n");
                if (billData.has("OrderDate")) {
                    try {
                        printDataBusiness.send(billData.getString("OrderDate") + "\n");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtil.isStringNotEmpty(busiNo)) {
                    printDataBusiness.send(busiNo + "\n");
                }
            }else {
                printDataBusiness.send(PrintUtil.getPrintKey("经手人", paperWidth + "", printType + "") + ": " + operateUserName + "\n");
                // Bill number padded to 26 columns, then the date on the same line.
                printDataBusiness.send(formatPrintStr(busiNo, 26) + busiDate + "\n");
            }
            if (billData.has("RelatedNo")) {
                try {
                    printDataBusiness.send(billData.getString("RelatedNo") + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Pauses for sleepInterval between sections, as set in the print settings.
        BusiUtil.sleep(sleepInterval);
        printDataBusiness.send(formatRepeatedPrintStr("=", 48));
        boolean printProductForm = true;
        // Missing or unparsable flags keep their defaults: product form shown, barcode prefix
        // hidden.
        if(billData.has("PrintProductForm")){
            try {
                printProductForm = billData.getBoolean("PrintProductForm");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean printBarCode = false;
        if(billData.has("PrintBarCode")){
            try {
                printBarCode = billData.getBoolean("PrintBarCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(isOpenTax){
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (printType == 1
                    || printType == 2 || printType == 9
                    || printType == 13)) {
                // Header widths must stay in step with the totals row below. With discount they
                // are 10+10+8+5+6 = 39 columns before the amount; otherwise 14+8+8+5+6 = 41. Drop
                // the tax column (6) when tax is off.
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth+"", printType+""), 10) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("折后单价", paperWidth+"", printType+""), 10) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单位", paperWidth+"", printType+""), 5) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("税率", paperWidth+"", printType+""), 6) +
                        PrintUtil.getPrintKey("金额", paperWidth+"", printType+"") + "\n");
            }else {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth+"", printType+""), 14) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单价", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单位", paperWidth+"", printType+""), 5) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("税率", paperWidth+"", printType+""), 6) +
                        PrintUtil.getPrintKey("金额", paperWidth+"", printType+"") + "\n");
            }
        }else{
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (printType == 1 ||
                    printType == 2 || printType == 9
                    || printType == 13)) {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth+"", printType+""), 10) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("折后单价", paperWidth+"", printType+""), 10) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单位", paperWidth+"", printType+""), 5) +
                        PrintUtil.getPrintKey("金额", paperWidth+"", printType+"") + "\n");
            }else {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth+"", printType+""), 14) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单价", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单位", paperWidth+"", printType+""), 5) +
                        PrintUtil.getPrintKey("金额", paperWidth+"", printType+"") + "\n");
            }
        }
        List<Map<String, Object>> list;
        // The item rows come from the static listData of whichever preview screen opened this one.
        // If it is null, no item rows are printed, but headers and totals still are.
        if(getIntent().hasExtra("IsModel")){
            list = PrintPreviewModelActivity.listData;
        }else {
            list = PrintPreviewActivity.listData;
        }
        if (list!=null){
            int size = list.size() ;
            for (int i = 0; i < size; i++) {
                Map<String, Object> map =  list.get(i);
                // ProductName, ProductForm, BarCode, SalePrice, SaleCount, TaxRate and SaleAmt
                // must all be present and non-null. toString() on a missing value throws
                // NullPointerException and aborts the print partway.
                String productName = map.get("ProductName").toString();
                String form = map.get("ProductForm").toString();
                String barcode = map.get("BarCode").toString();
                String barcodeForImage = barcode;
                if (map.containsKey("BarCodeForImage")) {
                    barcodeForImage = map.get("BarCodeForImage").toString();
                }
                // A barcode image goes out only when all of these hold: printType is 1, billId is
                // 58, 80 or 808, barcodeForImage is non-empty, and the intent flag matching the
                // product type (Field13 for 51, Field12 for 1) is "1". The image uses
                // barcodeForImage, while the plain barcode is passed alongside it.
                if (1 == printType && (58 == billId || 80 == billId || 808 == billId)
                        && StringUtil.isStringNotEmpty(barcodeForImage) &&
                        ( (51 == BusiUtil.getProductType() && "1".equals(getIntent().getStringExtra("Field13"))) || (1 == BusiUtil.getProductType() && "1".equals(getIntent().getStringExtra("Field12")))) ) {
                    //打印条形码
                    printDataBusiness.send(PrintUtil.getBarcodeCmd(barcodeForImage,printDataBusiness.getDeviceName()),true,barcode);
                }
                String propertyListStr = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(map, "PropertyList"));
                if (BusiUtil.getProductType() == 3) {
                    // Product type 3 never prints properties, even when printProductForm is true.
                    propertyListStr = "";
                }
                if (printProductForm) {
                    if(getIntent().hasExtra("IsModel")){
                        // The IsModel branch appends the property string with no "/" in front, so
                        // form A and properties B give "name/AB" here and "name/A/B" in the other
                        // branch.
                        productName += (StringUtil.isStringEmpty(form) ? "" : "/" + form) + (StringUtil.isStringEmpty(propertyListStr) ? "" : propertyListStr);
                    }else{
                        productName += (StringUtil.isStringEmpty(form) ? "" : "/" + form) + (StringUtil.isStringEmpty(propertyListStr) ? "" : "/" + propertyListStr);
                    }
                }
                if (printBarCode && StringUtil.isStringNotEmpty(barcode)) {
                    // Barcode goes in front of everything already appended, e.g. "【B1】name/form".
                    productName = "【"+barcode+"】" + productName;
                }
                String salePrice = map.get("SalePrice").toString();
                String saleCount = map.get("SaleCount").toString();
                // Only items flagged IsDecimal "1" are reformatted to the user's count decimal
                // digits; other counts print as stored.
                if("1".equals(BusiUtil.getValueFromMap(map, "IsDecimal"))) {
                    saleCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(saleCount), UserLoginInfo.getInstances().getCountDecimalDigits());
                }
                // Prefers a non-empty ProductUnitName, falls back to UnitName, and uses "" when
                // neither key exists.
                String productUnitName = (map.containsKey("ProductUnitName")
                        && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName")))
                        ? map.get("ProductUnitName").toString() : (map.containsKey("UnitName") ? map.get("UnitName").toString() : "");
                String taxRate = map.get("TaxRate").toString();
                String saleAmt = map.get("SaleAmt").toString();
                printDataBusiness.send(productName + "\n");
                if(isOpenTax){
                    // Detail row is 15+8+6+5 columns, plus one space and a 6-column tax rate, so
                    // 41 columns before saleAmt. Without tax it is 15+8+6+5 = 34.
                    printDataBusiness.send(formatPrintStr("", 15)
                            + formatPrintStr(salePrice, 8)
                            + formatPrintStr(saleCount, 6)
                            + formatPrintStr(productUnitName, 5)
                            + " " //留位置给税率符号
                            + formatPrintStr((taxRate.indexOf("%") > -1 ? taxRate : taxRate + "%"), 6) + saleAmt + "\n");
                }else{
                    printDataBusiness.send(formatPrintStr("", 15)
                            + formatPrintStr(salePrice, 8)
                            + formatPrintStr(saleCount, 6)
                            + formatPrintStr(productUnitName, 5)
                            + saleAmt + "\n");
                }
                // Shelf-life rows print only for printType 1 with PrintPCProductionDate true.
                // getBoolean throws if that value is not a boolean, and QPBRecords must be a
                // JSONArray or the cast fails.
                if (1 == printType && billData.has("PrintPCProductionDate")
                        && billData.getBoolean("PrintPCProductionDate") && map.containsKey("QPBRecords")
                        && map.get("QPBRecords") != null){
                    JSONArray qpbRecords = (JSONArray) map.get("QPBRecords");
                    int len = qpbRecords.length();
                    JSONObject qpbRecord;
                    for (int j = 0; j < len; j++) {
                        qpbRecord = qpbRecords.getJSONObject(j);
                        String productionDate = BusiUtil.getValue(qpbRecord,"ProductionDate");
                        String QPBDays = BusiUtil.getValue(qpbRecord,"QPBDays");
                        // Two 24-column fields fill the 48-column line.
                        printDataBusiness.send(formatPrintStr(productionDate, 24) + formatPrintStr(QPBDays,24) + "\n");
                    }
                }
                // Pauses after every item so long lists are sent in paced chunks.
                BusiUtil.sleep(sleepInterval);
            }
        }
        printDataBusiness.send(formatRepeatedPrintStr("=", 48));
        // Totals widths mirror the column header chosen above, so both must change together.
        if (isOpenTax) {
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (printType == 1
                    || printType == 2 || printType == 9
                    || printType == 13)) {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 10)
                        + StringUtil.formatPrintStr("", 10)
                        + StringUtil.formatPrintStr(StringUtil.getStockCount(allCount), 8)
                        + StringUtil.formatPrintStr("", 5)
                        + StringUtil.formatPrintStr("", 6) + allAmt + "\n");
            }else {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 14)
                        + StringUtil.formatPrintStr("", 8)
                        + StringUtil.formatPrintStr(StringUtil.getStockCount(allCount), 8)
                        + StringUtil.formatPrintStr("", 5)
                        + StringUtil.formatPrintStr("", 6) + allAmt + "\n");
            }
        } else {
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (printType == 1
                    || printType == 2 || printType == 9
                    || printType == 13)) {

                printDataBusiness.send(StringUtil.formatPrintStr("合计", 10)
                        + StringUtil.formatPrintStr("", 10)
                        + StringUtil.formatPrintStr(StringUtil.getStockCount(allCount), 8)
                        + StringUtil.formatPrintStr("", 5) + allAmt + "\n");

            }else {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 14)
                        + StringUtil.formatPrintStr("", 8)
                        + StringUtil.formatPrintStr(StringUtil.getStockCount(allCount), 8)
                        + StringUtil.formatPrintStr("", 5) + allAmt + "\n");
            }
        }
        // Types 9, 10 and 1 hand the rest of the amounts to their own helpers; every other type is
        // laid out inline below.
        if (printType == 9){
            printAmountDetails(isOpenTax,taxAmt,otherFee,fractionAmt,shouldPayAmt,oderAmt,accountName,billId);
        }else if (printType == 10){
            printSettlementDetails(isOpenTax,discountRate,isOpenTax ? taxAmt : "",otherFee,shouldPayAmt,oderAmt,accountName,realPayAmt);
        }else if (printType == 1){
            String taxStr = isOpenTax ? taxAmt : "";
            String redPacket = "";
            if(billData.has("RedPacket")){
                try {
                    redPacket = billData.getString("RedPacket");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            printShippingInfo(discountRate,taxStr,otherFee,fractionAmt,accountName, shouldPayAmt, deductAmt, realPayAmt,allDebt,remark,oderAmt,billId,redPacket);
        }else {
            // Tax amount is blanked when tax is off, so only the discount rate shows.
            sendFormattedLine(discountRate, isOpenTax ? taxAmt : "", 26);
            if (2 == printType) {
                String otherFeeStr = "";
                if (billData.has("OtherFee")) {
                    otherFeeStr = formatPrintStr(otherFee, 26);
                }
                // 抹零金额
                String fractionAmtStr = "";
                if (billData.has("FractionAmt")) {
                    // A value that already contains "抹零" is printed as is. Otherwise it gets the
                    // label and is formatted to MoneyDecimalDigits.
                    if (fractionAmt.indexOf("抹零") == -1) {
                        fractionAmtStr = "抹零：" + StringUtil.parseMoneyEdit(fractionAmt, MoneyDecimalDigits);
                    } else {
                        fractionAmtStr = fractionAmt;
                    }
                }
                // The line is skipped only when both parts are empty.
                if (StringUtil.isStringNotEmpty(otherFeeStr) || StringUtil.isStringNotEmpty(fractionAmtStr) ){
                    printDataBusiness.send(otherFeeStr
                            + fractionAmtStr + "\n");
                }
                printDataBusiness.send(shouldPayAmt + "\n");
            } else {
                String otherFeeStr = "";
                if (billData.has("OtherFee")) {
                    otherFeeStr = formatPrintStr(otherFee, 26);
                }
                printDataBusiness.send(otherFeeStr + shouldPayAmt + "\n");
            }
            BusiUtil.sleep(sleepInterval);
            JSONArray accountList = null;
            if(billData.has("AccountList")){
                // getJSONArray throws if AccountList is not an array, ending the print here.
                accountList = billData.getJSONArray("AccountList");
            }
            String accountName2 = "";
            if (billData.has("AccountName")) {
                if (StringUtil.isStringNotEmpty(accountName)){
                    accountName2 = formatPrintStr(accountName,26);
                }
            }
            // With an AccountList, each account prints as name (26 columns) plus amount, then
            // realPayAmt on its own line. Without one, a single line pairs accountName2 with an
            // amount.
            if (StringUtil.isStringNotEmpty(deductAmt)){
                // 抵扣时先打印抵扣行
                if (3 == printType) {
                    sendLine(deductAmt);
                    // 收款帐户 + 收款金额
                    if (accountList == null || accountList.length() == 0){
                        printDataBusiness.send(accountName2 + realPayAmt + "\n");
                    }else {
                        int length = accountList.length();
                        for (int i = 0; i < length; i++) {
                            // Each account entry needs AccountName and AccountAmt, or getString
                            // throws and escapes the method.
                            printDataBusiness.send(StringUtil.formatPrintStr(accountList.getJSONObject(i).getString("AccountName"),26) +accountList.getJSONObject(i).getString("AccountAmt") + "\n");
                        }
                        printDataBusiness.send(realPayAmt + "\n");
                    }
                } else {
                    if (accountList == null || accountList.length() == 0){
                        printDataBusiness.send(accountName2 + deductAmt + "\n");  // 收款帐户 + 抵扣金额
                    }else{
                        int length = accountList.length();
                        for (int i = 0; i < length; i++) {
                            printDataBusiness.send(StringUtil.formatPrintStr(accountList.getJSONObject(i).getString("AccountName"),26) +accountList.getJSONObject(i).getString("AccountAmt") + "\n");
                        }
                        printDataBusiness.send(realPayAmt + "\n");
                    }
                }
            } else {  // 没有抵扣
                if(accountList == null || accountList.length() == 0){
                    printDataBusiness.send(accountName2 +  realPayAmt + "\n");  // 收款帐户  + 实收
                } else {
                    int length = accountList.length();
                    for (int i = 0; i < length; i++) {
                        printDataBusiness.send(StringUtil.formatPrintStr(accountList.getJSONObject(i).getString("AccountName"),26) + accountList.getJSONObject(i).getString("AccountAmt") + "\n");
                    }
                    printDataBusiness.send(realPayAmt + "\n");
                }
            }
            if (billData.has("AllDebt")) {
                printDataBusiness.send(allDebt + "\n");
            }
            if (2 == printType) {
                // The stored-value balance is added only when AccountId contains the fixed
                // identifier below. TotalStoreAmt must then be present, or getString throws.
                boolean canRecharge = billData.has("AccountId")
                        && billData.getString("AccountId").indexOf(
                        "11111111-1111-1111-1111-111111111111") > -1 ? true
                        : false;

                if (canRecharge) {
                    printDataBusiness.send("储值余额："
                            + StringUtil.parseMoneyEdit(billData.getString("TotalStoreAmt"), MoneyDecimalDigits)
                            + "\n");
                }
            }
            // 备注
            if (billData.has("Remark")) {
                try {
                    String remarkStr = billData.getString("Remark");
                    printDataBusiness.send(remarkStr + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("LogisticsCode")) {
                try {
                    String remarkStr = billData.getString("LogisticsCode");
                    // These labels pass billId and "1" to getPrintKey, unlike the header labels,
                    // which pass paperWidth and printType.
                    printDataBusiness.send(PrintUtil.getPrintKey("物流单号：", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(remarkStr) + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("LogisticsCompany")) {
                try {
                    String remarkStr = billData.getString("LogisticsCompany");
                    printDataBusiness.send(PrintUtil.getPrintKey("物流公司:", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(remarkStr) + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("SendDate")) {
                try {
                    String remarkStr = billData.getString("SendDate");
                    printDataBusiness.send(PrintUtil.getPrintKey("送货日期", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(remarkStr) + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("SendAddress")) {
                try {
                    String remarkStr = billData.getString("SendAddress");
                    // In enlarged mode the label is dropped and only the value is printed, with
                    // BYTE_COMMANDS[4].
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send("" + StringUtil.replaceNullStr(remarkStr) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(PrintUtil.getPrintKey("送货地址", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(remarkStr) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("SendTel")) {
                try {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(PrintUtil.getPrintKey("联系电话", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("SendLink")) {
                try {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(PrintUtil.getPrintKey("客户联系人", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        printDataBusiness.send("\n");
        // Each trailer field has its own try, so one unreadable value does not stop the ones after
        // it.
        try {
            if(billData.has("TradeTime") && StringUtil.isStringNotEmpty(billData.getString("TradeTime"))){
                // "- " repeated 30 times gives a 60-character dashed separator.
                printDataBusiness.send(StringUtil.formatRepeatedPrintStr("- ",30));
                printDataBusiness.send(billData.getString("TradeTime") + "\n");
                printDataBusiness.send("\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if(billData.has("TradeNo") && StringUtil.isStringNotEmpty(billData.getString("TradeNo"))){
                printDataBusiness.send(billData.getString("TradeNo") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if(billData.has("RefundTime") && StringUtil.isStringNotEmpty(billData.getString("RefundTime"))){
                printDataBusiness.send(billData.getString("RefundTime") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if(billData.has("RefundNo") && StringUtil.isStringNotEmpty(billData.getString("RefundNo"))){
                printDataBusiness.send(billData.getString("RefundNo") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Date date = new Date();
        // Print time comes from the device clock in the default locale, not from the bill.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String format = formatter.format(date);
        printDataBusiness.send(PrintUtil.getPrintKey("打印时间", billId + "", printType + "") + ": " +  format + "\n");
        // Blank lines pad the paper around the footer before sendPrintEnd, which must stay the
        // last call.
        printDataBusiness.send(" \n");
        if (StringUtil.isStringNotEmpty(footer)){
            String[] footerList = footer.split("\n");
            for (String str : footerList) {
                printDataBusiness.send(formatPrintStrToCenter(str,48,false) + "\n");
            }
        }
        printDataBusiness.send(" \n");
        printDataBusiness.send(" \n");
        printDataBusiness.sendPrintEnd(billId);
    }

}
