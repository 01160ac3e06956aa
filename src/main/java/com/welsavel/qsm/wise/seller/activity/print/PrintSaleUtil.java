/*
 * Turns one sale record into receipt output and sends it piece by piece through a
 * PrintDataBusiness, with one public method per layout: printSale110, printSale58, printSale80 and
 * printSale80_Big. Each method copies display switches from printJson's FieldN keys into shared
 * static fields. It then sends the title and header, one block per sale detail, totals, payment,
 * debt and delivery lines, and last the optional QR images and a footer. QR images come from a
 * POST to User/Common/GenOneImg through AsyncRequestUtil and are printed in its success callback,
 * which also sends the footer, so output can finish after the method returns. All methods except
 * printSale110 may first block on a CountDownLatch while a logo prints.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import com.welsavel.qsm.wise.seller.labelprint.YP1Printer;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintSaleUtil {

    /**
     * Display switches shared by all four print methods; a section prints only when its switch
     * equals "1". Being static, a switch keeps whatever the last call set. Each method overwrites
     * a switch only when printJson carries the matching FieldN key, so the initializer value holds
     * only until some call supplies that key. This one comes from Field23 and is read only by
     * printSale110 for its print-time line; the footer helpers print the time without consulting
     * it.
     */
    private static String showPrintTime = "1";
    /**
     * From Field24. Only printSale110 reads it. It prints a customer signature line and a dashed
     * rule, sending the signature text with BYTE_COMMANDS[4] when the enlarged-font flag is "1".
     */
    private static String showSignatureLine = "1";
    /**
     * From Field25. In every layout, when this is "1" and the printSaleOrderEleUrl argument is
     * non-empty, an image entry with Type 1 is added to the QR request. An empty URL skips the
     * entry even with the switch on.
     */
    private static String showElectronicQrCode = "1";
    /**
     * From Field26. Adds a Type 3 entry built from the printSaleOrderWXUrl argument when that
     * argument is non-empty and the switch is "1".
     */
    private static String showMiniProgramQrCode = "1";
    /**
     * From Field27. Adds a Type 2 entry whose ImageUrl is payCode, so it has an effect only while
     * payCode is non-empty. Because payCode is static too, a PayCode set by an earlier call still
     * counts when the current printJson has none.
     */
    private static String showPayQrCode = "1";
    /**
     * From Field28. Together with the login's getIsOpenSN flag and a non-empty SNList on the
     * detail, it prints all serial numbers of that detail on one line after the detail's rows.
     */
    private static String showSerialNumbers = "1";
    /**
     * From Field29. When this is on and the detail's SaleRemark is non-empty, the remark is
     * appended to the product name after a slash. SaleRemark is read only when this switch is "1",
     * so the key is needed only then.
     */
    private static String showSaleDetailRemark = "1";
    /**
     * From Field30. Controls the logo image that printSale58, printSale80 and printSale80_Big
     * request before any text. Cloud and AMSDK devices never get the logo, and printSale110 has no
     * logo step at all.
     */
    private static String showLogoImage = "1";
    /**
     * From Field31. Prefixes each product name with its 1-based position in SaleDetails, so the
     * third detail starts with "3.". The prefix is inserted last, so it ends up in front of any
     * barcode or gift tag.
     */
    private static String showItemIndex = "1";
    /**
     * From Field32, defaulting to "0". Only printSale58 and printSale80 read it. A value of "1"
     * puts the quantity column before the price column in the header, in every numbers row and in
     * the total row; any other value keeps price first.
     */
    private static String compactLayout = "0";
    /**
     * Read from TopTitle with getString at the start of every print method, which throws
     * JSONException when the key is absent. TopTitle, IsEnlargeFont and BottomTitle are therefore
     * required keys of printJson. A title with line breaks is split on "\n" and each part is
     * centred separately.
     */
    private static String topTitle = "";
    /**
     * From IsEnlargeFont. When it is "1", printSale110, printSale58 and printSale80 send selected
     * lines with BYTE_COMMANDS[4] and use narrower widths for them. printSale80_Big never reads it
     * and sends nearly every line with BYTE_COMMANDS[21] instead.
     */
    private static String enlargeFont = "";
    /**
     * From BottomTitle; handed to the layout's footer helper, which splits it on "\n". In the QR
     * paths the callback reads this static field when it runs, not when the request starts. A
     * later print call that changes the field before the callback fires therefore changes this
     * receipt's footer.
     */
    private static String bottomTitle = "";
    /**
     * From PayCode, and only when the key is present; otherwise the value from an earlier call
     * stays. It becomes the ImageUrl of the pay QR entry.
     */
    private static String payCode = "";
    /**
     * From ImageShowName. printSale58, printSale80 and printSale80_Big send it as the ImageName of
     * the pay QR entry. printSale110 never reads it and prints a fixed caption for that entry
     * instead.
     */
    private static String imageShowName = "收款码";
    /**
     * From Field1. Prints the BillTypeStr sale-type line in every layout.
     */
    private static String showSaleType = "1";
    /**
     * From Field2. Prints the warehouse line, which also needs a non-empty WarehouseName,
     * multi-warehouse switched off and a product type other than 3. In printSale58, printSale80
     * and printSale80_Big, when the product type is 3, this switch decides the discount line
     * instead.
     */
    private static String showWarehouse = "1";
    /**
     * From Field3. Prints the discount line. In the three layouts other than printSale110, when
     * the product type is 3, it decides the other-fee line instead.
     */
    private static String showDiscount = "1";
    /**
     * From Field4. Prints the after-discount tax line, which also needs IsOpenTaxRate "1" and,
     * outside printSale110, a product type other than 3. With product type 3, the layouts other
     * than printSale110 use this switch to decide the settlement-account block.
     */
    private static String showTaxAmount = "1";
    /**
     * From Field5. Prints the other-fee line. With product type 3, the layouts other than
     * printSale110 use it to decide the remark line.
     */
    private static String showOtherFee = "1";
    /**
     * From Field6. Prints the settlement-account block. With product type 3, the layouts other
     * than printSale110 use it to decide the cumulative-debt line.
     */
    private static String showAccounts = "1";
    /**
     * From Field7. Prints the sale remark line. With product type 3, the layouts other than
     * printSale110 use it to decide whether product form and properties are appended to item
     * names.
     */
    private static String showRemark = "1";
    /**
     * From Field8. Prints the cumulative-debt line built from TotalReceiveAmt. Outside
     * printSale110 this applies only to product types other than 3.
     */
    private static String showReceivables = "1";
    /**
     * From Field9. Appends ProductForm and PropertyList to each product name, subject to the
     * product-type rule noted on showRemark.
     */
    private static String showProductProperty = "1";
    /**
     * From Field10. Puts the detail's barcode inside 【】 in front of the product name when the
     * barcode is non-empty.
     */
    private static String showBarCodeText = "1";
    /**
     * From Field11. Enables the delivery section: the LogisticsOrder block when one qualifies,
     * otherwise the plain delivery fields of the sale.
     */
    private static String showLogistics = "1";
    /**
     * From Field12. printSale110 uses it for the red-packet deduction line. printSale58,
     * printSale80 and printSale80_Big use it to decide whether a barcode command precedes each
     * item, and they print the red-packet line whenever the amount is non-zero.
     */
    private static String showRedPacket = "1";
    /**
     * From Field13. printSale110 uses it to decide the per-item barcode command. printSale80 and
     * printSale80_Big use it for the production-date records when the product type is not 51.
     * printSale58 never reads it.
     */
    private static String showProductBarcode = "1";
    /**
     * From Field14. Controls the production-date records in printSale110 and printSale58. In
     * printSale80 and printSale80_Big it applies only when the product type is 51.
     */
    private static String showQpbRecords = "1";
    /**
     * From Field15. Only printSale110 reads it: together with IsOpenTaxRate "1" it switches that
     * layout to five columns, one of them a tax-rate column. printSale80 shows tax rates whenever
     * IsOpenTaxRate is "1", without this switch.
     */
    private static String showTaxRateColumn = "1";
    /**
     * This switch (Field16) and the five after it (Field17, and Field19 to Field22) are read only
     * by printSale110. The other layouts print deposit deduction and this-order debt whenever
     * non-zero and the receivable amount always. They never print creator, creation time or print
     * count.
     */
    private static String showDeductDeposit = "1";
    private static String showReceivableAmount = "1";
    private static String showThisReceivables ="1";
    private static String showCreator = "1";
    /**
     * From Field21. In printSale110 the creation time shares a line with the creator cell, and the
     * line break is added only if either of the two printed.
     */
    private static String showCreateTime = "1";
    private static String showPrintCount = "1";

    /**
     * Prints the widest layout, where a full row is 69 characters: 23+13+13+7+13 with the tax-rate
     * column, 30+13+13+13 without it, and 22+10+10+10 in the login's big-text mode. It has no logo
     * step. A required key missing from saleInfoJson throws JSONException out of the method after
     * earlier lines have already been sent. isSaleDetailDiscount must be non-null whenever the
     * login's sale-detail discount flag is on, because equals is then called on it.
     */
    public static void printSale110(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject saleInfoJson, String deviceName, String printSaleOrderEleUrl, String printSaleOrderWXUrl, String isSaleDetailDiscount) throws Exception {
        // Set when a 23-wide cell has been sent in the current group. One newline then ends a row
        // of up to three side-by-side cells (3 × 23 = 69), and nothing is sent when the group
        // printed no cell.
        boolean needNextLine;
        // Scratch buffer reused for most lines. Every use starts with setLength(0) or follows a
        // reset, because leftover text would otherwise become a prefix of the next line sent.
        StringBuilder buf = new StringBuilder();
        LogUtil.d(BusiUtil.Log_Tag, "开始立即打印里的打印方法");

        // The three header strings are read unconditionally and throw when absent. Every key after
        // them is optional and, when missing, leaves its static switch unchanged rather than
        // restoring the default.
        topTitle = printJson.getString("TopTitle");
        enlargeFont = printJson.getString("IsEnlargeFont");
        bottomTitle = printJson.getString("BottomTitle");
        if (printJson.has("PayCode")) {
            payCode = printJson.getString("PayCode");
        }
        if (printJson.has("ImageShowName")) {
            imageShowName = printJson.getString("ImageShowName");
        }
        // FieldN numbers map to switches in a fixed order. This ladder is repeated in all four
        // print methods, so a new switch must be added to each of them.
        if (printJson.has("Field1")) {
            showSaleType = printJson.getString("Field1");
        }
        if (printJson.has("Field2")) {
            showWarehouse = printJson.getString("Field2");
        }
        if (printJson.has("Field3")) {
            showDiscount  = printJson.getString("Field3");
        }
        if (printJson.has("Field4")) {
            showTaxAmount = printJson.getString("Field4");
        }
        if (printJson.has("Field5")) {
            showOtherFee = printJson.getString("Field5");
        }
        if (printJson.has("Field6")) {
            showAccounts = printJson.getString("Field6");
        }
        if (printJson.has("Field7")) {
            showRemark = printJson.getString("Field7");
        }
        if (printJson.has("Field8")) {
            showReceivables = printJson.getString("Field8");
        }
        if (printJson.has("Field9")) {
            showProductProperty = printJson.getString("Field9");
        }
        if (printJson.has("Field10")) {
            showBarCodeText = printJson.getString("Field10");
        }
        if (printJson.has("Field11")) {
            showLogistics = printJson.getString("Field11");
        }
        if (printJson.has("Field12")) {
            showRedPacket = printJson.getString("Field12");
        }
        if (printJson.has("Field13")) {
            showProductBarcode = printJson.getString("Field13");
        }
        if (printJson.has("Field14")) {
            showQpbRecords = printJson.getString("Field14");
        }
        if (printJson.has("Field15")) {
            showTaxRateColumn = printJson.getString("Field15");
        }
        if (printJson.has("Field16")) {
            showDeductDeposit = printJson.getString("Field16");
        }
        if (printJson.has("Field17")) {
            showReceivableAmount = printJson.getString("Field17");
        }
        if (printJson.has("Field18")) {
            printJson.getString("Field18");
        }
        if (printJson.has("Field19")) {
            showThisReceivables = printJson.getString("Field19");
        }
        if (printJson.has("Field20")) {
            showCreator = printJson.getString("Field20");
        }
        if (printJson.has("Field21")) {
            showCreateTime = printJson.getString("Field21");
        }
        if (printJson.has("Field22")) {
            showPrintCount = printJson.getString("Field22");
        }
        if (printJson.has("Field23")) {
            showPrintTime = printJson.getString("Field23");
        }
        if (printJson.has("Field24")) {
            showSignatureLine = printJson.getString("Field24");
        }
        if (printJson.has("Field25")) {
            showElectronicQrCode = printJson.getString("Field25");
        }
        if (printJson.has("Field26")) {
            showMiniProgramQrCode = printJson.getString("Field26");
        }
        if (printJson.has("Field27")) {
            showPayQrCode = printJson.getString("Field27");
        }
        if (printJson.has("Field28")) {
            showSerialNumbers = printJson.getString("Field28");
        }
        if (printJson.has("Field29")) {
            showSaleDetailRemark = printJson.getString("Field29");
        }
        if (printJson.has("Field30")) {
            showLogoImage = printJson.getString("Field30");
        }
        if (printJson.has("Field31")) {
            showItemIndex = printJson.getString("Field31");
        }
        if (printJson.has("Field32")) {
            compactLayout = printJson.getString("Field32");
        }

        //打印头部标题
        if (StringUtil.isStringNotEmpty(topTitle)) {
            // Each line of a multi-line title is centred on its own. Width 34 with
            // BYTE_COMMANDS[4] is used when the enlarged-font flag is "1"; otherwise width 69, the
            // same width as the dashed rules.
            String[] topTitleArr = topTitle.split("\n");
            for (String str : topTitleArr) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 34, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 69, false) + "\n");
                }
            }
        }

        // The fixed sale-receipt heading and a 69-wide dashed rule always follow the optional
        // titles, even when TopTitle is empty.
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("销售单", 69, false) + "\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 69));

        String clientName = BusiUtil.getValue(saleInfoJson, "ClientName");
        String saleNo = BusiUtil.getValue(saleInfoJson, "SaleNo");
        String manageName = BusiUtil.getValue(saleInfoJson, "SaleUserName");//经办人
        // With the enlarged font, the customer name is sent alone on its own line, without its
        // label. The order-number cell and the handler text then share the next line. Otherwise
        // the labelled name takes a 23-wide cell and the order-number cell and handler text finish
        // the same line, which ends with the handler's newline.
        if (enlargeFont.equals("1")) {
            printDataBusiness.send(clientName, PrintDataBusiness.BYTE_COMMANDS[4]);
            printDataBusiness.send("\n");
        } else {
            buf.setLength(0);
            buf.append("客户：" + clientName);
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
        }
        buf.setLength(0);
        buf.append("单号：" + saleNo);
        printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
        printDataBusiness.send("经手人：" + manageName + "\n");
        // BusiUtil.sleep is called with the device name after the header here, and again after
        // every detail and most later groups.
        BusiUtil.sleep(deviceName);

        buf.setLength(0);
        // Only the first 10 characters of SaleDate are kept; a shorter value throws
        // StringIndexOutOfBoundsException. The date, the optional sale type and the optional
        // warehouse are sent without newlines and share one line, which is closed by the newline
        // after the warehouse check.
        buf.append("业务日期：" + BusiUtil.getValue(saleInfoJson, "SaleDate").substring(0, 10));
        printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));

        buf.setLength(0);

        if ("1".equals(showSaleType)) {
            buf.append("销售类型：" + BusiUtil.getValue(saleInfoJson, "BillTypeStr"));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
        }

        // WarehouseName is fetched with getString before any switch is tested, so the key must
        // exist even when the warehouse line is off. The line is dropped when multi-warehouse is
        // on or the product type is 3. It is sent unpadded because it is the last cell on the
        // line.
        String warehouseName = saleInfoJson.getString("WarehouseName");
        if ("1".equals(showWarehouse) && StringUtil.isStringNotEmpty(warehouseName) && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse() && 3 != BusiUtil.getProductType()) {
            buf.setLength(0);
            buf.append("出库仓库：" + warehouseName);
            printDataBusiness.send(buf.toString());
        }
        printDataBusiness.send("\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 69));

        // The price column gets the after-discount title only when the login's sale-detail
        // discount flag is on and isSaleDetailDiscount is "1". Under the same two conditions, item
        // rows use DiscountPrice wherever a detail has that key.
        String priceTitle = "单价";
        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && isSaleDetailDiscount.equals("1")) {
            priceTitle = "折后单价";
        }

        // IsOpenTaxRate is optional. A missing key throws JSONException, which is caught here so
        // the value stays "0"; that turns off the tax-rate column and the tax amount line.
        String isOpenTaxRate = "0";
        try {
            isOpenTaxRate = saleInfoJson.getString("IsOpenTaxRate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-zero value selects the five-column layout for the header, every item row and the
        // total row. It is set only when the tax-rate switch is on and the sale has tax rates
        // enabled.
        int flag2 = 0; //是否打印税率列
        if ("1".equals(showTaxRateColumn) && "1".equals(isOpenTaxRate)) {
            flag2 = 1;
            // Column widths 23, 13, 13, 7 and 13 add up to 69, matching the dashed rules. The item
            // rows and the total row below use the same widths so that the columns stay aligned.
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 23, true) +
                    StringUtil.formatPrintStrToCenterNew("数量", 13, true) +
                    StringUtil.formatPrintStrToCenterNew(priceTitle.trim(), 13, true) +
                    StringUtil.formatPrintStrToCenterNew("税率", 7, true) +
                    StringUtil.formatPrintStrToCenterNew("金额（元）", 13, true));
        } else {
            // Without the tax column the product column grows from 23 to 30, taking the freed 7,
            // so 30+13+13+13 is again 69. The big-text item rows use 22/10/10/10 under this same
            // header.
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 30, true) +
                    StringUtil.formatPrintStrToCenterNew("数量", 13, true) +
                    StringUtil.formatPrintStrToCenterNew(priceTitle.trim(), 13, true) +
                    StringUtil.formatPrintStrToCenterNew("金额（元）", 13, true));
        }
        printDataBusiness.send("\n");

        // One block per SaleDetails entry. Each entry must carry ProductName, ProductForm,
        // UnitName, PropertyList, BarCode, SaleCount, IsDecimal, SaleAmt, TaxRate and SalePrice,
        // because getString and getInt throw on a missing key. An empty array prints no item rows,
        // but the total row still follows.
        JSONArray details = saleInfoJson.getJSONArray("SaleDetails");
        int len = details.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = details.getJSONObject(i);
            String productName = jsonObject.getString("ProductName");
            String productForm = jsonObject.getString("ProductForm");
            String unitName = jsonObject.getString("UnitName");
            String productPropertyList = jsonObject.getString("PropertyList");
            String productBarcode = jsonObject.getString("BarCode");//商品条码
            //数量
            String productCount = jsonObject.getString("SaleCount");
            // When IsDecimal is 1, the count is parsed and re-rendered with the login's count
            // decimal digits; any other value prints SaleCount as received. getInt throws when
            // IsDecimal is absent or not numeric.
            if (1 == jsonObject.getInt("IsDecimal")) {
                productCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(jsonObject.getString("SaleCount")), UserLoginInfo.getInstances().getCountDecimalDigits());
            }

            // Line amounts use parseMoneyEdit with the app-wide money decimal digits, as do the
            // other money values in this layout.
            String formatAmount = StringUtil.parseMoneyEdit(jsonObject.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits);
            String taxRate = jsonObject.getString("TaxRate");

            // The barcode command goes before the name line, on its own line. It is sent for
            // details with a non-empty BarCode when the Field13 switch is on; the barcode text is
            // passed along as the last argument.
            if ("1".equals(showProductBarcode) && StringUtil.isStringNotEmpty(productBarcode)) {
                printDataBusiness.send(PrintUtil.getBarcodeCmd(productBarcode, printDataBusiness.getDeviceName()), true, productBarcode);
                printDataBusiness.send("\n");
            }

            buf.setLength(0);
            // Name building: with properties on, ProductForm is added after "/". PropertyList is
            // added directly when it already contains "/", and after a "/" otherwise; empty parts
            // are left out. Name "Tea", form "500g" and properties "Red" give "Tea/500g/Red";
            // properties "Red/L" give "Tea/500gRed/L".
            if ("1".equals(showProductProperty)) {
                if (productPropertyList.contains("/")) {
                    buf.append(productName);
                    buf.append(StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm);
                    buf.append(StringUtil.isStringEmpty(productPropertyList) ? "" : productPropertyList);
                } else {
                    buf.append(productName);
                    buf.append(StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm);
                    buf.append(StringUtil.isStringEmpty(productPropertyList) ? "" : "/" + productPropertyList);
                }
            } else {
                buf.append(productName);
            }

            // Prefixes are inserted at position 0 in this order: gift tag, then barcode, then
            // index, so the last one inserted ends up leftmost. A gift with barcode 123 as detail
            // 2, with properties off and a remark, reads "2.【123】【赠】Tea/remark".
            if (jsonObject.has("IsGift") && StringUtil.isStringNotEmpty(jsonObject.getString("IsGift")) && "1".equals(jsonObject.getString("IsGift"))) {
                buf.insert(0, "【赠】");
            }
            if ("1".equals(showBarCodeText) && StringUtil.isStringNotEmpty(productBarcode)) {
                buf.insert(0, "【" + productBarcode + "】");
            }
            if ("1".equals(showSaleDetailRemark) && StringUtil.isStringNotEmpty(jsonObject.getString("SaleRemark"))) {
                buf.append("/" + jsonObject.getString("SaleRemark"));
            }
            if ("1".equals(showItemIndex)) {
                buf.insert(0, (i+1) + ".");
            }

            // SalePrice is the default. DiscountPrice replaces it only under the same two
            // conditions as the column title and only when the detail has that key, so a detail
            // without it shows its plain price under the discount title.
            String price = StringUtil.parseMoneyEdit(jsonObject.getString("SalePrice"), BaseActivity.MoneyDecimalDigits);
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && isSaleDetailDiscount.equals("1")) {
                if (jsonObject.has(SaleModifyDataAdapter.PARAM_DiscountPrice)) {
                    price = StringUtil.parseMoneyEdit(jsonObject.getString(SaleModifyDataAdapter.PARAM_DiscountPrice), BaseActivity.MoneyDecimalDigits);
                }
            }

            // The name's width is measured in GBK bytes, where each Chinese character and each 【】
            // bracket counts 2 and each ASCII character counts 1. If the encoding were
            // unsupported, the length would stay 0 and the name would stay on the numbers row.
            int length = 0;
            try {
                length = buf.toString().getBytes("GBK").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (flag2 != 0) {
                // In the tax layout, a name over 23 bytes gets its own line and the numbers row
                // starts with an empty 23-wide cell. Twelve Chinese characters are 24 bytes and
                // wrap; eleven are 22 bytes and share the row.
                if (length > 23) {
                    buf.append("\n");
                    printDataBusiness.send(buf.toString());
                    printDataBusiness.send(
                            StringUtil.formatPrintStr("", 23)
                            + StringUtil.formatPrintStrToCenterNew(productCount + unitName, 13, true)
                            + StringUtil.formatPrintStrToCenterNew(price, 13, true)
                            + StringUtil.formatPrintStrToCenterNew(taxRate + "%", 7, true)
                            + StringUtil.formatPrintStrToCenterNew(formatAmount, 13, true)
                    );
                } else {
                    printDataBusiness.send(
                            StringUtil.formatPrintStr(buf.toString(), 23)
                            + StringUtil.formatPrintStrToCenterNew(productCount + unitName, 13, true)
                            + StringUtil.formatPrintStrToCenterNew(price, 13, true)
                            + StringUtil.formatPrintStrToCenterNew(taxRate + "%", 7, true)
                            + StringUtil.formatPrintStrToCenterNew(formatAmount, 13, true)
                    );
                }
                printDataBusiness.send("\n");
            } else {
                String temp;
                // The login's big-text mode sends rows through sendBigText with 22/10/10/10 widths
                // and wraps names over 22 bytes onto their own line above an empty 22-wide cell.
                if (UserLoginInfo.getInstances().getIsPrintBigText()) {
                    if (length > 22) {
                        buf.append("\n");
                        printDataBusiness.sendBigText(buf.toString());
                        temp = StringUtil.formatPrintStr("", 22) + StringUtil.formatPrintStrToCenterNew(productCount + unitName, 10, true) + StringUtil.formatPrintStrToCenterNew(price, 10, true) + StringUtil.formatPrintStrToCenterNew(formatAmount, 10, true);
                        printDataBusiness.sendBigText(temp);
                    } else {
                        temp = StringUtil.formatPrintStr(buf.toString(), 22) + StringUtil.formatPrintStrToCenterNew(productCount + unitName, 10, true) + StringUtil.formatPrintStrToCenterNew(price, 10, true) + StringUtil.formatPrintStrToCenterNew(formatAmount, 10, true);
                        printDataBusiness.sendBigText(temp);
                    }
                } else {
                    // Normal mode wraps names over 30 bytes. Fifteen Chinese characters (30 bytes)
                    // still fit the first cell; sixteen move to their own line above an empty
                    // 30-wide cell.
                    if (length > 30) {
                        buf.append("\n");
                        printDataBusiness.send(buf.toString());
                        temp = StringUtil.formatPrintStr("", 30) + StringUtil.formatPrintStrToCenterNew(productCount + unitName, 13, true) + StringUtil.formatPrintStrToCenterNew(price, 13, true) + StringUtil.formatPrintStrToCenterNew(formatAmount, 13, true);
                        printDataBusiness.send(temp);
                    } else {
                        temp = StringUtil.formatPrintStr(buf.toString(), 30) + StringUtil.formatPrintStrToCenterNew(productCount + unitName, 13, true) + StringUtil.formatPrintStrToCenterNew(price, 13, true) + StringUtil.formatPrintStrToCenterNew(formatAmount, 13, true);
                        printDataBusiness.send(temp);
                    }
                }
                printDataBusiness.send("\n");
            }

            // Production-date records print only when the switch and the login's QPB flag are on
            // and QPBRecords is present and non-empty; getJSONArray throws if the value is not an
            // array. Each record prints ProductionDate in a 30-wide cell followed by QPBDays.
            if ("1".equals(showQpbRecords) && UserLoginInfo.getInstances().getIsOpenQPB() && jsonObject.has("QPBRecords") && StringUtil.isStringNotEmpty(jsonObject.getString("QPBRecords")) && jsonObject.getJSONArray("QPBRecords") != null) {
                BusiUtil.sleep(deviceName);
                JSONArray qpbRecords = jsonObject.getJSONArray("QPBRecords");
                int qpbRecordsCount = qpbRecords.length();
                for (int flag3 = 0; flag3 < qpbRecordsCount; flag3++) {
                    JSONObject qpbObj = qpbRecords.getJSONObject(flag3);
                    String productionDate = BusiUtil.getValue(qpbObj, "ProductionDate");
                    String qpbDays = BusiUtil.getValue(qpbObj, "QPBDays");
                    printDataBusiness.send(
                            StringUtil.formatPrintStr(productionDate, 30) + qpbDays + "\n"
                    );
                }
            }

            //打印序列号
            if ("1".equals(showSerialNumbers) && UserLoginInfo.getInstances().getIsOpenSN() && jsonObject.has("SNList") && StringUtil.isStringNotEmpty(jsonObject.getString("SNList")) && jsonObject.getJSONArray("SNList") != null) {
                // Serial numbers are joined with "、" after the label, so a list A, B, C prints as
                // 序列号：A、B、C on a single line ending in a newline.
                BusiUtil.sleep(deviceName);
                JSONArray qpbRecords = jsonObject.getJSONArray("SNList");
                int qpbRecordsCount = qpbRecords.length();
                buf.setLength(0);
                buf.append("序列号：");
                for (int flag3 = 0; flag3 < qpbRecordsCount; flag3++) {
                    JSONObject qpbObj = qpbRecords.getJSONObject(flag3);
                    String snNumber = BusiUtil.getValue(qpbObj, "SerialNo");
                    if (flag3 == 0) {
                        buf.append(snNumber);
                    } else {
                        buf.append("、" + snNumber);
                    }
                }
                buf.append("\n");
                printDataBusiness.send(buf.toString());
            }
            // A sleep follows every detail, including a detail that printed only its name and
            // numbers row.
            BusiUtil.sleep(deviceName);

        }
        // The total row reuses the active column widths: ProductCount sits under the quantity
        // column, the price and tax cells stay empty, and SaleAmt sits under the amount column.
        // The branch choice mirrors the item rows.
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 69));
        //=======数量和金额
        if (flag2 != 0) {
            printDataBusiness.send(
                    StringUtil.formatPrintStr("合计", 23)
                    + StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 13, true)
                    + StringUtil.formatPrintStrToCenterNew("", 13, true)
                    + StringUtil.formatPrintStrToCenterNew("", 7, true)
                    + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 13, true)
            );
        } else {
            if (UserLoginInfo.getInstances().getIsPrintBigText()) {
                printDataBusiness.sendBigText(
                        StringUtil.formatPrintStr("合计", 22)
                                + StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 10, true)
                                + StringUtil.formatPrintStrToCenterNew("", 10, true)
                                + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 10, true)
                );
            } else {
                printDataBusiness.send(
                        StringUtil.formatPrintStr("合计", 30)
                                + StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 13, true)
                                + StringUtil.formatPrintStrToCenterNew("", 13, true)
                                + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 13, true)
                );
            }
        }
        printDataBusiness.send("\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 69));

        // Discount, tax amount and other fee are 23-wide cells on one line, and all three together
        // fill exactly 69. needNextLine makes the closing newline and the sleep happen only when
        // at least one of them printed.
        needNextLine = false;
        if ("1".equals(showDiscount)) {
            String discountStr = "折扣率：" + saleInfoJson.getString("DiscountRate") + "%";
            int discountType = 0;
            if (saleInfoJson.has("DiscountType")) {
                discountType = saleInfoJson.getInt("DiscountType");
            }
            buf.setLength(0);
            // DiscountType 1 prints the discount amount DisAmt. Any other value, including a
            // missing key (left at 0), prints DiscountRate with a percent sign. DiscountRate is
            // read first either way, so it must exist whenever this switch is on.
            buf.append(1 == discountType ? "折扣额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("DisAmt"), BaseActivity.MoneyDecimalDigits) : discountStr);
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        // The tax amount needs both the switch and IsOpenTaxRate "1"; with the "0" left by a
        // missing key, it is never printed.
        if ("1".equals(showTaxAmount) && "1".equals(isOpenTaxRate)) {
            buf.setLength(0);
            buf.append("折后税额：");
            buf.append(StringUtil.parseMoneyEdit(saleInfoJson.getString("TaxAmt"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        if ("1".equals(showOtherFee)) {
            buf.setLength(0);
            buf.append("其他费用：");
            buf.append(StringUtil.parseMoneyEdit(saleInfoJson.getString("OtherFee"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        if (needNextLine) {
            printDataBusiness.send("\n");
            BusiUtil.sleep(deviceName);
        }


        needNextLine = false;
        // The red-packet line needs the switch, a non-empty RedPacket and a value that strToDouble
        // does not turn into 0. It forms its own one-cell group, so its newline is independent of
        // the groups around it.
        if ("1".equals(showRedPacket) && StringUtil.isStringNotEmpty(saleInfoJson.getString("RedPacket")) && 0. != StringUtil.strToDouble(saleInfoJson.getString("RedPacket"))) {
            buf.setLength(0);
            buf.append("红包抵扣：");
            buf.append(StringUtil.parseMoneyEdit(saleInfoJson.getString("RedPacket"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        if (needNextLine) {
            printDataBusiness.send("\n");
        }

        // FractionAmt, deposit deduction and receivable amount form another group of up to three
        // 23-wide cells. FractionAmt and DeductDeposit are read before any check, so both keys
        // must exist; the first two cells print only for non-zero values.
        String fractionAmt = saleInfoJson.getString("FractionAmt"); //抹零
        needNextLine = false;
        if (StringUtil.isStringNotEmpty(fractionAmt) && 0. != StringUtil.strToDouble(fractionAmt)) {
            buf.setLength(0);
            buf.append("抹零：");
            buf.append(StringUtil.parseMoneyEdit(fractionAmt, BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }
        String deductDeposit = saleInfoJson.getString("DeductDeposit");
        if (StringUtil.isStringNotEmpty(deductDeposit) && "1".equals(showDeductDeposit) && 0. != StringUtil.strToDouble(deductDeposit)) {
            buf.setLength(0);
            buf.append("扣除订金：");
            buf.append(StringUtil.parseMoneyEdit(deductDeposit, BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }
        if ("1".equals(showReceivableAmount)) {
            buf.setLength(0);
            buf.append("应收金额：");
            buf.append(StringUtil.parseMoneyEdit(saleInfoJson.getString("FAReceAmt"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        if (needNextLine) {
            printDataBusiness.send("\n");
            BusiUtil.sleep(deviceName);
        }

        // Payment block: with AccountList present, one settlement and received-amount pair per
        // entry; without it, the sale's single AccountName and ReceAmt. accountArray stays null
        // unless the switch is on and the key exists, and that also gates the combined-total line
        // below.
        JSONArray accountArray = null;
        if ("1".equals(showAccounts)) {
            if (saleInfoJson.has("AccountList")) {
                accountArray = saleInfoJson.getJSONArray("AccountList");
            }
            if (accountArray != null) {
                len = accountArray.length();
                for (int i = 0; i < len; i++) {
                    String accountName = accountArray.getJSONObject(i).getString("AccountName");
                    int accountNameLength = 0;
                    try {
                        accountNameLength = accountName.getBytes("GBK").length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // A settlement name over 23 GBK bytes is sent unpadded, followed directly by
                    // the received amount; otherwise both are 23-wide cells. Either way the pair
                    // ends with one newline. Twelve Chinese characters (24 bytes) take the
                    // unpadded branch.
                    if (accountNameLength > 23) {
                        printDataBusiness.send("结算方式：" + accountName);
                        printDataBusiness.send("实收金额：" + StringUtil.parseMoneyEdit(accountArray.getJSONObject(i).getString("AccountAmt"), BaseActivity.MoneyDecimalDigits));
                    } else {
                        printDataBusiness.send(StringUtil.formatPrintStr("结算方式：" + accountName, 23));
                        printDataBusiness.send(StringUtil.formatPrintStr("实收金额：" + StringUtil.parseMoneyEdit(accountArray.getJSONObject(i).getString("AccountAmt"), BaseActivity.MoneyDecimalDigits), 23));
                    }
                    printDataBusiness.send("\n");
                }
            } else {
                // Without AccountList, the single account comes from AccountName and ReceAmt, and
                // both keys are required whenever this switch is on.
                String accountName = saleInfoJson.getString("AccountName");
                int accountNameLength = 0;
                try {
                    accountNameLength = accountName.getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (accountNameLength > 23) {
                    printDataBusiness.send("结算方式：" + accountName);
                    printDataBusiness.send("实收金额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits));
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStr("结算方式：" + saleInfoJson.getString("AccountName"), 23));
                    printDataBusiness.send(StringUtil.formatPrintStr("实收金额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits), 23));
                }
                printDataBusiness.send("\n");
            }
            BusiUtil.sleep(deviceName);
        }

        // The combined received total appears only when AccountList held more than one account; a
        // single entry or no list prints no combined line.
        if (null != accountArray && accountArray.length() > 1) {
            buf.setLength(0);
            buf.append("合计实收：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
            printDataBusiness.send(buf.toString());
        }

        // Trade time and trade number are optional. Each is guarded by has() and by its own catch,
        // so a failure in one does not stop the other or the rest of the receipt.
        try {
            if (saleInfoJson.has("TradeTime") && StringUtil.isStringNotEmpty(saleInfoJson.getString("TradeTime"))) {
                printDataBusiness.send("收款时间: " + saleInfoJson.getString("TradeTime") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (saleInfoJson.has("TradeNo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("TradeNo"))) {
                printDataBusiness.send("收款流水号: " + saleInfoJson.getString("TradeNo") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Refund time and refund number print only when RefundStatus is "1". RefundStatus itself
        // is read only after has() confirms the key.
        if (saleInfoJson.has("RefundStatus") && "1".equals(saleInfoJson.getString("RefundStatus"))) {
            try {
                if (saleInfoJson.has("RefundTime") && StringUtil.isStringNotEmpty(saleInfoJson.getString("RefundTime"))) {
                    printDataBusiness.send("退款时间: " + saleInfoJson.getString("RefundTime") + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (saleInfoJson.has("RefundNo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("RefundNo"))) {
                    printDataBusiness.send("退款流水号: " + saleInfoJson.getString("RefundNo") + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BusiUtil.sleep(deviceName);

        needNextLine = false;
        // This-order debt needs the switch and a non-zero ThisReceivables, which is read only when
        // the switch is on. It shares a line group with cumulative debt and the stored balance.
        if ("1".equals(showThisReceivables) && 0. != StringUtil.strToDouble(saleInfoJson.getString("ThisReceivables"))) {
            buf.setLength(0);
            buf.append("本单欠款：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ThisReceivables"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }
        if ("1".equals(showReceivables)) {
            buf.setLength(0);
            buf.append("累计欠款：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("TotalReceiveAmt"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        // AccountId is required. When it contains this fixed identifier string, the TotalStoreAmt
        // balance line joins the group. The test is a substring match, so the identifier may
        // appear among other text in AccountId.
        String accountId = saleInfoJson.getString("AccountId");
        boolean flagStore = accountId.indexOf("11111111-1111-1111-1111-111111111111") > -1;
        if (flagStore) {
            buf.setLength(0);
            buf.append("储值余额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("TotalStoreAmt"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        if (needNextLine) {
            printDataBusiness.send("\n");
            needNextLine = false;
        }

        // Creator and creation time share one line: a 23-wide creator cell, then the unpadded
        // time. The newline and sleep follow only if either of them printed.
        if ("1".equals(showCreator)) {
            buf.setLength(0);
            buf.append("制单人：" + saleInfoJson.getString("CreateUserName"));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        if ("1".equals(showCreateTime)) {
            buf.setLength(0);
            buf.append("制单时间：" + saleInfoJson.getString("CreateDate"));
            printDataBusiness.send(buf.toString());
            needNextLine = true;
        }

        if (needNextLine) {
            printDataBusiness.send("\n");
            BusiUtil.sleep(deviceName);
            needNextLine = false;
        }

        // The count shown is PrintCount plus one, so a stored 2 prints as 3. The current time from
        // DateUtil may follow on the same line when its switch is on.
        if ("1".equals(showPrintCount)) {
            buf.setLength(0);
            int printCount = StringUtil.StringToInt(saleInfoJson.getString("PrintCount"));
            buf.append("打印次数：" + (printCount + 1) + "次"); //本次打印的次数加1
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 23));
            needNextLine = true;
        }

        if ("1".equals(showPrintTime)) {
            buf.setLength(0);
            buf.append("打印时间：" + DateUtil.getNowDateStr());
            printDataBusiness.send(buf.toString());
            needNextLine = true;
        }

        if (needNextLine) {
            printDataBusiness.send("\n");
            needNextLine = false;
        }

        // The remark line always ends with a newline. replaceNullStr is applied to SaleRemark,
        // which must be present when the switch is on.
        if ("1".equals(showRemark)) {
            buf.setLength(0);
            buf.append("备注：" + StringUtil.replaceNullStr(saleInfoJson.getString("SaleRemark")) + "\n");
            printDataBusiness.send(buf.toString());
        }

        // A dashed rule closes the summary before the delivery data, followed by a sleep.
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 69));
        BusiUtil.sleep(deviceName);

        //物流信息
        if ("1".equals(showLogistics) && saleInfoJson.has("LogisticsOrder") && StringUtil.isStringNotEmpty(saleInfoJson.getString("LogisticsOrder")) && StringUtil.isStringNotEmpty(saleInfoJson.getJSONObject("LogisticsOrder").getString("LogisticsNo"))) {
            // This branch needs the switch and a LogisticsOrder object with a non-empty
            // LogisticsNo; getJSONObject throws if LogisticsOrder is present but is not an object.
            // All six fields read below are required, including ReceivertTel.
            JSONObject logisticsOrder = saleInfoJson.getJSONObject("LogisticsOrder");
            String logisticsCompany = logisticsOrder.getString("LogisticsCompany");
            String logisticsNo = logisticsOrder.getString("LogisticsNo");
            String receiverName = logisticsOrder.getString("ReceiverName");
            String receiverTel = logisticsOrder.getString("ReceivertTel");
            String receiverArea = logisticsOrder.getString("ReceiverArea");
            String receiverAddress = logisticsOrder.getString("ReceiverAddress");
            String logisticsStatus = "物流公司处理中";
            // The status defaults to a fixed text. With a non-empty LogisticsPath, it becomes the
            // first entry's ActionName followed by its ActionDate in full-width parentheses.
            if (logisticsOrder.has("LogisticsPath") && logisticsOrder.getJSONArray("LogisticsPath").length() > 0) {
                logisticsStatus = logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionName") +
                        "（" + logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionDate") + "）";
            }
            // Enlarged output: company and tracking number as two 34-wide cells on one line, then
            // the status, then receiver name and phone as two 34-wide cells, then area plus
            // address. Every value is sent with BYTE_COMMANDS[4] and without a label.
            if (enlargeFont.equals("1")) {//判断是否需要放大字体
                printDataBusiness.send(StringUtil.formatPrintStr(logisticsCompany, 34), PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send(StringUtil.formatPrintStr(logisticsNo, 34), PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(logisticsStatus, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(StringUtil.formatPrintStr(receiverName, 34), PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send(StringUtil.formatPrintStr(receiverTel, 34), PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(receiverArea + receiverAddress, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
            } else {
                // Normal size: the labelled company in a 34-wide cell with the tracking number
                // after it, the status alone, receiver and phone as two 34-wide cells, then the
                // full address.
                printDataBusiness.send(StringUtil.formatPrintStr("物流公司：" + logisticsCompany, 34));
                printDataBusiness.send("物流单号：" + logisticsNo);
                printDataBusiness.send("\n");
                printDataBusiness.send("物流状态：" + logisticsStatus);
                printDataBusiness.send("\n");
                printDataBusiness.send(StringUtil.formatPrintStr("收件人：" + receiverName, 34));
                printDataBusiness.send(StringUtil.formatPrintStr("联系方式：" + receiverTel, 34));
                printDataBusiness.send("\n");
                printDataBusiness.send("收件地址：" + receiverArea + receiverAddress);
                printDataBusiness.send("\n");
            }
            BusiUtil.sleep(deviceName);

        } else if ("1".equals(showLogistics) && (StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceDate")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientTel")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientLink")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceAddress")))) {

            // Fallback delivery block, taken when any of ReceDate, ClientTel, ClientLink or
            // ReceAddress is non-empty. The branch test reads all four with getString, so they
            // must exist whenever the switch is on and no LogisticsOrder qualified. LogisticsInfo
            // and DeliveryArea stay optional.
            if (saleInfoJson.has("ReceDate") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceDate"))) {
                printDataBusiness.send("送货日期：" + StringUtil.replaceNullStr(saleInfoJson.getString("ReceDate")) + "\n");
            }

            // LogisticsInfo is printed whole here. printSale58, printSale80 and printSale80_Big
            // instead split it on "、" and print one line per part.
            if (saleInfoJson.has("LogisticsInfo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("LogisticsInfo"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(saleInfoJson.getString("LogisticsInfo"), PrintDataBusiness.BYTE_COMMANDS[4]);
                    printDataBusiness.send("\n");
                } else {
                    printDataBusiness.send(saleInfoJson.getString("LogisticsInfo"));
                    printDataBusiness.send("\n");
                }
            }

            // Contact and phone share one line. needNextLine is false on entry, because it was
            // last reset after the print-time group, so the newline below appears only if one of
            // them printed.
            if (saleInfoJson.has("ClientLink") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientLink"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(StringUtil.formatPrintStr(StringUtil.replaceNullStr(saleInfoJson.getString("ClientLink")), 23), PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStr("客户联系人：" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientLink")), 23));
                }
                needNextLine = true;
            }

            if (saleInfoJson.has("ClientTel") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientTel"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send("" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientTel")), PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send("联系电话：" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientTel")));
                }
                needNextLine = true;
            }

            if (needNextLine) {
                printDataBusiness.send("\n");
            }

            // Area and address are each optional, and each ends its own line.
            if (saleInfoJson.has("DeliveryArea") && StringUtil.isStringNotEmpty(saleInfoJson.getString("DeliveryArea"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(saleInfoJson.getString("DeliveryArea") + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send("所属地区：" + saleInfoJson.getString("DeliveryArea") + "\n");
                }
            }

            if (saleInfoJson.has("ReceAddress") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceAddress"))) {
                String address = saleInfoJson.getString("ReceAddress");
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(address) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send("送货地址：" + StringUtil.replaceNullStr(address) + "\n");
                }
            }
            // This dashed rule belongs only to the fallback branch; the LogisticsOrder branch ends
            // with a sleep and no rule.
            printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 69));
        }

        // Signature line and rule. The underscores are part of the literal text, not padding.
        if ("1".equals(showSignatureLine)) {
            if (enlargeFont.equals("1")) {//判断是否需要放大字体
                printDataBusiness.send("客户签名__________________\n", PrintDataBusiness.BYTE_COMMANDS[4]);
            } else {
                printDataBusiness.send("客户签名__________________\n");
            }
            printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 69));
        }

        // Captions and image entries are built in the same order: electronic bill (Type 1), pay
        // code (Type 2), mini program (Type 3). Each caption is a 23-wide cell, so three captions
        // fill one 69-wide row, sent after the image.
        String qrcodeHeader = "";
        JSONArray imageList = new JSONArray();
        if ("1".equals(showElectronicQrCode) && StringUtil.isStringNotEmpty(printSaleOrderEleUrl)) {
            imageList.put(
                    new JSONObject().put("Type", 1).put("ImageUrl", printSaleOrderEleUrl)
            );
            qrcodeHeader += StringUtil.formatPrintStrToCenterNew("扫描可查看电子单据", 23, true);
        }
        if ("1".equals(showPayQrCode) && StringUtil.isStringNotEmpty(payCode)) {
            imageList.put(
                    new JSONObject().put("Type", 2).put("ImageUrl", payCode)
            );
            qrcodeHeader += StringUtil.formatPrintStrToCenterNew("收款码", 23, true);
        }
        if ("1".equals(showMiniProgramQrCode) && StringUtil.isStringNotEmpty(printSaleOrderWXUrl)) {
            imageList.put(
                    new JSONObject().put("Type", 3).put("ImageUrl", printSaleOrderWXUrl)
            );
            qrcodeHeader += StringUtil.formatPrintStrToCenterNew("扫描访问小程序商城", 23, true);
        }

        // With no image entries, the footer is sent right away on this thread. Otherwise the list
        // is posted and the rest of the output happens in callbacks.
        if (imageList.length() > 0) {
            // A copy is needed because qrcodeHeader is reassigned above and a lambda may only
            // capture effectively final locals.
            final String qrcodeHeaderCall = qrcodeHeader;
            JSONObject postData = new JSONObject();
            try {
                postData.put("ImageList", imageList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success, the response's Data.ImageUrl is printed through printImageForCode, whose
            // completion callback sends the captions and then the footer. The last argument grows
            // with the entry count, 520 for two entries. getJSONObject throws if Data is missing.
            AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                String eleBillNo = responseObj.getJSONObject("Data").getString("ImageUrl");
                if (StringUtil.isStringNotEmpty(eleBillNo)) {
                    printDataBusiness.printImageForCode(eleBillNo, () -> {
                        if (StringUtil.isStringNotEmpty(qrcodeHeaderCall)) {
                            printDataBusiness.send(qrcodeHeaderCall + "\n");
                        }
                        printFooter110(bottomTitle, printDataBusiness, deviceName);
                    }, 220, imageList.length() * 260);
                } else {
                    printFooter110(bottomTitle, printDataBusiness, deviceName);
                }

            }, (JSONObject responseObj) -> {
                // On an error response, only a toast with the server's Message is shown; this path
                // sends no footer.
                AndroidUtil.showToast(responseObj.getString("Message"));

            }, postData, "User/Common/GenOneImg");

        } else {
            // Synchronous footer path, taken when no QR entry was added.
            printFooter110(bottomTitle, printDataBusiness, deviceName);
        }
    }

    /**
     * Prints the 32-wide layout. Each item gets a name line, a numbers row (6+9+11+6 = 32) and a
     * subtotal line, and each summary value gets its own line rather than sharing a cell group.
     * There is no tax column. The ending depends on the device: cloud and AMSDK devices finish
     * synchronously, while other devices finish from the QR callback when images are requested.
     */
    public static void printSale58(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject saleInfoJson, String deviceName, String printSaleOrderEleUrl, String printSaleOrderWXUrl, String isSaleDetailDiscount) throws Exception {
        StringBuilder buf = new StringBuilder();

        LogUtil.d(BusiUtil.Log_Tag, "开始立即打印里的打印方法");
        // Same required header keys and FieldN ladder as printSale110.
        topTitle = printJson.getString("TopTitle");
        enlargeFont = printJson.getString("IsEnlargeFont");
        bottomTitle = printJson.getString("BottomTitle");
        if (printJson.has("PayCode")) {
            payCode = printJson.getString("PayCode");
        }
        if (printJson.has("ImageShowName")) {
            imageShowName = printJson.getString("ImageShowName");
        }
        if (printJson.has("Field1")) {
            showSaleType = printJson.getString("Field1");
        }
        if (printJson.has("Field2")) {
            showWarehouse = printJson.getString("Field2");
        }
        if (printJson.has("Field3")) {
            showDiscount  = printJson.getString("Field3");
        }
        if (printJson.has("Field4")) {
            showTaxAmount = printJson.getString("Field4");
        }
        if (printJson.has("Field5")) {
            showOtherFee = printJson.getString("Field5");
        }
        if (printJson.has("Field6")) {
            showAccounts = printJson.getString("Field6");
        }
        if (printJson.has("Field7")) {
            showRemark = printJson.getString("Field7");
        }
        if (printJson.has("Field8")) {
            showReceivables = printJson.getString("Field8");
        }
        if (printJson.has("Field9")) {
            showProductProperty = printJson.getString("Field9");
        }
        if (printJson.has("Field10")) {
            showBarCodeText = printJson.getString("Field10");
        }
        if (printJson.has("Field11")) {
            showLogistics = printJson.getString("Field11");
        }
        if (printJson.has("Field12")) {
            showRedPacket = printJson.getString("Field12");
        }
        if (printJson.has("Field13")) {
            showProductBarcode = printJson.getString("Field13");
        }
        if (printJson.has("Field14")) {
            showQpbRecords = printJson.getString("Field14");
        }
        if (printJson.has("Field15")) {
            showTaxRateColumn = printJson.getString("Field15");
        }
        if (printJson.has("Field16")) {
            showDeductDeposit = printJson.getString("Field16");
        }
        if (printJson.has("Field17")) {
            showReceivableAmount = printJson.getString("Field17");
        }
        if (printJson.has("Field18")) {
            printJson.getString("Field18");
        }
        if (printJson.has("Field19")) {
            showThisReceivables = printJson.getString("Field19");
        }
        if (printJson.has("Field20")) {
            showCreator = printJson.getString("Field20");
        }
        if (printJson.has("Field21")) {
            showCreateTime = printJson.getString("Field21");
        }
        if (printJson.has("Field22")) {
            showPrintCount = printJson.getString("Field22");
        }
        if (printJson.has("Field23")) {
            showPrintTime = printJson.getString("Field23");
        }
        if (printJson.has("Field24")) {
            showSignatureLine = printJson.getString("Field24");
        }
        if (printJson.has("Field25")) {
            showElectronicQrCode = printJson.getString("Field25");
        }
        if (printJson.has("Field26")) {
            showMiniProgramQrCode = printJson.getString("Field26");
        }
        if (printJson.has("Field27")) {
            showPayQrCode = printJson.getString("Field27");
        }
        if (printJson.has("Field28")) {
            showSerialNumbers = printJson.getString("Field28");
        }
        if (printJson.has("Field29")) {
            showSaleDetailRemark = printJson.getString("Field29");
        }
        if (printJson.has("Field30")) {
            showLogoImage = printJson.getString("Field30");
        }

        if (printJson.has("Field31")) {
            showItemIndex = printJson.getString("Field31");
        }

        if (printJson.has("Field32")) {
            compactLayout = printJson.getString("Field32");
        }

        // Starts at 1, so a single countDown from any logo path releases the wait below. It is
        // created even when no logo is requested, in which case nothing waits on it.
        CountDownLatch detailLatch = new CountDownLatch(1);
        // The logo is requested only when its switch is on and the device is neither a cloud nor
        // an AMSDK printer.
        if ("1".equals(showLogoImage) && !BusiUtil.isCloudPrint(deviceName) && !BusiUtil.isAMSDKPrint(deviceName)) {
            //打印LOGO
            JSONObject postData = new JSONObject();
            JSONArray imageList = new JSONArray();
            JSONObject logoJsonObj = new JSONObject();
            // The login's contact logo is used, or APPConstants.DefaultLogoUrl when that is empty.
            // BusiType 1 and PageType 1 go with the request; the 80 layouts send PageType 2.
            logoJsonObj.put("ImageUrl", StringUtil.isStringEmpty(UserLoginInfo.getInstances().getContactLogo()) ? APPConstants.DefaultLogoUrl : UserLoginInfo.getInstances().getContactLogo());
            imageList.put(logoJsonObj);
            try {
                postData.put("ImageList", imageList);
                postData.put("BusiType", 1);
                postData.put("PageType", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                String logoUrl = responseObj.getJSONObject("Data").getString("ImageUrl");

                if (StringUtil.isStringNotEmpty(logoUrl)) {
                    // For devices where isPTSDKPrint or isYP1Print is true, the image is
                    // downloaded as a bitmap and printed through the matching printer class with
                    // 48 and 23. Other devices use printImageForCode with 210 and 440. Each
                    // completion path counts the latch down.
                    if (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName)) { //SDK打印
                        printDataBusiness.downloadImage(logoUrl, bitmap -> {
                            if (BusiUtil.isYP1Print(deviceName)) {
                                YP1Printer.printImage(bitmap, 48, 23);
                            } else if (BusiUtil.isPTSDKPrint(deviceName)) {
                                JCPrinter.printImage(bitmap, 48, 23);
                            }
                            detailLatch.countDown();
                        });
                    } else {
                        printDataBusiness.printImageForCode(logoUrl, () -> {
                            detailLatch.countDown();
                        }, 210, 440);
                    }
                } else {
                    // An empty logo URL counts down at once, so the receipt continues without a
                    // logo.
                    detailLatch.countDown();
                }

            }, (JSONObject responseObj) -> {
                detailLatch.countDown();
                AndroidUtil.showToast(responseObj.getString("Message"));
            }, postData, "User/Common/GenOneImg");
            // await blocks the calling thread until one of the callbacks above counts the
            // latch down. The request callbacks must therefore run on a different thread, or this
            // wait never ends. The error callback shows a toast and counts down, so a failed logo
            // request lets the print continue without the logo.
            detailLatch.await();
        }

        //打印头部标题
        if (StringUtil.isStringNotEmpty(topTitle)) {
            // Title lines are centred to 16 with BYTE_COMMANDS[4] under the enlarged flag, and to
            // 32 otherwise.
            String[] topTitleArr = topTitle.split("\n");
            for (String str : topTitleArr) {
                if (enlargeFont.equals("1")){
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 16, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                }else{
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 32, false) + "\n");
                }
            }
        }
        // The heading and the rule use the full 32 width in every case.
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("销售单", 32, false) + "\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 32));


        //获取打印头部数据
        String clientName = BusiUtil.getValue(saleInfoJson, "ClientName");
        String saleNo = BusiUtil.getValue(saleInfoJson, "SaleNo");
        String manageName = BusiUtil.getValue(saleInfoJson, "SaleUserName");//经办人

        //判断是否需要放大字体
        if (enlargeFont.equals("1")){
            // Enlarged output sends the unlabelled customer name on its own line; otherwise the
            // labelled name goes in a 32-wide cell. Unlike printSale110, each header field here
            // ends its own line.
            printDataBusiness.send(clientName, PrintDataBusiness.BYTE_COMMANDS[4]);
            printDataBusiness.send("\n");
        }else {
            buf.setLength(0);
            buf.append("客户："+clientName);
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 32)+"\n");
        }

        buf.setLength(0);

        if ("1".equals(showSaleType)) {
            buf.append("销售类型：" + BusiUtil.getValue(saleInfoJson, "BillTypeStr"));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 32) + "\n");
        }

        // Same warehouse rule as printSale110, and the WarehouseName key is required even when the
        // line is off.
        String warehouseName = saleInfoJson.getString("WarehouseName");
        if ("1".equals(showWarehouse) && 3 != BusiUtil.getProductType() && StringUtil.isStringNotEmpty(warehouseName) && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) {
            buf.setLength(0);
            buf.append("出库仓库：" + warehouseName);
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 32));
            printDataBusiness.send("\n");
        }

        // Handler and order number each take a full 32-wide line, followed by a sleep.
        printDataBusiness.send(StringUtil.formatPrintStr("经手人："+manageName, 32)+"\n");
        printDataBusiness.send(StringUtil.formatPrintStr("单号：" + saleNo,32)+"\n");
        BusiUtil.sleep(deviceName);

        buf.setLength(0);
        // The date is cut to its first 10 characters and throws StringIndexOutOfBoundsException
        // when shorter. An "=" rule then opens the item table.
        buf.append("日期：" + BusiUtil.getValue(saleInfoJson, "SaleDate").substring(0, 10));
        printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 32));
        printDataBusiness.send("\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 32));

        String priceTitle = "单价";
        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && isSaleDetailDiscount.equals("1")) {
            priceTitle = "折后单价";
        }

        String isOpenTaxRate = "0";
        try {
            isOpenTaxRate = saleInfoJson.getString("IsOpenTaxRate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Header widths are 6+9+11+6 = 32. compactLayout "1" puts quantity before price, and the
        // numbers rows and total row below follow the same order so that the columns line up.
        if ("1".equals(compactLayout)) {
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true)+
                    StringUtil.formatPrintStrToCenterNew("数量", 9, true)+
                    StringUtil.formatPrintStrToCenterNew(priceTitle.trim(), 11, true)+
                    StringUtil.formatPrintStrToCenterNew("单位", 6, true)
            );
        } else {
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true)+
                    StringUtil.formatPrintStrToCenterNew(priceTitle.trim(), 11, true)+
                    StringUtil.formatPrintStrToCenterNew("数量", 9, true)+
                    StringUtil.formatPrintStrToCenterNew("单位", 6, true)
            );
        }
        printDataBusiness.send("\n");

        // Each detail prints an optional barcode, a name line, a numbers row, optional records and
        // serial numbers, and a subtotal line. An empty SaleDetails array still leads to the "="
        // rule and the total row.
        JSONArray details = saleInfoJson.getJSONArray("SaleDetails");
        int len = details.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = details.getJSONObject(i);
            String productName = jsonObject.getString("ProductName");
            String productForm = jsonObject.getString("ProductForm");
            String unitName = jsonObject.getString("UnitName");
            String productPropertyList = jsonObject.getString("PropertyList");
            String productBarcode = jsonObject.getString("BarCode");//商品条码

            //数量
            String productCount = jsonObject.getString("SaleCount");
            if (1 == jsonObject.getInt("IsDecimal")) {
                productCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(jsonObject.getString("SaleCount")), UserLoginInfo.getInstances().getCountDecimalDigits());
            }
            String formatAmount = StringUtil.parseMoneyEdit(jsonObject.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits);
            jsonObject.getString("TaxRate");

            String rowStr1 = "", rowStr2 = "";
            // In this layout Field12, held in showRedPacket, decides whether the barcode command
            // is sent before the item.
            if ("1".equals(showRedPacket) && StringUtil.isStringNotEmpty(productBarcode)) { //打印条形码，根据机器判断打印
                printDataBusiness.send(PrintUtil.getBarcodeCmd(productBarcode, printDataBusiness.getDeviceName()), true, productBarcode);
                printDataBusiness.send("\n");
            }

            // Product type 3 uses the remark switch in place of the property switch. Name building
            // then follows the same slash rule as printSale110.
            if (("1".equals(showProductProperty) && 3 != BusiUtil.getProductType())
                    || ("1".equals(showRemark) && 3 == BusiUtil.getProductType())) {
                if (productPropertyList.contains("/")){
                    rowStr1 +=  productName + (StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm)
                            + (StringUtil.isStringEmpty(productPropertyList) ? "" : productPropertyList);
                }else {
                    rowStr1 +=  productName + (StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm)
                            + (StringUtil.isStringEmpty(productPropertyList) ? "" : "/" + productPropertyList);
                }

            } else {
                rowStr1 +=  productName;
            }

            // Same prefix order as printSale110, built here by string concatenation instead of
            // insert: gift tag, then barcode, then remark appended, then index in front.
            if (jsonObject.has("IsGift") && StringUtil.isStringNotEmpty(jsonObject.getString("IsGift")) && "1".equals(jsonObject.getString("IsGift"))) {
                rowStr1 = "【赠】" + rowStr1;
            }
            if ("1".equals(showBarCodeText) && StringUtil.isStringNotEmpty(productBarcode)) {
                rowStr1 = "【" + productBarcode + "】" + rowStr1;
            }
            if ("1".equals(showSaleDetailRemark) && StringUtil.isStringNotEmpty(jsonObject.getString("SaleRemark"))) {
                rowStr1 = rowStr1 + "/" + jsonObject.getString("SaleRemark");
            }
            if ("1".equals(showItemIndex)) {
                rowStr1 = (i+1) + "." + rowStr1;
            }

            // The price is chosen by the same rule as the column title, and DiscountPrice is used
            // only when the detail has that key.
            String price = StringUtil.parseMoneyEdit(jsonObject.getString("SalePrice"), BaseActivity.MoneyDecimalDigits);
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && isSaleDetailDiscount.equals("1")) {
                if (jsonObject.has(SaleModifyDataAdapter.PARAM_DiscountPrice)) {
                    price = StringUtil.parseMoneyEdit(jsonObject.getString(SaleModifyDataAdapter.PARAM_DiscountPrice), BaseActivity.MoneyDecimalDigits);
                }
            }
            try {
                int length = rowStr1.getBytes("GBK").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The name line is sent whole with a newline and no width check, so it is neither
            // padded nor split here.
            printDataBusiness.send(rowStr1 + "\n");

            // The numbers row starts with an empty 6-wide cell under the product heading. The unit
            // has its own column instead of being appended to the quantity as in printSale110.
            if ("1".equals(compactLayout)) {
                rowStr2 += StringUtil.formatPrintStr("", 6)+
                        StringUtil.formatPrintStrToCenterNew(productCount, 9, true)+
                        StringUtil.formatPrintStrToCenterNew(price, 11, true)+
                        StringUtil.formatPrintStrToCenterNew(unitName, 6, true);
            } else {
                rowStr2 += StringUtil.formatPrintStr("", 6)+
                        StringUtil.formatPrintStrToCenterNew(price, 11, true)+
                        StringUtil.formatPrintStrToCenterNew(productCount, 9, true)+
                        StringUtil.formatPrintStrToCenterNew(unitName, 6, true);
            }
            printDataBusiness.send(rowStr2);
            printDataBusiness.send("\n");

            // Records print as date, two spaces and QPBDays, with no fixed-width cell.
            if ("1".equals(showQpbRecords) && UserLoginInfo.getInstances().getIsOpenQPB() && jsonObject.has("QPBRecords") && StringUtil.isStringNotEmpty(jsonObject.getString("QPBRecords")) && jsonObject.getJSONArray("QPBRecords") != null) {
                BusiUtil.sleep(deviceName);
                JSONArray qpbRecords = jsonObject.getJSONArray("QPBRecords");
                int qpbRecordsCount = qpbRecords.length();
                for (int flag3 = 0; flag3 < qpbRecordsCount; flag3++) {
                    JSONObject qpbObj = qpbRecords.getJSONObject(flag3);
                    String productionDate = BusiUtil.getValue(qpbObj, "ProductionDate");
                    String qpbDays = BusiUtil.getValue(qpbObj, "QPBDays");
                    printDataBusiness.send(
                            productionDate + "  " + qpbDays + "\n"
                    );
                }
            }

            //打印序列号
            if ("1".equals(showSerialNumbers) && UserLoginInfo.getInstances().getIsOpenSN() && jsonObject.has("SNList") && StringUtil.isStringNotEmpty(jsonObject.getString("SNList")) && jsonObject.getJSONArray("SNList") != null) {
                BusiUtil.sleep(deviceName);
                JSONArray qpbRecords = jsonObject.getJSONArray("SNList");
                int qpbRecordsCount = qpbRecords.length();
                buf.setLength(0);
                buf.append("序列号：");
                for (int flag3 = 0; flag3 < qpbRecordsCount; flag3++) {
                    JSONObject qpbObj = qpbRecords.getJSONObject(flag3);
                    String snNumber = BusiUtil.getValue(qpbObj, "SerialNo");
                    if (flag3 == 0) {
                        buf.append(snNumber);
                    } else {
                        buf.append("、" + snNumber);
                    }
                }
                buf.append("\n");
                printDataBusiness.send(buf.toString());
            }

            // Per-item subtotal: the label in a 16-wide cell and SaleAmt through
            // formatPrintStrToRight with 16, together 32. rowStr1 and rowStr2 are reused here
            // after the name and numbers rows were sent.
            rowStr1="小计金额";
            rowStr2=StringUtil.formatPrintStrToRight(formatAmount, 16);
            printDataBusiness.send(StringUtil.formatPrintStr(rowStr1, 16)+rowStr2);
            printDataBusiness.send("\n");
            BusiUtil.sleep(deviceName);
        }
        // The total row uses the numbers-row widths, with ProductCount under the quantity column
        // and SaleAmt in the last 6-wide cell, the one under the unit heading.
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 32));
        if ("1".equals(compactLayout)) {
            printDataBusiness.send(StringUtil.formatPrintStr("合计",6)+
                    StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 9, true)+
                    StringUtil.formatPrintStrToCenterNew("", 11, true)+
                    StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 6, true)
            );
        } else {
            printDataBusiness.send(StringUtil.formatPrintStr("合计",6)+
                    StringUtil.formatPrintStrToCenterNew("", 11, true)+
                    StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 9, true)+
                    StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 6, true)
            );
        }
        printDataBusiness.send("\n");

        // Discount line; product type 3 reads the warehouse switch here. DiscountType 1 shows
        // DisAmt, and anything else shows the rate.
        if ((3 != BusiUtil.getProductType() && "1".equals(showDiscount)) || (3 == BusiUtil.getProductType() && "1".equals(showWarehouse))) {
            String rowStr = "折扣率：" + saleInfoJson.getString("DiscountRate") + "%";
            int discountType = 0;
            if (saleInfoJson.has("DiscountType")) {
                discountType = saleInfoJson.getInt("DiscountType");
            }
            rowStr = 1 == discountType ? "折扣额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("DisAmt"), BaseActivity.MoneyDecimalDigits) : rowStr;
            printDataBusiness.send(StringUtil.formatPrintStr(rowStr, 32));
            printDataBusiness.send("\n");
        }

        // The tax amount needs the switch, IsOpenTaxRate "1" and a product type other than 3.
        if ("1".equals(showTaxAmount) && "1".equals(isOpenTaxRate) && 3 != BusiUtil.getProductType()) {
            printDataBusiness.send(StringUtil.formatPrintStr("折后税额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("TaxAmt"), BaseActivity.MoneyDecimalDigits), 32));
            printDataBusiness.send("\n");
        }

        // Other fee; product type 3 uses the discount switch instead.
        if ((3 != BusiUtil.getProductType() && "1".equals(showOtherFee)) ||
                (3 == BusiUtil.getProductType() && "1".equals(showDiscount))) {
            printDataBusiness.send(StringUtil.formatPrintStr("其他费用：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("OtherFee"), BaseActivity.MoneyDecimalDigits),32));
            printDataBusiness.send("\n");
        }

        BusiUtil.sleep(deviceName);

        // The red-packet line prints whenever RedPacket is non-empty and does not parse to 0, with
        // no switch involved; the RedPacket key must exist.
        if (StringUtil.isStringNotEmpty(saleInfoJson.getString("RedPacket")) && 0. != StringUtil.strToDouble(saleInfoJson.getString("RedPacket"))) {
            printDataBusiness.send("红包抵扣：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("RedPacket"), BaseActivity.MoneyDecimalDigits));
            printDataBusiness.send("\n");
        }
        // FractionAmt and DeductDeposit are required keys, and their lines appear only for
        // non-zero values; this layout has no deposit switch.
        String fractionAmt = saleInfoJson.getString("FractionAmt"); //抹零
        if (StringUtil.isStringNotEmpty(fractionAmt) && 0. != StringUtil.strToDouble(fractionAmt)) {
            printDataBusiness.send(StringUtil.formatPrintStr("抹零：" + StringUtil.parseMoneyEdit(fractionAmt, BaseActivity.MoneyDecimalDigits) ,32));
            printDataBusiness.send("\n");
        }
        String deductDeposit = saleInfoJson.getString("DeductDeposit"); //扣除订金
        if (StringUtil.isStringNotEmpty(deductDeposit) && 0. != StringUtil.strToDouble(deductDeposit)) {
            printDataBusiness.send(StringUtil.formatPrintStr("扣除订金：" + StringUtil.parseMoneyEdit(deductDeposit, BaseActivity.MoneyDecimalDigits),32));
            printDataBusiness.send("\n");
        }

        // The receivable amount line is always printed in this layout.
        printDataBusiness.send(StringUtil.formatPrintStr("应收金额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("FAReceAmt"), BaseActivity.MoneyDecimalDigits), 32));
        printDataBusiness.send("\n");
        BusiUtil.sleep(deviceName);

        JSONArray accountArray = null;
        // Account block; with product type 3, the tax switch decides it instead. Each account
        // prints its name and its amount on separate unpadded lines.
        if ((3 != BusiUtil.getProductType() && "1".equals(showAccounts)) || (3 == BusiUtil.getProductType() && "1".equals(showTaxAmount))) {
            if (saleInfoJson.has("AccountList")) {
                accountArray = saleInfoJson.getJSONArray("AccountList");
            }
            if (accountArray != null) {
                len = accountArray.length();
                for (int i = 0; i < len; i++) {
                    String accountName = accountArray.getJSONObject(i).getString("AccountName");
                    int accountNameLength = 0;
                    try {
                        accountNameLength = accountName.getBytes("GBK").length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    printDataBusiness.send("结算方式："+ accountName);
                    printDataBusiness.send("\n");
                    printDataBusiness.send("实收金额："+ StringUtil.parseMoneyEdit(accountArray.getJSONObject(i).getString("AccountAmt"), BaseActivity.MoneyDecimalDigits));
                    printDataBusiness.send("\n");
                }
            } else {
                String accountName = saleInfoJson.getString("AccountName");
                int accountNameLength = 0;
                try {
                    accountNameLength = accountName.getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                printDataBusiness.send("结算方式："+ accountName);
                printDataBusiness.send("\n");
                printDataBusiness.send("实收金额："+ StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits));
                printDataBusiness.send("\n");
            }
            BusiUtil.sleep(deviceName);
        }

        // The else test is the exact negation of the account-block test by De Morgan's laws, so
        // this single received line prints only when that block was skipped. A block that ran with
        // at most one account prints neither total line.
        if (null != accountArray && accountArray.length() > 1) {
            printDataBusiness.send("合计实收：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        } else if ((3 == BusiUtil.getProductType() || !"1".equals(showAccounts)) && (3 != BusiUtil.getProductType() || !"1".equals(showTaxAmount))) {
            printDataBusiness.send("实收金额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        }

        try {
            if (saleInfoJson.has("TradeTime") && StringUtil.isStringNotEmpty(saleInfoJson.getString("TradeTime"))) {
                printDataBusiness.send("收款时间: " + saleInfoJson.getString("TradeTime") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (saleInfoJson.has("TradeNo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("TradeNo"))) {
                if (BusiUtil.isYP1Print(deviceName) && saleInfoJson.getString("TradeNo").length() >= 19) {
                    // YP1 devices get the trade number split after its first 19 characters, with
                    // the rest on the next line. A shorter value is printed whole on one line.
                    printDataBusiness.send("收款流水号: " + saleInfoJson.getString("TradeNo").substring(0, 19) + "\n");
                    // With a 25-character TradeNo, this continuation line gets the last 6
                    // characters. Exactly 19 characters leave an empty continuation line, because
                    // substring(19) is then "".
                    printDataBusiness.send(saleInfoJson.getString("TradeNo").substring(19) + "\n");
                } else {
                    printDataBusiness.send("收款流水号: " + saleInfoJson.getString("TradeNo") + "\n");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (saleInfoJson.has("RefundStatus") && "1".equals(saleInfoJson.getString("RefundStatus"))) {
            try {
                if (saleInfoJson.has("RefundTime") && StringUtil.isStringNotEmpty(saleInfoJson.getString("RefundTime"))) {
                    printDataBusiness.send("退款时间: " + saleInfoJson.getString("RefundTime") + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (saleInfoJson.has("RefundNo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("RefundNo"))) {
                    if (BusiUtil.isYP1Print(deviceName) && saleInfoJson.getString("RefundNo").length() >= 19) {
                        // Same 19-character split as the trade number. A shorter refund number
                        // is printed whole on one line.
                        printDataBusiness.send("退款流水号: " + saleInfoJson.getString("RefundNo").substring(0, 19) + "\n");
                        printDataBusiness.send(saleInfoJson.getString("RefundNo").substring(19) + "\n");
                    } else {
                        printDataBusiness.send("退款流水号: " + saleInfoJson.getString("RefundNo") + "\n");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BusiUtil.sleep(deviceName);
        String rowStr;
        // ThisReceivables is required and read unconditionally, since this layout has no switch
        // for it. The debt and cumulative-debt lines are formatted with width 23.
        double thisReceivables = StringUtil.strToDouble(saleInfoJson.getString("ThisReceivables"));
        if (0. != thisReceivables) {
            rowStr = "本单欠款：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ThisReceivables"), BaseActivity.MoneyDecimalDigits);
            printDataBusiness.send(StringUtil.formatPrintStr(rowStr,23));
            printDataBusiness.send("\n");
        }
        // Cumulative debt; product type 3 uses the account switch instead.
        if ((3 != BusiUtil.getProductType() && "1".equals(showReceivables))
                || (3 == BusiUtil.getProductType() && "1".equals(showAccounts))) {
            rowStr = "累计欠款：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("TotalReceiveAmt"), BaseActivity.MoneyDecimalDigits);
            printDataBusiness.send(StringUtil.formatPrintStr(rowStr,23));
            printDataBusiness.send("\n");
        }

        // Same fixed-identifier substring test as printSale110; the balance line is sent unpadded.
        String accountId = saleInfoJson.getString("AccountId");
        boolean flagStore = accountId.indexOf("11111111-1111-1111-1111-111111111111") > -1;
        if (flagStore) {
            rowStr = "储值余额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("TotalStoreAmt"), BaseActivity.MoneyDecimalDigits);
            printDataBusiness.send(rowStr);
            printDataBusiness.send("\n");
        }

        // Remark line; product type 3 uses the other-fee switch instead.
        if ((3 != BusiUtil.getProductType() && "1".equals(showRemark))
                || (3 == BusiUtil.getProductType() && "1".equals(showOtherFee))) {
            printDataBusiness.send("备注：" + StringUtil.replaceNullStr(saleInfoJson.getString("SaleRemark")) + "\n");
        }

        BusiUtil.sleep(deviceName);

        //物流信息
        if ("1".equals(showLogistics) && saleInfoJson.has("LogisticsOrder") && StringUtil.isStringNotEmpty(saleInfoJson.getString("LogisticsOrder")) && StringUtil.isStringNotEmpty(saleInfoJson.getJSONObject("LogisticsOrder").getString("LogisticsNo"))) {
            // Same LogisticsOrder requirements as printSale110, including the six required fields.
            JSONObject logisticsOrder = saleInfoJson.getJSONObject("LogisticsOrder");
            String logisticsCompany = logisticsOrder.getString("LogisticsCompany");
            String logisticsNo = logisticsOrder.getString("LogisticsNo");
            String receiverName = logisticsOrder.getString("ReceiverName");
            String receiverTel = logisticsOrder.getString("ReceivertTel");
            String receiverArea = logisticsOrder.getString("ReceiverArea");
            String receiverAddress = logisticsOrder.getString("ReceiverAddress");
            String logisticsStatus = "物流公司处理中";
            if (logisticsOrder.has("LogisticsPath") && logisticsOrder.getJSONArray("LogisticsPath").length() > 0) {
                logisticsStatus = logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionName") +
                        "（" + logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionDate") + "）";
            }
            // Enlarged output puts every logistics value on its own line, with BYTE_COMMANDS[4]
            // and without labels.
            if (enlargeFont.equals("1")) {//判断是否需要放大字体
                printDataBusiness.send(logisticsCompany, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(logisticsNo, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(logisticsStatus, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(receiverName, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(receiverTel, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(receiverArea + receiverAddress, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
            } else {
                printDataBusiness.send("物流公司：" + logisticsCompany);
                printDataBusiness.send("\n");
                printDataBusiness.send("物流单号：" + logisticsNo);
                printDataBusiness.send("\n");
                // The status line is sent without a label in this layout.
                printDataBusiness.send("" + logisticsStatus);
                printDataBusiness.send("\n");
                printDataBusiness.send("收件人：" + receiverName);
                printDataBusiness.send("\n");
                printDataBusiness.send("联系方式：" + receiverTel);
                printDataBusiness.send("\n");
                printDataBusiness.send("收件地址：" + receiverArea + receiverAddress);
                printDataBusiness.send("\n");
            }
            BusiUtil.sleep(deviceName);

        } else if ("1".equals(showLogistics) && (StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceDate")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientTel")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientLink")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceAddress")))) {

            // Fallback branch, with the same four-key precondition as printSale110.
            if (saleInfoJson.has("ReceDate") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceDate"))) {
                printDataBusiness.send("送货日期：" + StringUtil.replaceNullStr(saleInfoJson.getString("ReceDate")) + "\n");
            }

            if (saleInfoJson.has("LogisticsInfo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("LogisticsInfo"))) {
                // LogisticsInfo is split on "、" and each non-empty piece is printed on its own
                // line, so "a、、b" prints two lines.
                String[] logisticsArray = saleInfoJson.getString("LogisticsInfo").split("、");
                int logisticsArrayLen = logisticsArray.length;
                for (int i = 0; i < logisticsArrayLen; i++) {
                    if(StringUtil.isStringNotEmpty(logisticsArray[i])){
                        if (enlargeFont.equals("1")) {
                            printDataBusiness.send(logisticsArray[i], PrintDataBusiness.BYTE_COMMANDS[4]);
                            printDataBusiness.send("\n");
                        }else{
                            printDataBusiness.send(logisticsArray[i]);
                            printDataBusiness.send("\n");
                        }
                    }

                }
            }

            // The enlarged contact uses width 16 with BYTE_COMMANDS[4]; the normal contact uses a
            // labelled 32-wide cell. Each delivery field ends its own line.
            if (saleInfoJson.has("ClientLink") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientLink"))) {
                if (enlargeFont.equals("1")){
                    printDataBusiness.send(StringUtil.formatPrintStr(StringUtil.replaceNullStr(saleInfoJson.getString("ClientLink")), 16), PrintDataBusiness.BYTE_COMMANDS[4]);
                    printDataBusiness.send("\n");
                }else{
                    printDataBusiness.send(StringUtil.formatPrintStr("客户联系人：" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientLink")), 32));
                    printDataBusiness.send("\n");
                }
            }

            if (saleInfoJson.has("ClientTel") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientTel"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(""+StringUtil.replaceNullStr(saleInfoJson.getString("ClientTel")), PrintDataBusiness.BYTE_COMMANDS[4]);
                }else{
                    printDataBusiness.send("联系电话：" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientTel")));
                }

                printDataBusiness.send("\n");
            }

            if (saleInfoJson.has("DeliveryArea") && StringUtil.isStringNotEmpty(saleInfoJson.getString("DeliveryArea"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send("" + saleInfoJson.getString("DeliveryArea"), PrintDataBusiness.BYTE_COMMANDS[4]);
                }else{
                    printDataBusiness.send("所属地区：" + saleInfoJson.getString("DeliveryArea"));
                }
                printDataBusiness.send("\n");
            }

            if (saleInfoJson.has("ReceAddress") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceAddress"))) {
                String address = saleInfoJson.getString("ReceAddress");
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(address) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                }else {
                    printDataBusiness.send("送货地址：" + StringUtil.replaceNullStr(address) + "\n");
                }
            }
        }

        // Cloud and AMSDK devices skip the QR images entirely: the footer and then sendPrintEnd
        // are sent, all on this thread.
        if (BusiUtil.isCloudPrint(deviceName) || BusiUtil.isAMSDKPrint(deviceName)) { //云打印机特殊处理
            printFooter58(bottomTitle, printDataBusiness, deviceName);
            printDataBusiness.sendPrintEnd(58, false);
        } else {
            // Entries go in the order electronic bill (Type 1), mini program (Type 3), pay code
            // (Type 2), each with an ImageName sent to the server. The pay code's ImageName comes
            // from imageShowName.
            JSONArray imageList = new JSONArray();
            if ("1".equals(showElectronicQrCode) && StringUtil.isStringNotEmpty(printSaleOrderEleUrl)) {
                imageList.put(
                        new JSONObject().put("Type", 1).put("ImageUrl", printSaleOrderEleUrl).put("ImageName", "扫描可查看电子单据")
                );
            }

            if ("1".equals(showMiniProgramQrCode) && StringUtil.isStringNotEmpty(printSaleOrderWXUrl)) {
                imageList.put(
                        new JSONObject().put("Type", 3).put("ImageUrl", printSaleOrderWXUrl).put("ImageName", "扫描访问小程序商城")
                );
            }

            if ("1".equals(showPayQrCode) && StringUtil.isStringNotEmpty(payCode)) {
                imageList.put(
                        new JSONObject().put("Type", 2).put("ImageUrl", payCode).put("ImageName", imageShowName)
                );
            }

            // SDK devices: sendPrintEnd is called before the request, so the text sent so far is
            // handed off first. The callback then prints the bitmap, clears print data, sends the
            // footer (plus 3 space lines on YP1) and calls sendPrintEnd again.
            if (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName)) { //SDK打印
                if (imageList.length() > 0) {
                    printDataBusiness.sendPrintEnd(58, false);
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("ImageList", imageList);
                        postData.put("PageType", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                        String eleBillNo = responseObj.getJSONObject("Data").getString("ImageUrl");
                        // When ImageUrl is empty, this path sends nothing more and no footer
                        // follows; the text was already ended before the request.
                        if (StringUtil.isStringNotEmpty(eleBillNo)) {
                            printDataBusiness.downloadImage(eleBillNo, bitmap -> {
                                if (BusiUtil.isYP1Print(deviceName)) {
                                    // The third argument is 26 per entry, 78 for three entries;
                                    // the second stays 48 for both printer classes.
                                    YP1Printer.printImage(bitmap, 48, 26 * imageList.length());
                                } else if (BusiUtil.isPTSDKPrint(deviceName)) {
                                    JCPrinter.printImage(bitmap, 48, 26 * imageList.length());
                                }
                                printDataBusiness.clearPrintData();
                                printFooter58(bottomTitle, printDataBusiness, deviceName);
                                if (BusiUtil.isYP1Print(deviceName)) {
                                    printDataBusiness.sendSpaceLine(3);
                                }
                                printDataBusiness.sendPrintEnd(58, false);
                            });
                        }
                    }, (JSONObject responseObj) -> {
                        // Errors only show the server's Message, and no footer is sent on this
                        // path.
                        AndroidUtil.showToast(responseObj.getString("Message"));
                    }, postData, "User/Common/GenOneImg");
                } else {
                    printFooter58(bottomTitle, printDataBusiness, deviceName);
                    printDataBusiness.sendPrintEnd(58, false);
                }
            } else {
                // Other devices: the image goes through printImageForCode. Its callback sends the
                // footer, four blank lines and BYTE_COMMANDS[20]. Exceptions there are caught and
                // dropped, so they do not escape the callback.
                if (imageList.length() > 0) {
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("ImageList", imageList);
                        postData.put("PageType", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                        String eleBillNo = responseObj.getJSONObject("Data").getString("ImageUrl");
                        if (StringUtil.isStringNotEmpty(eleBillNo)) {
                            // The first size argument is 250 per entry, 750 for three entries; the
                            // second is 440.
                            printDataBusiness.printImageForCode(eleBillNo, () -> {
                                printFooter58(bottomTitle, printDataBusiness, deviceName);
                                BusiUtil.sleep(deviceName);
                                try {
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                                } catch (Exception e) {
                                }
                            }, imageList.length() * 250, 440);
                        } else {
                            // Empty ImageUrl: footer, one blank line and BYTE_COMMANDS[20],
                            // without an image.
                            printFooter58(bottomTitle, printDataBusiness, deviceName);
                            try {
                                printDataBusiness.send(" \n");
                                printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                            } catch (Exception e) {
                            }
                        }

                    }, (JSONObject responseObj) -> {
                        AndroidUtil.showToast(responseObj.getString("Message"));

                    }, postData, "User/Common/GenOneImg");
                } else {
                    // No QR entries: the same short ending is sent synchronously.
                    printFooter58(bottomTitle, printDataBusiness, deviceName);
                    try {
                        printDataBusiness.send(" \n");
                        printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Prints the 48-wide layout, structured like printSale58 but with an amount column and summary
     * cells placed side by side in 24-wide pairs. Tax rates get a column whenever IsOpenTaxRate is
     * "1"; showTaxRateColumn is not read. Logo handling matches printSale58 except for PageType 2
     * and larger image arguments.
     */
    public static void printSale80(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject saleInfoJson, String deviceName, String printSaleOrderEleUrl, String printSaleOrderWXUrl, String isSaleDetailDiscount) throws Exception {
        // Marks that buf holds at least one 24-wide summary cell. The line is sent, and buf and
        // flag are reset, before the next pair starts.
        int flag = 0;
        boolean needNextLine;
        StringBuilder buf = new StringBuilder();

        LogUtil.d(BusiUtil.Log_Tag, "开始立即打印里的打印方法");
        // Same required header keys and FieldN ladder as printSale110.
        topTitle = printJson.getString("TopTitle");
        enlargeFont = printJson.getString("IsEnlargeFont");
        bottomTitle = printJson.getString("BottomTitle");
        if (printJson.has("PayCode")) {
            payCode = printJson.getString("PayCode");
        }
        if (printJson.has("ImageShowName")) {
            imageShowName = printJson.getString("ImageShowName");
        }
        if (printJson.has("Field1")) {
            showSaleType = printJson.getString("Field1");
        }
        if (printJson.has("Field2")) {
            showWarehouse = printJson.getString("Field2");
        }
        if (printJson.has("Field3")) {
            showDiscount  = printJson.getString("Field3");
        }
        if (printJson.has("Field4")) {
            showTaxAmount = printJson.getString("Field4");
        }
        if (printJson.has("Field5")) {
            showOtherFee = printJson.getString("Field5");
        }
        if (printJson.has("Field6")) {
            showAccounts = printJson.getString("Field6");
        }
        if (printJson.has("Field7")) {
            showRemark = printJson.getString("Field7");
        }
        if (printJson.has("Field8")) {
            showReceivables = printJson.getString("Field8");
        }
        if (printJson.has("Field9")) {
            showProductProperty = printJson.getString("Field9");
        }
        if (printJson.has("Field10")) {
            showBarCodeText = printJson.getString("Field10");
        }
        if (printJson.has("Field11")) {
            showLogistics = printJson.getString("Field11");
        }
        if (printJson.has("Field12")) {
            showRedPacket = printJson.getString("Field12");
        }
        if (printJson.has("Field13")) {
            showProductBarcode = printJson.getString("Field13");
        }
        if (printJson.has("Field14")) {
            showQpbRecords = printJson.getString("Field14");
        }
        if (printJson.has("Field15")) {
            showTaxRateColumn = printJson.getString("Field15");
        }
        if (printJson.has("Field16")) {
            showDeductDeposit = printJson.getString("Field16");
        }
        if (printJson.has("Field17")) {
            showReceivableAmount = printJson.getString("Field17");
        }
        if (printJson.has("Field18")) {
            printJson.getString("Field18");
        }
        if (printJson.has("Field19")) {
            showThisReceivables = printJson.getString("Field19");
        }
        if (printJson.has("Field20")) {
            showCreator = printJson.getString("Field20");
        }
        if (printJson.has("Field21")) {
            showCreateTime = printJson.getString("Field21");
        }
        if (printJson.has("Field22")) {
            showPrintCount = printJson.getString("Field22");
        }
        if (printJson.has("Field23")) {
            showPrintTime = printJson.getString("Field23");
        }
        if (printJson.has("Field24")) {
            showSignatureLine = printJson.getString("Field24");
        }
        if (printJson.has("Field25")) {
            showElectronicQrCode = printJson.getString("Field25");
        }
        if (printJson.has("Field26")) {
            showMiniProgramQrCode = printJson.getString("Field26");
        }
        if (printJson.has("Field27")) {
            showPayQrCode = printJson.getString("Field27");
        }
        if (printJson.has("Field28")) {
            showSerialNumbers = printJson.getString("Field28");
        }
        if (printJson.has("Field29")) {
            showSaleDetailRemark = printJson.getString("Field29");
        }
        if (printJson.has("Field30")) {
            showLogoImage = printJson.getString("Field30");
        }

        if (printJson.has("Field31")) {
            showItemIndex = printJson.getString("Field31");
        }

        if (printJson.has("Field32")) {
            compactLayout = printJson.getString("Field32");
        }

        CountDownLatch detailLatch = new CountDownLatch(1);
        if ("1".equals(showLogoImage) && !BusiUtil.isCloudPrint(deviceName) && !BusiUtil.isAMSDKPrint(deviceName)) {
            //打印LOGO
            JSONObject postData = new JSONObject();
            JSONArray imageList = new JSONArray();
            JSONObject logoJsonObj = new JSONObject();
            logoJsonObj.put("ImageUrl", StringUtil.isStringEmpty(UserLoginInfo.getInstances().getContactLogo()) ? APPConstants.DefaultLogoUrl : UserLoginInfo.getInstances().getContactLogo());
            imageList.put(logoJsonObj);
            try {
                postData.put("ImageList", imageList);
                postData.put("BusiType", 1);
                // PageType 2 is sent here and in the QR requests below, where printSale58 sends 1.
                postData.put("PageType", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                String logoUrl = responseObj.getJSONObject("Data").getString("ImageUrl");

                if (StringUtil.isStringNotEmpty(logoUrl)) {
                    // YP1 keeps 48 as its second argument while the JC class gets 70 here, whereas
                    // printSale58 gives both 48. printImageForCode gets 210 and 600.
                    if (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName)) { //SDK打印
                        printDataBusiness.downloadImage(logoUrl, bitmap -> {
                            if (BusiUtil.isYP1Print(deviceName)) {
                                YP1Printer.printImage(bitmap, 48, 23);
                            } else if (BusiUtil.isPTSDKPrint(deviceName)) {
                                JCPrinter.printImage(bitmap, 70, 23);
                            }
                            detailLatch.countDown();
                        });
                    } else {
                        printDataBusiness.printImageForCode(logoUrl, () -> {
                            detailLatch.countDown();
                        }, 210, 600);
                    }
                } else {
                    detailLatch.countDown();
                }

            }, (JSONObject responseObj) -> {
                detailLatch.countDown();
                AndroidUtil.showToast(responseObj.getString("Message"));
            }, postData, "User/Common/GenOneImg");
            // Reached only after one of the countDown paths above ran, so all the text below
            // follows the logo step on this thread. The QR step at the end does not wait in this
            // way.
            detailLatch.await();
        }

        //打印头部标题
        if (StringUtil.isStringNotEmpty(topTitle)) {
            // Titles are centred to 24 under the enlarged flag with BYTE_COMMANDS[4], and to 48
            // otherwise.
            String[] topTitleArr = topTitle.split("\n");
            for (String str : topTitleArr) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 24, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 48, false) + "\n");
                }
            }
        }
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("销售单", 48, false) + "\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 48));


        String clientName = BusiUtil.getValue(saleInfoJson, "ClientName");//客户名称
        String saleNo = BusiUtil.getValue(saleInfoJson, "SaleNo");//单号
        String manageName = BusiUtil.getValue(saleInfoJson, "SaleUserName");//经办人

        // Customer line: enlarged output sends the bare name, otherwise a labelled 48-wide line.
        if (enlargeFont.equals("1")) {
            printDataBusiness.send(clientName, PrintDataBusiness.BYTE_COMMANDS[4]);
            printDataBusiness.send("\n");
        } else {
            buf.setLength(0);
            buf.append("客户：" + clientName);
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 48) + "\n");
        }

        // Sale type and warehouse are two 24-wide cells sharing a line; needNextLine adds the
        // newline only if one of them printed.
        needNextLine = false;
        buf.setLength(0);
        if ("1".equals(showSaleType)) {
            buf.append("销售类型：" + BusiUtil.getValue(saleInfoJson, "BillTypeStr"));
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 24));
            needNextLine = true;
        }

        String warehouseName = saleInfoJson.getString("WarehouseName");
        if ("1".equals(showWarehouse) && 3 != BusiUtil.getProductType() && StringUtil.isStringNotEmpty(warehouseName) && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) {
            buf.setLength(0);
            buf.append("出库仓库：" + warehouseName);
            printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 24));
            needNextLine = true;
        }

        if (needNextLine) {
            printDataBusiness.send("\n");
            needNextLine = false;
        }

        // The handler takes a full line. The order number and the date then share a line as two
        // 24-wide cells, ended by the newline before the "=" rule.
        buf.setLength(0);
        buf.append("经手人：" + manageName);
        printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 48) + "\n");

        buf.setLength(0);
        buf.append("单号：" + saleNo);
        printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 24));
        BusiUtil.sleep(deviceName);

        buf.setLength(0);
        buf.append("日期：" + BusiUtil.getValue(saleInfoJson, "SaleDate").substring(0, 10));
        printDataBusiness.send(StringUtil.formatPrintStr(buf.toString(), 24));
        printDataBusiness.send("\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 48));

        String priceTitle = "单价";
        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && isSaleDetailDiscount.equals("1")) {
            priceTitle = "折后单价";
        }

        String isOpenTaxRate = "0";
        try {
            isOpenTaxRate = saleInfoJson.getString("IsOpenTaxRate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set whenever the sale has tax rates enabled. Widths are 6+8+10+6+6+12 with tax and
        // 6+8+14+6+14 without, both totalling 48.
        int flag3 = 0;
        if ("1".equals(isOpenTaxRate)) {
            flag3 = 1;
            if ("1".equals(compactLayout)) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("数量", 8, true) +
                        StringUtil.formatPrintStrToCenterNew(priceTitle.trim(), 10, true) +
                        StringUtil.formatPrintStrToCenterNew("单位", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("税率", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("金额", 12, true));
            } else {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(priceTitle.trim(), 10, true) +
                        StringUtil.formatPrintStrToCenterNew("数量", 8, true) +
                        StringUtil.formatPrintStrToCenterNew("单位", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("税率", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("金额", 12, true));
            }
        } else {
            if ("1".equals(compactLayout)) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("数量", 8, true) +
                        StringUtil.formatPrintStrToCenterNew(priceTitle.trim(), 14, true) +
                        StringUtil.formatPrintStrToCenterNew("单位", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("金额", 14, true));
            } else {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(priceTitle.trim(), 14, true) +
                        StringUtil.formatPrintStrToCenterNew("数量", 8, true) +
                        StringUtil.formatPrintStrToCenterNew("单位", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("金额", 14, true));
            }
        }

        printDataBusiness.send("\n");


        // Detail loop like printSale58's, but without a subtotal line, since amounts have their
        // own column in the numbers row.
        JSONArray details = saleInfoJson.getJSONArray("SaleDetails");
        int len = details.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = details.getJSONObject(i);
            String productName = jsonObject.getString("ProductName");
            String productForm = jsonObject.getString("ProductForm");
            String unitName = jsonObject.getString("UnitName");
            String productPropertyList = jsonObject.getString("PropertyList");
            String productBarcode = jsonObject.getString("BarCode");//商品条码

            String productCount = jsonObject.getString("SaleCount");
            if (1 == jsonObject.getInt("IsDecimal")) {
                productCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(jsonObject.getString("SaleCount")), UserLoginInfo.getInstances().getCountDecimalDigits());
            }
            String formatAmount = StringUtil.parseMoneyEdit(jsonObject.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits);
            // TaxRate is printed with a percent sign only in the tax layout, but it is read for
            // every detail, so the key must exist.
            String TaxRate = jsonObject.getString("TaxRate");

            String rowStr2;

            // Field12, held in showRedPacket, decides the barcode command, as in printSale58.
            if ("1".equals(showRedPacket) && StringUtil.isStringNotEmpty(productBarcode)) {
                printDataBusiness.send(PrintUtil.getBarcodeCmd(productBarcode, printDataBusiness.getDeviceName()), true, productBarcode);
                printDataBusiness.send("\n");
            }

            buf.setLength(0);
            // Product type 3 uses the remark switch for properties.
            if (("1".equals(showProductProperty) && 3 != BusiUtil.getProductType()) ||
                    ("1".equals(showRemark) && 3 == BusiUtil.getProductType())) {
                if (productPropertyList.contains("/")) {
                    buf.append(productName);
                    buf.append(StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm);
                    buf.append(StringUtil.isStringEmpty(productPropertyList) ? "" : productPropertyList);
                } else {
                    buf.append(productName);
                    buf.append((StringUtil.isStringEmpty(productForm)) ? "" : "/" + productForm);
                    buf.append((StringUtil.isStringEmpty(productPropertyList)) ? "" : "/" + productPropertyList);
                }
            } else {
                buf.append(productName);
            }
            if (jsonObject.has("IsGift") && StringUtil.isStringNotEmpty(jsonObject.getString("IsGift")) && "1".equals(jsonObject.getString("IsGift"))) {
                buf.insert(0, "【赠】");
            }
            if ("1".equals(showBarCodeText) && StringUtil.isStringNotEmpty(productBarcode)) {
                buf.insert(0, "【" + productBarcode + "】");
            }
            if ("1".equals(showSaleDetailRemark) && StringUtil.isStringNotEmpty(jsonObject.getString("SaleRemark"))) {
                buf.append("/" + jsonObject.getString("SaleRemark"));
            }
            if ("1".equals(showItemIndex)) {
                buf.insert(0, (i+1) + ".");
            }

            String price = StringUtil.parseMoneyEdit(jsonObject.getString("SalePrice"), BaseActivity.MoneyDecimalDigits);
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && isSaleDetailDiscount.equals("1")) {
                if (jsonObject.has(SaleModifyDataAdapter.PARAM_DiscountPrice)) {
                    price = StringUtil.parseMoneyEdit(jsonObject.getString(SaleModifyDataAdapter.PARAM_DiscountPrice), BaseActivity.MoneyDecimalDigits);
                }
            }
            int length = 0;
            try {
                length = buf.toString().getBytes("GBK").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The name line is sent whole; the numbers row below repeats the header's column
            // order.
            printDataBusiness.send(buf.toString() + "\n");

            if (flag3 != 0) {
                if ("1".equals(compactLayout)) {
                    printDataBusiness.send(StringUtil.formatPrintStr("", 6) +
                            StringUtil.formatPrintStrToCenterNew(productCount, 8, true) +
                            StringUtil.formatPrintStrToCenterNew(price, 10, true) +
                            StringUtil.formatPrintStrToCenterNew(unitName, 6, true) +
                            StringUtil.formatPrintStrToCenterNew(TaxRate + "%", 6, true) +
                            StringUtil.formatPrintStrToCenterNew(formatAmount, 12, true)
                    );
                } else {
                    rowStr2 = StringUtil.formatPrintStr("", 6) +
                            StringUtil.formatPrintStrToCenterNew(price, 10, true) +
                            StringUtil.formatPrintStrToCenterNew(productCount, 8, true) +
                            StringUtil.formatPrintStrToCenterNew(unitName, 6, true) +
                            StringUtil.formatPrintStrToCenterNew(TaxRate + "%", 6, true) +
                            StringUtil.formatPrintStrToCenterNew(formatAmount, 12, true);
                    printDataBusiness.send(rowStr2);
                }
            } else {
                if ("1".equals(compactLayout)) {
                    printDataBusiness.send(StringUtil.formatPrintStr("", 6) +
                            StringUtil.formatPrintStrToCenterNew(productCount, 8, true) +
                            StringUtil.formatPrintStrToCenterNew(price, 14, true) +
                            StringUtil.formatPrintStrToCenterNew(unitName, 6, true) +
                            StringUtil.formatPrintStrToCenterNew(formatAmount, 14, true)
                    );
                } else {
                    rowStr2 = StringUtil.formatPrintStr("", 6) +
                            StringUtil.formatPrintStrToCenterNew(price, 14, true) +
                            StringUtil.formatPrintStrToCenterNew(productCount, 8, true) +
                            StringUtil.formatPrintStrToCenterNew(unitName, 6, true) +
                            StringUtil.formatPrintStrToCenterNew(formatAmount, 14, true);
                    printDataBusiness.send(rowStr2);
                }
            }
            printDataBusiness.send("\n");

            // Records print when the product type is 51 and the Field14 switch is on, or when the
            // product type is anything else and the Field13 switch is on. The QPB login flag and a
            // non-empty array are needed in both cases.
            if (("1".equals(showQpbRecords) && 51 == BusiUtil.getProductType()) ||
                    ("1".equals(showProductBarcode) && 51 != BusiUtil.getProductType())) {
                if(UserLoginInfo.getInstances().getIsOpenQPB() && jsonObject.has("QPBRecords") && StringUtil.isStringNotEmpty(jsonObject.getString("QPBRecords")) && jsonObject.getJSONArray("QPBRecords") != null) {
                    BusiUtil.sleep(deviceName);
                    JSONArray qpbRecords = jsonObject.getJSONArray("QPBRecords");
                    int qpbRecordsCount = qpbRecords.length();
                    for (int flag50 = 0; flag50 < qpbRecordsCount; flag50++) {
                        JSONObject qpbObj = qpbRecords.getJSONObject(flag50);
                        String productionDate = BusiUtil.getValue(qpbObj, "ProductionDate");
                        String qpbDays = BusiUtil.getValue(qpbObj, "QPBDays");
                        printDataBusiness.send(
                                productionDate + "  " + qpbDays + "\n"
                        );
                    }
                }
            }

            //打印序列号
            if ("1".equals(showSerialNumbers) && UserLoginInfo.getInstances().getIsOpenSN() && jsonObject.has("SNList") && StringUtil.isStringNotEmpty(jsonObject.getString("SNList")) && jsonObject.getJSONArray("SNList") != null) {
                BusiUtil.sleep(deviceName);
                JSONArray qpbRecords = jsonObject.getJSONArray("SNList");
                int qpbRecordsCount = qpbRecords.length();
                buf.setLength(0);
                buf.append("序列号：");
                for (int flag51 = 0; flag51 < qpbRecordsCount; flag51++) {
                    JSONObject qpbObj = qpbRecords.getJSONObject(flag51);
                    String snNumber = BusiUtil.getValue(qpbObj, "SerialNo");
                    if (flag51 == 0) {
                        buf.append(snNumber);
                    } else {
                        buf.append("、" + snNumber);
                    }
                }
                buf.append("\n");
                printDataBusiness.send(buf.toString());
            }
            BusiUtil.sleep(deviceName);

        }
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 48));

        // Total row: ProductCount under the quantity column and SaleAmt under the last amount
        // column, with empty cells elsewhere so that the columns stay aligned.
        if (flag3 != 0) {
            if ("1".equals(compactLayout)) {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 6) +
                        StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 8, true) +
                        StringUtil.formatPrintStrToCenterNew("", 10, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 12, true)
                );
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 6) +
                        StringUtil.formatPrintStrToCenterNew("", 10, true) +
                        StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 8, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 12, true)
                );
            }

        } else {
            if ("1".equals(compactLayout)) {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 6) +
                        StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 8, true) +
                        StringUtil.formatPrintStrToCenterNew("", 14, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 14, true)
                );
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 6) +
                        StringUtil.formatPrintStrToCenterNew("", 14, true) +
                        StringUtil.formatPrintStrToCenterNew(saleInfoJson.getString("ProductCount"), 8, true) +
                        StringUtil.formatPrintStrToCenterNew("", 6, true) +
                        StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(saleInfoJson.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits), 14, true)
                );
            }
        }
        printDataBusiness.send("\n");

        // Summary cells are collected in buf two at a time, 24+24 = 48: discount with tax amount,
        // then other fee with FractionAmt. flag sends each pair only if something was added, then
        // resets for the next pair.
        buf.setLength(0);
        if ((3 != BusiUtil.getProductType() && "1".equals(showDiscount)) ||
                (3 == BusiUtil.getProductType() && "1".equals(showWarehouse))) {
            String discountStr = "折扣率：" + saleInfoJson.getString("DiscountRate") + "%";
            int discountType = 0;
            if (saleInfoJson.has("DiscountType")) {
                discountType = saleInfoJson.getInt("DiscountType");
            }
            discountStr = 1 == discountType ? "折扣额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("DisAmt"), BaseActivity.MoneyDecimalDigits) : discountStr;
            buf.append(StringUtil.formatPrintStr(discountStr, 24));
            flag = 1;
        }
        if ("1".equals(showTaxAmount) && "1".equals(isOpenTaxRate) && 3 != BusiUtil.getProductType()) {
            buf.append(StringUtil.formatPrintStr("折后税额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("TaxAmt"), BaseActivity.MoneyDecimalDigits), 24));
            flag = 1;
        }

        if (flag != 0) {
            printDataBusiness.send(buf.toString() + "\n");
            buf.setLength(0);
            flag = 0;
        }

        if ((3 != BusiUtil.getProductType() && "1".equals(showOtherFee)) || (3 == BusiUtil.getProductType() && "1".equals(showDiscount))) {
            buf.append(StringUtil.formatPrintStr("其他费用：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("OtherFee"), BaseActivity.MoneyDecimalDigits), 24));
            flag = 1;
        }
        String fractionAmt = saleInfoJson.getString("FractionAmt"); //抹零
        if (StringUtil.isStringNotEmpty(fractionAmt) && 0. != StringUtil.strToDouble(fractionAmt)) {
            buf.append(StringUtil.formatPrintStr("抹零：" + StringUtil.parseMoneyEdit(fractionAmt, BaseActivity.MoneyDecimalDigits), 24));
            flag = 1;
        }
        if (flag != 0) {
            printDataBusiness.send(buf.toString() + "\n");
            buf.setLength(0);
            flag = 0;
        }


        BusiUtil.sleep(deviceName);
        // flag is 0 here whichever way the previous pair went, so only a non-zero red packet
        // triggers this line, alone in its 24-wide cell.
        if (StringUtil.isStringNotEmpty(saleInfoJson.getString("RedPacket")) && 0. != StringUtil.strToDouble(saleInfoJson.getString("RedPacket"))) {
            buf.append(StringUtil.formatPrintStr("红包抵扣：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("RedPacket"), BaseActivity.MoneyDecimalDigits), 24));
            flag = 1;
        }
        if (flag != 0) {
            printDataBusiness.send(buf.toString() + "\n");
            buf.setLength(0);
        }

        // The receivable amount always prints, followed by the deposit cell when that is non-zero,
        // and the newline after them closes the line.
        String rowStr = "应收金额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("FAReceAmt"), BaseActivity.MoneyDecimalDigits);
        printDataBusiness.send(StringUtil.formatPrintStr(rowStr, 24));

        String deductDeposit = saleInfoJson.getString("DeductDeposit");
        if (StringUtil.isStringNotEmpty(deductDeposit) && 0. != StringUtil.strToDouble(deductDeposit)) {
            rowStr = "扣除订金：" + StringUtil.parseMoneyEdit(deductDeposit, BaseActivity.MoneyDecimalDigits);
            printDataBusiness.send(StringUtil.formatPrintStr(rowStr, 24));
        }

        printDataBusiness.send("\n");
        BusiUtil.sleep(deviceName);

        JSONArray accountArray = null;
        // Without inner parentheses on the first half, && still binds tighter than ||, so this is
        // the same test as in the other layouts.
        if (3 != BusiUtil.getProductType() && "1".equals(showAccounts) ||
                (3 == BusiUtil.getProductType() && "1".equals(showTaxAmount))) {
            if (saleInfoJson.has("AccountList")) {
                accountArray = saleInfoJson.getJSONArray("AccountList");
            }
            if (accountArray != null) {
                len = accountArray.length();
                for (int i = 0; i < len; i++) {
                    String accountName = accountArray.getJSONObject(i).getString("AccountName");
                    int accountNameLength = 0;
                    try {
                        accountNameLength = accountName.getBytes("GBK").length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Each account prints its settlement name and received amount as two 24-wide
                    // cells on one line.
                    printDataBusiness.send(StringUtil.formatPrintStr("结算方式：" + accountName, 24) + StringUtil.formatPrintStr("实收金额：" + StringUtil.parseMoneyEdit(accountArray.getJSONObject(i).getString("AccountAmt"), BaseActivity.MoneyDecimalDigits), 24));
                    printDataBusiness.send("\n");
                }
            } else {
                String accountName = saleInfoJson.getString("AccountName");
                int accountNameLength = 0;
                try {
                    accountNameLength = accountName.getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                printDataBusiness.send(StringUtil.formatPrintStr("结算方式：" + accountName, 24) + StringUtil.formatPrintStr("实收金额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits), 24));
                printDataBusiness.send("\n");
            }
            BusiUtil.sleep(deviceName);
        }
        if (null != accountArray && accountArray.length() > 1) {
            printDataBusiness.send("合计实收：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        } else if ((3 == BusiUtil.getProductType() || !"1".equals(showAccounts)) && (3 != BusiUtil.getProductType() || !"1".equals(showTaxAmount))) {
            printDataBusiness.send("实收金额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ReceAmt"), BaseActivity.MoneyDecimalDigits) + "\n");
        }

        try {
            if (saleInfoJson.has("TradeTime") && StringUtil.isStringNotEmpty(saleInfoJson.getString("TradeTime"))) {
                printDataBusiness.send("收款时间: " + saleInfoJson.getString("TradeTime") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (saleInfoJson.has("TradeNo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("TradeNo"))) {
                // No 19-character split here; the trade number prints whole on one line in this
                // layout.
                printDataBusiness.send("收款流水号: " + saleInfoJson.getString("TradeNo") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (saleInfoJson.has("RefundStatus") && "1".equals(saleInfoJson.getString("RefundStatus"))) {
            try {
                if (saleInfoJson.has("RefundTime") && StringUtil.isStringNotEmpty(saleInfoJson.getString("RefundTime"))) {
                    printDataBusiness.send("退款时间: " + saleInfoJson.getString("RefundTime") + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (saleInfoJson.has("RefundNo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("RefundNo"))) {
                    printDataBusiness.send("退款流水号: " + saleInfoJson.getString("RefundNo") + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BusiUtil.sleep(deviceName);
        // ThisReceivables is required; the debt lines use width 23.
        double thisReceivables = StringUtil.strToDouble(saleInfoJson.getString("ThisReceivables"));
        if (0. != thisReceivables) {
            rowStr = "本单欠款：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("ThisReceivables"), BaseActivity.MoneyDecimalDigits);
            printDataBusiness.send(StringUtil.formatPrintStr(rowStr,23));
            printDataBusiness.send("\n");
        }

        if ((3 != BusiUtil.getProductType() && "1".equals(showReceivables)) ||
                (3 == BusiUtil.getProductType() && "1".equals(showAccounts))) {
            rowStr = "累计欠款：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("TotalReceiveAmt"), BaseActivity.MoneyDecimalDigits);
            printDataBusiness.send(StringUtil.formatPrintStr(rowStr,23));
            printDataBusiness.send("\n");
        }

        String accountId = saleInfoJson.getString("AccountId");
        // Same fixed-identifier substring test as the other layouts.
        boolean flagStore = accountId.indexOf("11111111-1111-1111-1111-111111111111") > -1;
        if (flagStore) {
            rowStr = "储值余额：" + StringUtil.parseMoneyEdit(saleInfoJson.getString("TotalStoreAmt"), BaseActivity.MoneyDecimalDigits);
            printDataBusiness.send(rowStr);
            printDataBusiness.send("\n");
        }

        if ((3 != BusiUtil.getProductType() && "1".equals(showRemark)) ||
                (3 == BusiUtil.getProductType() && "1".equals(showOtherFee))) {
            printDataBusiness.send("备注：" + StringUtil.replaceNullStr(saleInfoJson.getString("SaleRemark")) + "\n");
        }

        BusiUtil.sleep(deviceName);

        //物流信息
        if ("1".equals(showLogistics) && saleInfoJson.has("LogisticsOrder") && StringUtil.isStringNotEmpty(saleInfoJson.getString("LogisticsOrder")) && StringUtil.isStringNotEmpty(saleInfoJson.getJSONObject("LogisticsOrder").getString("LogisticsNo"))) {
            // Same LogisticsOrder requirements as printSale110; there is no cell padding in either
            // branch of this layout.
            JSONObject logisticsOrder = saleInfoJson.getJSONObject("LogisticsOrder");
            String logisticsCompany = logisticsOrder.getString("LogisticsCompany");
            String logisticsNo = logisticsOrder.getString("LogisticsNo");
            String receiverName = logisticsOrder.getString("ReceiverName");
            String receiverTel = logisticsOrder.getString("ReceivertTel");
            String receiverArea = logisticsOrder.getString("ReceiverArea");
            String receiverAddress = logisticsOrder.getString("ReceiverAddress");
            String logisticsStatus = "物流公司处理中";
            if (logisticsOrder.has("LogisticsPath") && logisticsOrder.getJSONArray("LogisticsPath").length() > 0) {
                logisticsStatus = logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionName") +
                        "（" + logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionDate") + "）";
            }
            if (enlargeFont.equals("1")) {//判断是否需要放大字体
                printDataBusiness.send(logisticsCompany, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(logisticsNo, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(logisticsStatus, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(receiverName, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(receiverTel, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
                printDataBusiness.send(receiverArea + receiverAddress, PrintDataBusiness.BYTE_COMMANDS[4]);
                printDataBusiness.send("\n");
            } else {
                printDataBusiness.send("物流公司：" + logisticsCompany);
                printDataBusiness.send("\n");
                printDataBusiness.send("物流单号：" + logisticsNo);
                printDataBusiness.send("\n");
                printDataBusiness.send("物流状态：" + logisticsStatus);
                printDataBusiness.send("\n");
                printDataBusiness.send("收件人：" + receiverName);
                printDataBusiness.send("\n");
                printDataBusiness.send("联系方式：" + receiverTel);
                printDataBusiness.send("\n");
                printDataBusiness.send("收件地址：" + receiverArea + receiverAddress);
                printDataBusiness.send("\n");
            }
            BusiUtil.sleep(deviceName);

        } else if ("1".equals(showLogistics) && (StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceDate")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientTel")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientLink")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceAddress")))) {

            if (saleInfoJson.has("ReceDate") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceDate"))) {
                printDataBusiness.send("送货日期：" + StringUtil.replaceNullStr(saleInfoJson.getString("ReceDate")) + "\n");
            }

            if (saleInfoJson.has("LogisticsInfo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("LogisticsInfo"))) {
                // Split on "、" as in printSale58; empty pieces are skipped.
                String[] logisticsArray = saleInfoJson.getString("LogisticsInfo").split("、");
                int logisticsArrayLen = logisticsArray.length;
                for (int i = 0; i < logisticsArrayLen; i++) {
                    if(StringUtil.isStringNotEmpty(logisticsArray[i])){
                        if (enlargeFont.equals("1")) {
                            printDataBusiness.send(logisticsArray[i], PrintDataBusiness.BYTE_COMMANDS[4]);
                            printDataBusiness.send("\n");
                        }else{
                            printDataBusiness.send(logisticsArray[i]);
                            printDataBusiness.send("\n");
                        }
                    }
                }
            }

            if (saleInfoJson.has("ClientLink") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientLink"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(saleInfoJson.getString("ClientLink")), PrintDataBusiness.BYTE_COMMANDS[4]);
                    printDataBusiness.send("\n");
                } else {
                    printDataBusiness.send("客户联系人：" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientLink")));
                    printDataBusiness.send("\n");
                }
            }

            if (saleInfoJson.has("ClientTel") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientTel"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send("" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientTel")), PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send("联系电话：" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientTel")));
                }
                printDataBusiness.send("\n");
            }

            if (saleInfoJson.has("DeliveryArea") && StringUtil.isStringNotEmpty(saleInfoJson.getString("DeliveryArea"))) {
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send("" + saleInfoJson.getString("DeliveryArea"), PrintDataBusiness.BYTE_COMMANDS[4]);
                }else{
                    printDataBusiness.send("所属地区：" + saleInfoJson.getString("DeliveryArea"));
                }
                printDataBusiness.send("\n");
            }

            if (saleInfoJson.has("ReceAddress") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceAddress"))) {
                String address = saleInfoJson.getString("ReceAddress");
                if (enlargeFont.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(address) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                }else{
                    printDataBusiness.send("送货地址：" + StringUtil.replaceNullStr(address) + "\n");
                }
            }
        }


        // Cloud and AMSDK devices end synchronously with the footer and sendPrintEnd(80, false),
        // with no QR images.
        if (BusiUtil.isCloudPrint(deviceName) || BusiUtil.isAMSDKPrint(deviceName)) { //云打印机特殊处理
            printFooter80(bottomTitle, printDataBusiness, deviceName);
            printDataBusiness.sendPrintEnd(80, false);
        } else {
            JSONArray imageList = new JSONArray();
            if ("1".equals(showElectronicQrCode) && StringUtil.isStringNotEmpty(printSaleOrderEleUrl)) {
                imageList.put(
                        new JSONObject().put("Type", 1).put("ImageUrl", printSaleOrderEleUrl).put("ImageName", "扫描可查看电子单据")
                );
            }

            if ("1".equals(showMiniProgramQrCode) && StringUtil.isStringNotEmpty(printSaleOrderWXUrl)) {
                imageList.put(
                        new JSONObject().put("Type", 3).put("ImageUrl", printSaleOrderWXUrl).put("ImageName", "扫描访问小程序商城")
                );
            }

            if ("1".equals(showPayQrCode) && StringUtil.isStringNotEmpty(payCode)) {
                imageList.put(
                        new JSONObject().put("Type", 2).put("ImageUrl", payCode).put("ImageName", imageShowName)
                );
            }

            if (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName)) { //SDK打印
                if (imageList.length() > 0) {
                    // SDK path as in printSale58, with 80 passed to sendPrintEnd both before the
                    // request and after the footer.
                    printDataBusiness.sendPrintEnd(80, false);
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("ImageList", imageList);
                        postData.put("PageType", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                        String eleBillNo = responseObj.getJSONObject("Data").getString("ImageUrl");
                        if (StringUtil.isStringNotEmpty(eleBillNo)) {
                            printDataBusiness.downloadImage(eleBillNo, bitmap -> {
                                if (BusiUtil.isYP1Print(deviceName)) {
                                    // The third argument is 26 for up to two entries and 52 for
                                    // three; the second is 70 for both printer classes.
                                    YP1Printer.printImage(bitmap, 70, imageList.length() <= 2 ? 26 : 52);
                                } else if (BusiUtil.isPTSDKPrint(deviceName)) {
                                    JCPrinter.printImage(bitmap, 70, imageList.length() <= 2 ? 26 : 52);
                                }
                                printDataBusiness.clearPrintData();
                                printFooter80(bottomTitle, printDataBusiness, deviceName);
                                if (BusiUtil.isYP1Print(deviceName)) {
                                    printDataBusiness.sendSpaceLine(3);
                                }
                                printDataBusiness.sendPrintEnd(80, false);
                            });
                        }
                    }, (JSONObject responseObj) -> {
                        AndroidUtil.showToast(responseObj.getString("Message"));
                    }, postData, "User/Common/GenOneImg");
                } else {
                    printFooter80(bottomTitle, printDataBusiness, deviceName);
                    printDataBusiness.sendPrintEnd(80, false);
                }
            } else {
                if (imageList.length() > 0) {
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("ImageList", imageList);
                        postData.put("PageType", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                        String eleBillNo = responseObj.getJSONObject("Data").getString("ImageUrl");
                        if (StringUtil.isStringNotEmpty(eleBillNo)) {
                            // The first size argument is 500 for three entries and 250 otherwise;
                            // the second is 600.
                            printDataBusiness.printImageForCode(eleBillNo, () -> {
                                printFooter80(bottomTitle, printDataBusiness, deviceName);
                                BusiUtil.sleep(deviceName);
                                try {
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                                } catch (Exception e) {
                                }
                            }, imageList.length() > 2 ? 500 : 250, 600);
                        } else {
                            printFooter80(bottomTitle, printDataBusiness, deviceName);
                            try {
                                printDataBusiness.send(" \n");
                                printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                            } catch (Exception e) {
                            }
                        }

                    }, (JSONObject responseObj) -> {
                        AndroidUtil.showToast(responseObj.getString("Message"));

                    }, postData, "User/Common/GenOneImg");
                } else {
                    printFooter80(bottomTitle, printDataBusiness, deviceName);
                    try {
                        printDataBusiness.send(" \n");
                        printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Prints the 48-wide layout with BYTE_COMMANDS[21] on almost every line, independent of the
     * enlarged-font flag. Items show price × quantity and an amount. Money values go through
     * trimDecimalZeros on the raw strings instead of parseMoneyEdit. IsDecimal, the discount price
     * title, tax columns and compactLayout are not used. Logo and QR handling match printSale80,
     * with printFooter80Big as the footer.
     */
    public static void printSale80_Big(PrintDataBusiness printDataBusiness, JSONObject printJson, JSONObject saleInfoJson, String deviceName, String printSaleOrderEleUrl, String printSaleOrderWXUrl, String isSaleDetailDiscount) throws Exception {
        StringBuilder buf = new StringBuilder();

        LogUtil.d(BusiUtil.Log_Tag, "开始立即打印里的打印方法");
        // Same required header keys and FieldN ladder as printSale110.
        topTitle = printJson.getString("TopTitle");
        enlargeFont = printJson.getString("IsEnlargeFont");
        bottomTitle = printJson.getString("BottomTitle");
        if (printJson.has("PayCode")) {
            payCode = printJson.getString("PayCode");
        }
        if (printJson.has("ImageShowName")) {
            imageShowName = printJson.getString("ImageShowName");
        }
        if (printJson.has("Field1")) {
            showSaleType = printJson.getString("Field1");
        }
        if (printJson.has("Field2")) {
            showWarehouse = printJson.getString("Field2");
        }
        if (printJson.has("Field3")) {
            showDiscount  = printJson.getString("Field3");
        }
        if (printJson.has("Field4")) {
            showTaxAmount = printJson.getString("Field4");
        }
        if (printJson.has("Field5")) {
            showOtherFee = printJson.getString("Field5");
        }
        if (printJson.has("Field6")) {
            showAccounts = printJson.getString("Field6");
        }
        if (printJson.has("Field7")) {
            showRemark = printJson.getString("Field7");
        }
        if (printJson.has("Field8")) {
            showReceivables = printJson.getString("Field8");
        }
        if (printJson.has("Field9")) {
            showProductProperty = printJson.getString("Field9");
        }
        if (printJson.has("Field10")) {
            showBarCodeText = printJson.getString("Field10");
        }
        if (printJson.has("Field11")) {
            showLogistics = printJson.getString("Field11");
        }
        if (printJson.has("Field12")) {
            showRedPacket = printJson.getString("Field12");
        }
        if (printJson.has("Field13")) {
            showProductBarcode = printJson.getString("Field13");
        }
        if (printJson.has("Field14")) {
            showQpbRecords = printJson.getString("Field14");
        }
        if (printJson.has("Field15")) {
            showTaxRateColumn = printJson.getString("Field15");
        }
        if (printJson.has("Field16")) {
            showDeductDeposit = printJson.getString("Field16");
        }
        if (printJson.has("Field17")) {
            showReceivableAmount = printJson.getString("Field17");
        }
        if (printJson.has("Field18")) {
            printJson.getString("Field18");
        }
        if (printJson.has("Field19")) {
            showThisReceivables = printJson.getString("Field19");
        }
        if (printJson.has("Field20")) {
            showCreator = printJson.getString("Field20");
        }
        if (printJson.has("Field21")) {
            showCreateTime = printJson.getString("Field21");
        }
        if (printJson.has("Field22")) {
            showPrintCount = printJson.getString("Field22");
        }
        if (printJson.has("Field23")) {
            showPrintTime = printJson.getString("Field23");
        }
        if (printJson.has("Field24")) {
            showSignatureLine = printJson.getString("Field24");
        }
        if (printJson.has("Field25")) {
            showElectronicQrCode = printJson.getString("Field25");
        }
        if (printJson.has("Field26")) {
            showMiniProgramQrCode = printJson.getString("Field26");
        }
        if (printJson.has("Field27")) {
            showPayQrCode = printJson.getString("Field27");
        }
        if (printJson.has("Field28")) {
            showSerialNumbers = printJson.getString("Field28");
        }
        if (printJson.has("Field29")) {
            showSaleDetailRemark = printJson.getString("Field29");
        }
        if (printJson.has("Field30")) {
            showLogoImage = printJson.getString("Field30");
        }

        if (printJson.has("Field31")) {
            showItemIndex = printJson.getString("Field31");
        }

        if (printJson.has("Field32")) {
            compactLayout = printJson.getString("Field32");
        }

        CountDownLatch detailLatch = new CountDownLatch(1);
        if ("1".equals(showLogoImage) && !BusiUtil.isCloudPrint(deviceName) && !BusiUtil.isAMSDKPrint(deviceName)) {
            //打印LOGO
            JSONObject postData = new JSONObject();
            JSONArray imageList = new JSONArray();
            JSONObject logoJsonObj = new JSONObject();
            logoJsonObj.put("ImageUrl", StringUtil.isStringEmpty(UserLoginInfo.getInstances().getContactLogo()) ? APPConstants.DefaultLogoUrl : UserLoginInfo.getInstances().getContactLogo());
            imageList.put(logoJsonObj);
            try {
                postData.put("ImageList", imageList);
                postData.put("BusiType", 1);
                postData.put("PageType", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                String logoUrl = responseObj.getJSONObject("Data").getString("ImageUrl");

                if (StringUtil.isStringNotEmpty(logoUrl)) {
                    if (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName)) { //SDK打印
                        printDataBusiness.downloadImage(logoUrl, bitmap -> {
                            if (BusiUtil.isYP1Print(deviceName)) {
                                YP1Printer.printImage(bitmap, 48, 23);
                            } else if (BusiUtil.isPTSDKPrint(deviceName)) {
                                JCPrinter.printImage(bitmap, 70, 23);
                            }
                            detailLatch.countDown();
                        });
                    } else {
                        printDataBusiness.printImageForCode(logoUrl, () -> {
                            detailLatch.countDown();
                        }, 210, 600);
                    }
                } else {
                    detailLatch.countDown();
                }

            }, (JSONObject responseObj) -> {
                detailLatch.countDown();
                AndroidUtil.showToast(responseObj.getString("Message"));
            }, postData, "User/Common/GenOneImg");
            detailLatch.await();
        }

        // Title lines are centred to 48 and always use BYTE_COMMANDS[21]; the fixed heading and
        // the rule after them are sent without it.
        if (StringUtil.isStringNotEmpty(topTitle)) {
            String[] topTitleArr = topTitle.split("\n");
            for (String str : topTitleArr) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 48, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
            }
        }
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("销售单", 48, false) + "\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 48));


        String clientName = BusiUtil.getValue(saleInfoJson, "ClientName");//客户名称
        String saleNo = BusiUtil.getValue(saleInfoJson, "SaleNo");//单号
        String manageName = BusiUtil.getValue(saleInfoJson, "SaleUserName");//经办人

        // Every header field is labelled, ends its own line and carries BYTE_COMMANDS[21]; nothing
        // is padded here.
        printDataBusiness.send("客户：" + clientName, PrintDataBusiness.BYTE_COMMANDS[21]);
        printDataBusiness.send("\n");

        if ("1".equals(showSaleType)) {
            printDataBusiness.send("销售类型：" + BusiUtil.getValue(saleInfoJson, "BillTypeStr"), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }
        String warehouseName = saleInfoJson.getString("WarehouseName");
        if ("1".equals(showWarehouse) && 3 != BusiUtil.getProductType() && StringUtil.isStringNotEmpty(warehouseName) && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) {
            printDataBusiness.send("出库仓库：" + warehouseName, PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        printDataBusiness.send("经手人：" + manageName, PrintDataBusiness.BYTE_COMMANDS[21]);
        printDataBusiness.send("\n");

        buf.setLength(0);
        buf.append("单号：" + saleNo);
        printDataBusiness.send(buf.toString(), PrintDataBusiness.BYTE_COMMANDS[21]);
        printDataBusiness.send("\n");
        BusiUtil.sleep(deviceName);

        buf.setLength(0);
        // The date is cut to 10 characters, as in the other layouts, and a shorter value throws.
        buf.append("日期：" + BusiUtil.getValue(saleInfoJson, "SaleDate").substring(0, 10));
        printDataBusiness.send(buf.toString(), PrintDataBusiness.BYTE_COMMANDS[21]);
        printDataBusiness.send("\n");
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 48));


        // Here IsOpenTaxRate only gates the tax amount line; there is no tax column.
        String isOpenTaxRate = "0";
        try {
            isOpenTaxRate = saleInfoJson.getString("IsOpenTaxRate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Header widths are 10+19+19 = 48: a product cell, then the price×quantity and amount
        // headings, both passed to formatPrintStrToRight.
        printDataBusiness.send(StringUtil.formatPrintStr("商品", 10)+
                StringUtil.formatPrintStrToRight("单价×数量", 19)+
                StringUtil.formatPrintStrToRight("金额", 19)
        , PrintDataBusiness.BYTE_COMMANDS[21]);

        printDataBusiness.send("\n");

        JSONArray details = saleInfoJson.getJSONArray("SaleDetails");
        int len = details.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = details.getJSONObject(i);
            String productName = jsonObject.getString("ProductName");
            String productForm = jsonObject.getString("ProductForm");
            String unitName = jsonObject.getString("UnitName");
            String productPropertyList = jsonObject.getString("PropertyList");
            String productBarcode = jsonObject.getString("BarCode");//商品条码

            //数量
            String productCount = jsonObject.getString("SaleCount");
            // SaleAmt and SaleCount are taken raw and only trimmed of decimal zeros when printed;
            // IsDecimal is not consulted.
            String formatAmount = jsonObject.getString("SaleAmt");


            if ("1".equals(showRedPacket) && StringUtil.isStringNotEmpty(productBarcode)) {
                printDataBusiness.send(PrintUtil.getBarcodeCmd(productBarcode, printDataBusiness.getDeviceName()), true, productBarcode);
                printDataBusiness.send("\n");
            }

            buf.setLength(0);
            if (("1".equals(showProductProperty) && 3 != BusiUtil.getProductType()) ||
                    ("1".equals(showRemark) && 3 == BusiUtil.getProductType())) {
                if (productPropertyList.contains("/")) {
                    buf.append(productName);
                    buf.append(StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm);
                    buf.append(StringUtil.isStringEmpty(productPropertyList) ? "" : productPropertyList);
                } else {
                    buf.append(productName);
                    buf.append((StringUtil.isStringEmpty(productForm)) ? "" : "/" + productForm);
                    buf.append((StringUtil.isStringEmpty(productPropertyList)) ? "" : "/" + productPropertyList);
                }
            } else {
                buf.append(productName);
            }


            if (jsonObject.has("IsGift") && StringUtil.isStringNotEmpty(jsonObject.getString("IsGift")) && "1".equals(jsonObject.getString("IsGift"))) {
                buf.insert(0, "【赠】");
            }
            if ("1".equals(showBarCodeText) && StringUtil.isStringNotEmpty(productBarcode)) {
                buf.insert(0, "【" + productBarcode + "】");
            }
            if ("1".equals(showSaleDetailRemark) && StringUtil.isStringNotEmpty(jsonObject.getString("SaleRemark"))) {
                buf.append("/" + jsonObject.getString("SaleRemark"));
            }
            if ("1".equals(showItemIndex)) {
                buf.insert(0, (i+1) + ".");
            }

            // The discounted price follows the same conditions as in the other layouts but stays a
            // raw string.
            String price = jsonObject.getString("SalePrice");
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && isSaleDetailDiscount.equals("1")) {
                if (jsonObject.has(SaleModifyDataAdapter.PARAM_DiscountPrice)) {
                    price = jsonObject.getString(SaleModifyDataAdapter.PARAM_DiscountPrice);
                }
            }
            printDataBusiness.send(buf.toString() + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
            buf.setLength(0);

            // Second row: an empty 10-wide cell under the product heading, then price×quantity
            // with the unit appended, then the amount, each of the last two through
            // formatPrintStrToRight with 19.
            buf.append(StringUtil.formatPrintStr("", 10) +
                    StringUtil.formatPrintStrToRight(StringUtil.trimDecimalZeros(price) + "×" + StringUtil.trimDecimalZeros(productCount) + unitName, 19) +
                    StringUtil.formatPrintStrToRight(StringUtil.trimDecimalZeros(formatAmount), 19));
            printDataBusiness.send(buf.toString(), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");

            // Same record condition as printSale80: Field14 for product type 51, Field13 for any
            // other type. The lines here also carry BYTE_COMMANDS[21].
            if (("1".equals(showQpbRecords) && 51 == BusiUtil.getProductType()) || ("1".equals(showProductBarcode) && 51 != BusiUtil.getProductType())) {
                if (UserLoginInfo.getInstances().getIsOpenQPB() && jsonObject.has("QPBRecords") && StringUtil.isStringNotEmpty(jsonObject.getString("QPBRecords")) && jsonObject.getJSONArray("QPBRecords") != null) {
                    BusiUtil.sleep(deviceName);
                    JSONArray qpbRecords = jsonObject.getJSONArray("QPBRecords");
                    int qpbRecordsCount = qpbRecords.length();
                    for (int flag50 = 0; flag50 < qpbRecordsCount; flag50++) {
                        JSONObject qpbObj = qpbRecords.getJSONObject(flag50);
                        String productionDate = BusiUtil.getValue(qpbObj, "ProductionDate");
                        String qpbDays = BusiUtil.getValue(qpbObj, "QPBDays");
                        printDataBusiness.send(productionDate + "  " + qpbDays + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
                    }
                }
            }

            //打印序列号
            if ("1".equals(showSerialNumbers) && UserLoginInfo.getInstances().getIsOpenSN() && jsonObject.has("SNList") && StringUtil.isStringNotEmpty(jsonObject.getString("SNList")) && jsonObject.getJSONArray("SNList") != null) {
                BusiUtil.sleep(deviceName);
                JSONArray qpbRecords = jsonObject.getJSONArray("SNList");
                int qpbRecordsCount = qpbRecords.length();
                buf.setLength(0);
                buf.append("序列号：");
                for (int flag51 = 0; flag51 < qpbRecordsCount; flag51++) {
                    JSONObject qpbObj = qpbRecords.getJSONObject(flag51);
                    String snNumber = BusiUtil.getValue(qpbObj, "SerialNo");
                    if (flag51 == 0) {
                        buf.append(snNumber);
                    } else {
                        buf.append("、" + snNumber);
                    }
                }
                buf.append("\n");
                printDataBusiness.send(buf.toString(), PrintDataBusiness.BYTE_COMMANDS[21]);
            }

            BusiUtil.sleep(deviceName);

        }
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 48));

        buf.setLength(0);
        // One total line: the count and amount joined into a single text and passed to
        // formatPrintStrToRight with the full 48.
        buf.append(StringUtil.formatPrintStrToRight("总数" + StringUtil.trimDecimalZeros(saleInfoJson.getString("ProductCount")) + "，合计" + StringUtil.trimDecimalZeros(saleInfoJson.getString("SaleAmt")), 48));
        printDataBusiness.send(buf.toString(), PrintDataBusiness.BYTE_COMMANDS[21]);
        printDataBusiness.send("\n");

        if ((3 != BusiUtil.getProductType() && "1".equals(showDiscount)) ||
                (3 == BusiUtil.getProductType() && "1".equals(showWarehouse))) {
            // Same discount rule as elsewhere, with DiscountRate and DisAmt trimmed instead of
            // money-formatted.
            String rowStr = "折扣率：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("DiscountRate")) + "%";
            int discountType = 0;
            if (saleInfoJson.has("DiscountType")) {
                discountType = saleInfoJson.getInt("DiscountType");
            }
            rowStr = 1 == discountType ? "折扣额：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("DisAmt")) : rowStr;
            printDataBusiness.send(rowStr, PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }
        if ("1".equals(showTaxAmount) && "1".equals(isOpenTaxRate) && 3 != BusiUtil.getProductType()) {
            printDataBusiness.send("折后税额：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("TaxAmt")), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        if ((3 != BusiUtil.getProductType() && "1".equals(showOtherFee)) || (3 == BusiUtil.getProductType() && "1".equals(showDiscount))) {
            printDataBusiness.send("其他费用：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("OtherFee")), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }
        String fractionAmt = saleInfoJson.getString("FractionAmt"); //抹零
        if (StringUtil.isStringNotEmpty(fractionAmt) && 0. != StringUtil.strToDouble(fractionAmt)) {
            printDataBusiness.send("抹零：" + StringUtil.trimDecimalZeros(fractionAmt), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        BusiUtil.sleep(deviceName);
        if (StringUtil.isStringNotEmpty(saleInfoJson.getString("RedPacket")) && 0. != StringUtil.strToDouble(saleInfoJson.getString("RedPacket"))) {
            printDataBusiness.send("红包抵扣：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("RedPacket")), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        // The receivable amount always prints on its own line, before the optional deposit line.
        printDataBusiness.send("应收金额：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("FAReceAmt")), PrintDataBusiness.BYTE_COMMANDS[21]);
        printDataBusiness.send("\n");

        String deductDeposit = saleInfoJson.getString("DeductDeposit");
        if (StringUtil.isStringNotEmpty(deductDeposit) && 0. != StringUtil.strToDouble(deductDeposit)) {
            printDataBusiness.send("扣除订金：" + StringUtil.trimDecimalZeros(deductDeposit), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        BusiUtil.sleep(deviceName);


        JSONArray accountArray = null;
        // Same account-block test as the other layouts other than printSale110; each account's
        // name and amount go on separate lines.
        if ((3 != BusiUtil.getProductType() && "1".equals(showAccounts)) || (3 == BusiUtil.getProductType() && "1".equals(showTaxAmount))) {
            if (saleInfoJson.has("AccountList")) {
                accountArray = saleInfoJson.getJSONArray("AccountList");
            }
            if (accountArray != null) {
                len = accountArray.length();
                for (int i = 0; i < len; i++) {
                    String accountName = accountArray.getJSONObject(i).getString("AccountName");
                    printDataBusiness.send("结算方式：" + accountName, PrintDataBusiness.BYTE_COMMANDS[21]);
                    printDataBusiness.send("\n");
                    printDataBusiness.send("实收金额：" + StringUtil.trimDecimalZeros(accountArray.getJSONObject(i).getString("AccountAmt")), PrintDataBusiness.BYTE_COMMANDS[21]);
                    printDataBusiness.send("\n");
                }
            } else {
                String accountName = saleInfoJson.getString("AccountName");
                printDataBusiness.send("结算方式：" + accountName, PrintDataBusiness.BYTE_COMMANDS[21]);
                printDataBusiness.send("\n");
                printDataBusiness.send("实收金额：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("ReceAmt")), PrintDataBusiness.BYTE_COMMANDS[21]);
                printDataBusiness.send("\n");
            }
            BusiUtil.sleep(deviceName);
        }
        // Same negated test as in the other layouts other than printSale110, so the single
        // received line covers a skipped block.
        if (null != accountArray && accountArray.length() > 1) {
            printDataBusiness.send("合计实收：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("ReceAmt")), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        } else if ((3 == BusiUtil.getProductType() || !"1".equals(showAccounts)) && (3 != BusiUtil.getProductType() || !"1".equals(showTaxAmount))) {
            printDataBusiness.send("实收金额：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("ReceAmt")), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        try {
            if (saleInfoJson.has("TradeTime") && StringUtil.isStringNotEmpty(saleInfoJson.getString("TradeTime"))) {
                printDataBusiness.send("收款时间: " + saleInfoJson.getString("TradeTime") + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (saleInfoJson.has("TradeNo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("TradeNo"))) {
                printDataBusiness.send("收款流水号: " + saleInfoJson.getString("TradeNo") + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (saleInfoJson.has("RefundStatus") && "1".equals(saleInfoJson.getString("RefundStatus"))) {
            try {
                if (saleInfoJson.has("RefundTime") && StringUtil.isStringNotEmpty(saleInfoJson.getString("RefundTime"))) {
                    printDataBusiness.send("退款时间: " + saleInfoJson.getString("RefundTime") + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (saleInfoJson.has("RefundNo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("RefundNo"))) {
                    printDataBusiness.send("退款流水号: " + saleInfoJson.getString("RefundNo") + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BusiUtil.sleep(deviceName);
        double thisReceivables = StringUtil.strToDouble(saleInfoJson.getString("ThisReceivables"));
        if (0. != thisReceivables) {
            printDataBusiness.send("本单欠款：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("ThisReceivables")), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        if ((3 != BusiUtil.getProductType() && "1".equals(showReceivables)) ||
                (3 == BusiUtil.getProductType() && "1".equals(showAccounts))) {
            printDataBusiness.send("累计欠款：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("TotalReceiveAmt")), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        String accountId = saleInfoJson.getString("AccountId");
        boolean flagStore = accountId.indexOf("11111111-1111-1111-1111-111111111111") > -1;
        if (flagStore) {
            printDataBusiness.send("储值余额：" + StringUtil.trimDecimalZeros(saleInfoJson.getString("TotalStoreAmt")), PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
        }

        if ((3 != BusiUtil.getProductType() && "1".equals(showRemark)) || (3 == BusiUtil.getProductType() && "1".equals(showOtherFee))) {
            printDataBusiness.send("备注：" + StringUtil.replaceNullStr(saleInfoJson.getString("SaleRemark")) + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
        }

        BusiUtil.sleep(deviceName);

        //物流信息
        if ("1".equals(showLogistics) && saleInfoJson.has("LogisticsOrder") && StringUtil.isStringNotEmpty(saleInfoJson.getString("LogisticsOrder")) && StringUtil.isStringNotEmpty(saleInfoJson.getJSONObject("LogisticsOrder").getString("LogisticsNo"))) {
            JSONObject logisticsOrder = saleInfoJson.getJSONObject("LogisticsOrder");
            String logisticsCompany = logisticsOrder.getString("LogisticsCompany");
            String logisticsNo = logisticsOrder.getString("LogisticsNo");
            String receiverName = logisticsOrder.getString("ReceiverName");
            String receiverTel = logisticsOrder.getString("ReceivertTel");
            String receiverArea = logisticsOrder.getString("ReceiverArea");
            String receiverAddress = logisticsOrder.getString("ReceiverAddress");
            String logisticsStatus = "物流公司处理中";
            if (logisticsOrder.has("LogisticsPath") && logisticsOrder.getJSONArray("LogisticsPath").length() > 0) {
                logisticsStatus = logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionName") +
                        "（" + logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionDate") + "）";
            }

            // All logistics lines are labelled and use BYTE_COMMANDS[21]; there is no enlarged
            // variant.
            printDataBusiness.send("物流公司：" + logisticsCompany, PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
            printDataBusiness.send("物流单号：" + logisticsNo, PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
            printDataBusiness.send("物流状态：" + logisticsStatus, PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
            printDataBusiness.send("收件人：" + receiverName, PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
            printDataBusiness.send("联系方式：" + receiverTel, PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
            printDataBusiness.send("收件地址：" + receiverArea + receiverAddress, PrintDataBusiness.BYTE_COMMANDS[21]);
            printDataBusiness.send("\n");
            BusiUtil.sleep(deviceName);

        } else if ("1".equals(showLogistics) && (StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceDate")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientTel")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientLink")) ||
                StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceAddress")))) {

            if (saleInfoJson.has("ReceDate") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceDate"))) {
                printDataBusiness.send("送货日期：" + StringUtil.replaceNullStr(saleInfoJson.getString("ReceDate")) + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
            }

            if (saleInfoJson.has("LogisticsInfo") && StringUtil.isStringNotEmpty(saleInfoJson.getString("LogisticsInfo"))) {
                // Split on "、" as in printSale58; each non-empty piece carries BYTE_COMMANDS[21].
                String[] logisticsArray = saleInfoJson.getString("LogisticsInfo").split("、");
                int logisticsArrayLen = logisticsArray.length;
                for (int i = 0; i < logisticsArrayLen; i++) {
                    if (StringUtil.isStringNotEmpty(logisticsArray[i])) {
                        printDataBusiness.send(logisticsArray[i], PrintDataBusiness.BYTE_COMMANDS[21]);
                        printDataBusiness.send("\n");
                    }

                }
            }

            if (saleInfoJson.has("ClientLink") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientLink"))) {
                printDataBusiness.send("客户联系人：" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientLink")), PrintDataBusiness.BYTE_COMMANDS[21]);
                printDataBusiness.send("\n");

            }

            if (saleInfoJson.has("ClientTel") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ClientTel"))) {
                printDataBusiness.send("联系电话：" + StringUtil.replaceNullStr(saleInfoJson.getString("ClientTel")), PrintDataBusiness.BYTE_COMMANDS[21]);
                printDataBusiness.send("\n");
            }

            if (saleInfoJson.has("DeliveryArea") && StringUtil.isStringNotEmpty(saleInfoJson.getString("DeliveryArea"))) {
                printDataBusiness.send("所属地区：" + saleInfoJson.getString("DeliveryArea"), PrintDataBusiness.BYTE_COMMANDS[21]);
                printDataBusiness.send("\n");
            }

            if (saleInfoJson.has("ReceAddress") && StringUtil.isStringNotEmpty(saleInfoJson.getString("ReceAddress"))) {
                String address = saleInfoJson.getString("ReceAddress");
                printDataBusiness.send("送货地址：" + StringUtil.replaceNullStr(address) + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
            }
        }


        // Cloud and AMSDK devices end synchronously with printFooter80Big and sendPrintEnd(80,
        // false).
        if (BusiUtil.isCloudPrint(deviceName) || BusiUtil.isAMSDKPrint(deviceName)) { //云打印机特殊处理
            printFooter80Big(bottomTitle, printDataBusiness, deviceName);
            printDataBusiness.sendPrintEnd(80, false);
        } else {
            JSONArray imageList = new JSONArray();
            if ("1".equals(showElectronicQrCode) && StringUtil.isStringNotEmpty(printSaleOrderEleUrl)) {
                imageList.put(
                        new JSONObject().put("Type", 1).put("ImageUrl", printSaleOrderEleUrl).put("ImageName", "扫描可查看电子单据")
                );
            }

            if ("1".equals(showMiniProgramQrCode) && StringUtil.isStringNotEmpty(printSaleOrderWXUrl)) {
                imageList.put(
                        new JSONObject().put("Type", 3).put("ImageUrl", printSaleOrderWXUrl).put("ImageName", "扫描访问小程序商城")
                );
            }

            if ("1".equals(showPayQrCode) && StringUtil.isStringNotEmpty(payCode)) {
                imageList.put(
                        new JSONObject().put("Type", 2).put("ImageUrl", payCode).put("ImageName", imageShowName)
                );
            }

            if (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName)) { //SDK打印
                if (imageList.length() > 0) {
                    printDataBusiness.sendPrintEnd(80, false);
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("ImageList", imageList);
                        postData.put("PageType", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                        String eleBillNo = responseObj.getJSONObject("Data").getString("ImageUrl");
                        if (StringUtil.isStringNotEmpty(eleBillNo)) {
                            printDataBusiness.downloadImage(eleBillNo, bitmap -> {
                                if (BusiUtil.isYP1Print(deviceName)) {
                                    // Same image arguments as printSale80: 70, and 26 or 52
                                    // depending on the entry count.
                                    YP1Printer.printImage(bitmap, 70, imageList.length() <= 2 ? 26 : 52);
                                } else if (BusiUtil.isPTSDKPrint(deviceName)) {
                                    JCPrinter.printImage(bitmap, 70, imageList.length() <= 2 ? 26 : 52);
                                }
                                printDataBusiness.clearPrintData();
                                printFooter80Big(bottomTitle, printDataBusiness, deviceName);
                                if (BusiUtil.isYP1Print(deviceName)) {
                                    printDataBusiness.sendSpaceLine(3);
                                }
                                printDataBusiness.sendPrintEnd(80, false);
                            });
                        }
                    }, (JSONObject responseObj) -> {
                        AndroidUtil.showToast(responseObj.getString("Message"));
                    }, postData, "User/Common/GenOneImg");
                } else {
                    printFooter80Big(bottomTitle, printDataBusiness, deviceName);
                    printDataBusiness.sendPrintEnd(80, false);
                }
            } else {
                if (imageList.length() > 0) {
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("ImageList", imageList);
                        postData.put("PageType", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AsyncRequestUtil.getInstance().request((JSONObject responseObj) -> {
                        String eleBillNo = responseObj.getJSONObject("Data").getString("ImageUrl");
                        if (StringUtil.isStringNotEmpty(eleBillNo)) {
                            printDataBusiness.printImageForCode(eleBillNo, () -> {
                                printFooter80Big(bottomTitle, printDataBusiness, deviceName);
                                BusiUtil.sleep(deviceName);
                                try {
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send(" \n");
                                    printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                                } catch (Exception e) {
                                }
                            }, imageList.length() > 2 ? 500 : 250, 600);
                        } else {
                            printFooter80Big(bottomTitle, printDataBusiness, deviceName);
                            try {
                                printDataBusiness.send(" \n");
                                printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                            } catch (Exception e) {
                            }
                        }

                    }, (JSONObject responseObj) -> {
                        AndroidUtil.showToast(responseObj.getString("Message"));

                    }, postData, "User/Common/GenOneImg");
                } else {
                    printFooter80Big(bottomTitle, printDataBusiness, deviceName);
                    try {
                        printDataBusiness.send(" \n");
                        printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * Footer for printSale80_Big: the print time centred to 48, a blank line, then each
     * bottom-title line centred to 48 with BYTE_COMMANDS[21]. A sleep follows, then three more
     * padded lines unless isPTSDKPrint is true for the device.
     */
    private static void printFooter80Big(String bottomTitle, PrintDataBusiness printDataBusiness, String deviceName) {
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("打印时间：" + DateUtil.getNowDateStr(), 48, false));
        printDataBusiness.send("\n");
        printDataBusiness.send("\n");

        if (StringUtil.isStringNotEmpty(bottomTitle)) {
            String[] bottomTitleArr = bottomTitle.split("\n");
            for (String str : bottomTitleArr) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 48, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[21]);
            }
        }
        // The padding lines are skipped when isPTSDKPrint is true. In the SDK QR path, YP1 devices
        // get sendSpaceLine(3) from the caller instead.
        BusiUtil.sleep(deviceName);
        if (!BusiUtil.isPTSDKPrint(deviceName)) {
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + "\n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + "\n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + "\n");
        }
    }

    /**
     * Footer for printSale80: the same steps as printFooter80Big, but the bottom title is sent
     * without BYTE_COMMANDS[21].
     */
    private static void printFooter80(String bottomTitle, PrintDataBusiness printDataBusiness, String deviceName) {
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("打印时间：" + DateUtil.getNowDateStr(), 48, false));
        printDataBusiness.send("\n");
        printDataBusiness.send("\n");

        if (StringUtil.isStringNotEmpty(bottomTitle)) {
            String[] bottomTitleArr = bottomTitle.split("\n");
            for (String str : bottomTitleArr) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 48, false) + "\n");
            }
        }
        BusiUtil.sleep(deviceName);
        if (!BusiUtil.isPTSDKPrint(deviceName)) {
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + "\n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + "\n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + "\n");
        }
    }

    /**
     * Footer for printSale58: the same steps as printFooter80 at width 32.
     */
    private static void printFooter58(String bottomTitle, PrintDataBusiness printDataBusiness, String deviceName) {
        printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("打印时间：" + DateUtil.getNowDateStr(), 32, false));
        printDataBusiness.send("\n");
        printDataBusiness.send("\n");

        if (StringUtil.isStringNotEmpty(bottomTitle)) {
            String[] bottomTitleArr = bottomTitle.split("\n");
            for (String str : bottomTitleArr) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 32, false) + "\n");
            }
        }
        BusiUtil.sleep(deviceName);
        if (!BusiUtil.isPTSDKPrint(deviceName)) {
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + "\n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + "\n");
            printDataBusiness.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + "\n");
        }
    }

    /**
     * Footer for printSale110: a 69-wide dashed rule, the bottom-title lines centred to 69, a
     * sleep and three line breaks for every device. It prints no time; printSale110 prints its
     * time line earlier, under showPrintTime.
     */
    private static void printFooter110(String bottomTitle, PrintDataBusiness printDataBusiness, String deviceName) {
        printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 69));
        if (StringUtil.isStringNotEmpty(bottomTitle)) {
            String[] bottomTitleArr = bottomTitle.split("\n");
            for (String str : bottomTitleArr) {
                printDataBusiness.send(StringUtil.formatPrintStrToCenterNew(str, 69, false) + "\n");
            }
        }
        BusiUtil.sleep(deviceName);
        printDataBusiness.send("\n");
        printDataBusiness.send(" \n");
        printDataBusiness.send(" \n");
    }
}
