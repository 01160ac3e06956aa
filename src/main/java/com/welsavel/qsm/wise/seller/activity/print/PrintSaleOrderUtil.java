/*
 * Turns a sales pre-order JSON response into receipt text and sends it, piece by piece, to a
 * PrintDataBusiness, in a 32-column layout for the 58 receipt and a 48-column layout for the 80
 * receipt. Each public print method first calls loadConfig, which copies the print configuration
 * into static fields. Those fields then choose which optional blocks print and whether titles,
 * names and delivery data go out with the enlarged-text command. The order is fixed: top titles,
 * heading, order header, item table, totals, payments and deposits, trade and refund data, remark,
 * logistics or delivery data, footer, and a printer-specific end sequence. The settings are
 * static, so all calls share them, and a Field key missing from one config keeps the value left by
 * the previous call.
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

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售预订单小票打印
 */
public class PrintSaleOrderUtil
{
    /**
     * Each show flag holds a string that is only ever compared with "1", so any other value,
     * including "0" or an empty string, hides that block. All default to "1" except
     * showCountColumn. loadConfig overwrites a flag only when its Field key is present, and the
     * fields are static, so a value set by one call stays in place for later calls whose config
     * lacks that key.
     */
    private static String showBillType = "1";
    private static String showDiscount = "1";
    private static String showTaxAmount = "1";
    private static String showOtherFee = "1";
    private static String showAccount = "1";
    private static String showRemark = "1";
    private static String showProductSpec = "1";
    private static String showBarCode = "1";
    private static String showLogistics = "1";
    private static String showItemIndex = "1";
    /**
     * Defaults to "0", so the table shows the price column before the count column. When it is
     * "1", the count moves in front of the price in the header, in every item row and in the
     * totals row, and the widths move with it.
     */
    private static String showCountColumn = "0";

    //上边标题
    private static String topTitle = "";

    //是否加大字体
    private static String enlargeFont = "";

    //下边标题
    private static String bottomTitle = "";



    /**
     * 加载控制字段
     *
     * @param printConfig 打印配置
     * @throws Exception 非主要异常
     */
    private static void loadConfig(JSONObject printConfig) throws Exception
    {
        // These three keys are read with getString and no has check, so org.json throws
        // JSONException when one is missing. That exception leaves the print method before
        // anything is sent. Unlike the Field keys, they are set again on every call.
        topTitle = printConfig.getString("TopTitle");
        enlargeFont = printConfig.getString("IsEnlargeFont");
        bottomTitle = printConfig.getString("BottomTitle");

        // Field1 through Field10 map in order to bill type, discount, tax amount, other fee,
        // account, remark, product spec, bar code, logistics and item index. Each is optional.
        // Without its key, the current static value is kept.
        if(printConfig.has("Field1"))
        {
            showBillType = printConfig.getString("Field1");
        }

        if(printConfig.has("Field2"))
        {
            showDiscount = printConfig.getString("Field2");
        }

        if(printConfig.has("Field3"))
        {
            showTaxAmount = printConfig.getString("Field3");
        }

        if(printConfig.has("Field4"))
        {
            showOtherFee = printConfig.getString("Field4");
        }

        if(printConfig.has("Field5"))
        {
            showAccount = printConfig.getString("Field5");
        }

        if(printConfig.has("Field6"))
        {
            showRemark = printConfig.getString("Field6");
        }

        if(printConfig.has("Field7"))
        {
            showProductSpec = printConfig.getString("Field7");
        }

        if(printConfig.has("Field8"))
        {
            showBarCode = printConfig.getString("Field8");
        }

        if(printConfig.has("Field9"))
        {
            showLogistics = printConfig.getString("Field9");
        }

        if(printConfig.has("Field10"))
        {
            showItemIndex = printConfig.getString("Field10");
        }

        // Field32 is the only key past Field10 that this method reads, and it sets the
        // count-before-price order used by both layouts.
        if(printConfig.has("Field32"))
        {
            showCountColumn = printConfig.getString("Field32");
        }
    }

    /**
     * 80的小票页脚
     * @param bottom 底部
     * @param dhAssist 打印助手
     * @param qsmPrinter 打印机类型
     */
    private static void printFooter80(String bottom, PrintDataBusiness dhAssist, String qsmPrinter)
    {
        // The 80 footer centres the print time over the full 48 columns and then sends two
        // newlines, which leaves one empty line before the bottom titles.
        dhAssist.send(StringUtil.formatPrintStrToCenterNew("打印时间：" + DateUtil.getNowDateStr(), 48, false));
        dhAssist.send("\n");

        dhAssist.send("\n");

        if (StringUtil.isStringNotEmpty(bottom))
        {
            // The bottom title may hold several lines joined by "\n". Each piece is centred on its
            // own 48-column line, and an empty or null title skips the block.
            String[] bottomTitles = bottom.split("\n");
            for (String s : bottomTitles)
            {
                dhAssist.send(StringUtil.formatPrintStrToCenterNew(s, 48, false) + "\n");
            }
        }

        // The pause helper runs before the trailing padding. Those three padded blank lines are
        // sent for every printer type except the one that BusiUtil.isPTSDKPrint reports.
        BusiUtil.sleep(qsmPrinter);

        if(!BusiUtil.isPTSDKPrint(qsmPrinter))
        {
            dhAssist.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + " \n");
            dhAssist.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + " \n");
            dhAssist.send(StringUtil.formatPrintStrToCenterNew("", 48, false) + " \n");
        }
    }

    /**
     * 58的小票页脚
     * @param bottom 底部
     * @param dhAssist 打印助手
     * @param qsmPrinter 打印机类型
     */
    private static void printFooter58(String bottom, PrintDataBusiness dhAssist, String qsmPrinter)
    {
        // Same footer as printFooter80 but centred in 32 columns, the width that every full-width
        // line of the 58 layout uses.
        dhAssist.send(StringUtil.formatPrintStrToCenterNew("打印时间：" + DateUtil.getNowDateStr(), 32, false));
        dhAssist.send("\n");

        dhAssist.send("\n");

        if (StringUtil.isStringNotEmpty(bottom))
        {
            // Each newline-separated piece of the bottom title becomes its own centred 32-column
            // line. An empty title prints nothing here.
            String[] bottomTitles = bottom.split("\n");
            for (String s : bottomTitles)
            {
                dhAssist.send(StringUtil.formatPrintStrToCenterNew(s, 32, false) + "\n");
            }
        }

        BusiUtil.sleep(qsmPrinter);

        // For PTSDK printers the three padded lines are left out. Other printer types get them
        // before the end sequence that printSaleOrder58 sends after this footer.
        if(!BusiUtil.isPTSDKPrint(qsmPrinter))
        {
            dhAssist.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + " \n");
            dhAssist.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + " \n");
            dhAssist.send(StringUtil.formatPrintStrToCenterNew("", 32, false) + " \n");
        }
    }

    /**
     * 58纸打印销售单
     *
     * @param dhAssist 打印类
     * @param printConfig 打印配置
     * @param response 销售单信息
     * @param qsmPrinter 打印机类型
     * @param printerWidth 打印机宽度
     * @throws Exception 非主要异常
     */
    public static void printSaleOrder58(PrintDataBusiness dhAssist, JSONObject printConfig, JSONObject response,
                                        String qsmPrinter, String printerWidth) throws Exception
    {
        // printerWidth is not read in this method, so the 32-column layout is chosen only by
        // calling this method rather than printSaleOrder80.
        LogUtil.d(BusiUtil.Log_Tag, "开始立即打印里的打印方法");
        // loadConfig must run first, because every later branch reads the static fields it sets.
        // Its JSONException for a missing TopTitle, IsEnlargeFont or BottomTitle stops the print
        // before any output.
        loadConfig(printConfig);

        if (StringUtil.isStringNotEmpty(topTitle))
        {
            String[] topTitles = topTitle.split("\n");
            for (String s : topTitles)
            {
                // With enlargement on, each title line is centred in 16 columns, half of the
                // 32-column width, and sent together with the command at index 4 of
                // PrintDataBusiness.BYTE_COMMANDS. Otherwise it is centred in 32 columns as plain
                // text.
                if(enlargeFont.equals("1"))
                {
                    dhAssist.send(StringUtil.formatPrintStrToCenterNew(s, 16, false) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                }
                else
                {
                    dhAssist.send(StringUtil.formatPrintStrToCenterNew(s, 32, false) + "\n");
                }
            }
        }

        // The heading is "门店预订" only when the product type is 51 and BusiUtil.isHouseholdApp is
        // false. Every other combination prints "销售预订".
        dhAssist.send(StringUtil.formatPrintStrToCenterNew(51 == BusiUtil.getProductType() && !BusiUtil.isHouseholdApp()
                ? "门店预订" : "销售预订", 32, false) + "\n");

        // 分割线
        dhAssist.send(StringUtil.formatRepeatedPrintStr("-", 32));

        // These three header values come through BusiUtil.getValue, while most later fields use
        // response.getString directly.
        String clientName = BusiUtil.getValue(response, "ClientName"); //客户名
        String saleNo = BusiUtil.getValue(response, "SaleNo"); //单号
        String saleUserName = BusiUtil.getValue(response, "SaleUserName"); //经手人

        //加大字体时客户名单独一行
        if(enlargeFont.equals("1"))
        {
            // With enlargement on, the customer name goes out alone, without the "客户：" label or
            // column formatting, and with the index-4 command. A separate "\n" then ends the line.
            dhAssist.send(clientName, PrintDataBusiness.BYTE_COMMANDS[4]);
            dhAssist.send("\n");
        }
        else
        {
            dhAssist.send(StringUtil.formatPrintStr("客户：" + clientName, 32) + "\n");
        }

        // The bill type line appears only when Field1 is "1", and BillTypeStr is then read through
        // BusiUtil.getValue.
        if ("1".equals(showBillType))
        {
            dhAssist.send(StringUtil.formatPrintStr("销售类型：" + BusiUtil.getValue(response, "BillTypeStr"), 32) + "\n");
        }

        dhAssist.send(StringUtil.formatPrintStr("经手人：" + saleUserName, 32) + "\n");
        dhAssist.send(StringUtil.formatPrintStr("单号：" + saleNo, 32) + "\n");

        BusiUtil.sleep(qsmPrinter);

        // Only the first 10 characters of SaleDate are printed, so the value must have at least 10
        // characters or substring throws StringIndexOutOfBoundsException. For "2020-01-02
        // 10:30:00" the line reads "日期：2020-01-02".
        dhAssist.send(StringUtil.formatPrintStr("日期：" + BusiUtil.getValue(response, "SaleDate").substring(0, 10), 32));
        dhAssist.send("\n");

        // 分割线
        dhAssist.send(StringUtil.formatRepeatedPrintStr("=", 32));

        // When per-line discount is switched on for the logged-in user, the header says "折后单价" and
        // each row prints DiscountPrice when the detail has it. Otherwise the header says "单价" and
        // rows use SalePrice.
        String ProductUnitPrice = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() ?
                "折后单价" : "单价";
        boolean isOpenReceTax = false;

        // A missing IsOpenTaxRate key makes getString throw. The catch leaves isOpenReceTax false,
        // so the tax amount line is skipped, and printing goes on.
        try
        {
            if("1".equals(response.getString("IsOpenTaxRate")))
            {
                isOpenReceTax = true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 打印上面的“商品   单价  数量   单位”
        //如果打印数量栏
        if ("1".equals(showCountColumn))
        {
            // The header widths are 6, 9, 11 and 6, which add up to 32, one full line. The item
            // and totals rows below reuse the same widths so their values sit under these
            // headings.
            dhAssist.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true)
                    + StringUtil.formatPrintStrToCenterNew("数量", 9, true)
                    + StringUtil.formatPrintStrToCenterNew(ProductUnitPrice.trim(), 11, true)
                    + StringUtil.formatPrintStrToCenterNew("单位", 6, true));
        }
        else
        {
            dhAssist.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true)
                    + StringUtil.formatPrintStrToCenterNew(ProductUnitPrice.trim(), 11, true)
                    + StringUtil.formatPrintStrToCenterNew("数量", 9, true)
                    + StringUtil.formatPrintStrToCenterNew("单位", 6, true));
        }

        dhAssist.send("\n");

        // SaleDetails is read without a has check, so a missing key throws JSONException. An empty
        // array prints the header followed directly by the closing "=" line.
        JSONArray saleDetail = response.getJSONArray("SaleDetails");
        int saleDetailLength = saleDetail.length();
        for (int i = 0; i < saleDetailLength; i++)
        {
            JSONObject obj = saleDetail.getJSONObject(i);

            // Every detail object needs ProductName, ProductForm, ProductUnitName, PropertyList,
            // BarCode, SaleCount, IsDecimal, SaleAmt and SalePrice. Each is read with getString or
            // getInt and no has check.
            String productName = obj.getString("ProductName");
            String Format = obj.getString("ProductForm");
            String unitName = obj.getString("ProductUnitName");
            String propertyList = obj.getString("PropertyList");
            String barCode = obj.getString("BarCode");
            String SaleCount = obj.getString("SaleCount");
            //按计量单位是否小数位来判断是否取小数位
            if (1 == obj.getInt("IsDecimal"))
            {
                // Only units flagged IsDecimal 1 are reformatted to the user's count decimal
                // digits. Any other IsDecimal value leaves SaleCount exactly as the response sent
                // it.
                SaleCount = StringUtil.doubleToStringForCount(
                        StringUtil.strToDouble(obj.getString("SaleCount")),
                        UserLoginInfo.getInstances().getCountDecimalDigits());
            }
            // The line amount is formatted with BaseActivity.MoneyDecimalDigits and printed on the
            // right-aligned subtotal line under the row.
            String SaleAmt = StringUtil.parseMoneyEdit(obj.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits);
            obj.getString("TaxRate");

            //如果打印规格
            if("1".equals(showProductSpec))
            {
                // When the spec is shown, the form is joined with "/" when it is not empty. A
                // PropertyList that already contains "/" is appended as is, and any other
                // non-empty one gets a "/" first. For name "Tee" and form "L", the list "/Red"
                // gives "Tee/L/Red", and the list "Red" also gives "Tee/L/Red".
                if (propertyList.contains("/"))
                {
                    //获取productName
                    productName = productName +
                            (StringUtil.isStringEmpty(Format) ? "" : "/" + Format) +
                            (StringUtil.isStringEmpty(propertyList) ? "" : propertyList);
                }
                else
                {
                    productName = productName +
                            (StringUtil.isStringEmpty(Format) ? "" : "/" + Format) +
                            (StringUtil.isStringEmpty(propertyList) ? "" : "/" + propertyList);
                }
            }

            // The gift mark is added only when IsGift exists, is not empty and equals "1", and it
            // is added before the bar code and index prefixes.
            if (obj.has("IsGift") && StringUtil.isStringNotEmpty(obj.getString("IsGift")) && "1".equals(obj.getString("IsGift")))
            {
                productName = "【赠】" + productName;
            }

            if ("1".equals(showBarCode) && StringUtil.isStringNotEmpty(barCode))
            {
                // The bar code is prefixed only when Field8 is "1" and the code is not empty. It
                // lands in front of any gift mark because it is applied later.
                productName = "【" + barCode + "】" + productName;
            }

            //如果打印序号（Field10）
            if ("1".equals(showItemIndex))
            {
                // The prefixes are applied in order gift, bar code, index, so the first item with
                // bar code 690 that is a gift prints as "1.【690】【赠】Tee/L/Red". The number is i +
                // 1, counting from 1 in array order.
                productName = (i + 1) + "." + productName;
            }

            String salePrice;
            // The price shown follows the same per-line discount switch as the column header. With
            // it on, DiscountPrice is used when the detail has that key, and SalePrice is the
            // fallback.
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount())
            {
                if (obj.has(SaleModifyDataAdapter.PARAM_DiscountPrice))
                {
                    salePrice = StringUtil.parseMoneyEdit(obj.getString(SaleModifyDataAdapter.PARAM_DiscountPrice),
                            BaseActivity.MoneyDecimalDigits);
                }
                else
                {
                    salePrice = StringUtil.parseMoneyEdit(obj.getString("SalePrice"),
                            BaseActivity.MoneyDecimalDigits);
                }
            }
            else
            {
                salePrice = StringUtil.parseMoneyEdit(obj.getString("SalePrice"),
                        BaseActivity.MoneyDecimalDigits);
            }

            //打印产品名称
            dhAssist.send(productName + "\n");

            //打印数量、销售单价等
            if ("1".equals(showCountColumn))
            {
                // The row starts with 6 blank columns under "商品", then fills the count, price and
                // unit slots with the header widths, in the order Field32 picks.
                dhAssist.send(StringUtil.formatPrintStr("", 6)
                        + StringUtil.formatPrintStrToCenterNew(SaleCount, 9, true)
                        + StringUtil.formatPrintStrToCenterNew(salePrice, 11, true)
                        + StringUtil.formatPrintStrToCenterNew(unitName, 6, true));
            }
            else
            {
                dhAssist.send(StringUtil.formatPrintStr("", 6)
                        + StringUtil.formatPrintStrToCenterNew(salePrice, 11, true)
                        + StringUtil.formatPrintStrToCenterNew(SaleCount, 9, true)
                        + StringUtil.formatPrintStrToCenterNew(unitName, 6, true));
            }
            dhAssist.send("\n");
            // The subtotal line splits 32 columns into a 16-column label and a 16-column
            // right-aligned amount.
            dhAssist.send(StringUtil.formatPrintStr("小计金额", 16)
                    + StringUtil.formatPrintStrToRight(SaleAmt, 16));
            dhAssist.send("\n");

            // The pause helper runs once per item, so a long order gets a pause after every detail
            // rather than one for the whole table.
            BusiUtil.sleep(qsmPrinter);
        }

        // 分割线
        dhAssist.send(StringUtil.formatRepeatedPrintStr("=", 32));

        //打印合计
        if ("1".equals(showCountColumn))
        {
            // The totals row fills the count slot with ProductCount and puts the order SaleAmt in
            // the last 6-column slot, which sits under "单位". The price slot is left blank.
            dhAssist.send(StringUtil.formatPrintStr("合计", 6)
                    + StringUtil.formatPrintStrToCenterNew(response.getString("ProductCount"), 9, true)
                    + StringUtil.formatPrintStrToCenterNew("", 11, true)
                    + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(response.getString("SaleAmt"),
                            BaseActivity.MoneyDecimalDigits), 6, true));
        }
        else
        {
            dhAssist.send(StringUtil.formatPrintStr("合计", 6)
                    + StringUtil.formatPrintStrToCenterNew("", 11, true)
                    + StringUtil.formatPrintStrToCenterNew(response.getString("ProductCount"), 9, true)
                    + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(response.getString("SaleAmt"),
                            BaseActivity.MoneyDecimalDigits), 6, true));
        }

        dhAssist.send(StringUtil.formatRepeatedPrintStr("-", 32));

        if ("1".equals(showDiscount))
        {
            // DiscountType defaults to 0 when absent. Only the value 1 prints the discount amount
            // DisAmt, and any other value prints "折扣率：" with DiscountRate and "%". DiscountRate is
            // read before the choice, so it must exist even when DisAmt is printed.
            int discountType = 0;
            String discountRate = "折扣率：" + response.getString("DiscountRate") + "%";
            if(response.has("DiscountType"))
            {
                discountType = response.getInt("DiscountType");
            }

            dhAssist.send(StringUtil.formatPrintStr(1 == discountType ?
                    "折扣额：" + StringUtil.parseMoneyEdit(response.getString("DisAmt"), BaseActivity.MoneyDecimalDigits) :
                    discountRate, 32));
            dhAssist.send("\n");
        }

        // The tax amount needs both Field3 set to "1" and IsOpenTaxRate equal to "1". If either is
        // missing, the line is skipped.
        if ("1".equals(showTaxAmount) && isOpenReceTax)
        {
            dhAssist.send(StringUtil.formatPrintStr("折后税额：" +
                    StringUtil.parseMoneyEdit(response.getString("TaxAmt"), BaseActivity.MoneyDecimalDigits), 32));
            dhAssist.send("\n");
        }

        if ("1".equals(showOtherFee))
        {
            // OtherFee is read with getString whenever Field4 is "1", so the key must then exist.
            dhAssist.send(StringUtil.formatPrintStr("其他费用：" +
                    StringUtil.parseMoneyEdit(response.getString("OtherFee"), BaseActivity.MoneyDecimalDigits), 32));
            dhAssist.send("\n");
        }

        BusiUtil.sleep(qsmPrinter);

        //是否有抹零
        String FractionAmt = response.getString("FractionAmt");
        // FractionAmt must exist, but its line prints only when it is not empty and its parsed
        // value is not 0. For "0.00" nothing prints, and for "-0.30" the amount is formatted and
        // printed.
        if (StringUtil.isStringNotEmpty(FractionAmt) && 0 != StringUtil.strToDouble(FractionAmt))
        {
            dhAssist.send(StringUtil.formatPrintStr("抹零："
                    + StringUtil.parseMoneyEdit(FractionAmt, BaseActivity.MoneyDecimalDigits), 32));
            dhAssist.send("\n");
        }

        // FAReceAmt is printed as the overall total every time, whatever the show flags say.
        dhAssist.send(StringUtil.formatPrintStr("总计金额：" + StringUtil.parseMoneyEdit(response.getString("FAReceAmt"),
                BaseActivity.MoneyDecimalDigits), 32));
        dhAssist.send("\n");

        BusiUtil.sleep(qsmPrinter);

        JSONArray accountListArray = null;
        // The account block runs only when Field5 is "1". In that case accountListArray is set
        // from AccountList when the key exists, and stays null otherwise.
        if ("1".equals(showAccount))
        {
            if (response.has("AccountList"))
            {
                accountListArray = response.getJSONArray("AccountList");
            }

            if (accountListArray != null)
            {
                int len = accountListArray.length();
                for (int i = 0; i < len; i++)
                {
                    // Each AccountList entry prints two unformatted lines, its AccountName and its
                    // AccountAmt as a deposit, in array order.
                    dhAssist.send("结算方式：" + accountListArray.getJSONObject(i).getString("AccountName"));
                    dhAssist.send("\n");
                    dhAssist.send("订金：" + StringUtil.parseMoneyEdit(accountListArray.getJSONObject(i)
                            .getString("AccountAmt"), BaseActivity.MoneyDecimalDigits));
                    dhAssist.send("\n");
                }
            }
            else
            {
                // Without AccountList, the single AccountName and Deposit fields of the order are
                // used. Nothing prints when the name is empty.
                String accountName = response.getString("AccountName");
                if (StringUtil.isStringNotEmpty(accountName))
                {
                    dhAssist.send("结算方式：" + accountName);
                    dhAssist.send("\n");
                    dhAssist.send("订金：" + StringUtil.parseMoneyEdit(response.getString("Deposit"),
                            BaseActivity.MoneyDecimalDigits));
                    dhAssist.send("\n");
                }
            }

            BusiUtil.sleep(qsmPrinter);
        }

        // "合计订金" prints only when there are two or more account entries, or when the account block
        // is hidden. With the block shown and zero or one entry, the deposit already shown above
        // stands alone and no total line is added.
        if(null != accountListArray && accountListArray.length() > 1)
        {
            dhAssist.send("合计订金：" + StringUtil.parseMoneyEdit(response.getString("Deposit"),
                    BaseActivity.MoneyDecimalDigits) + "\n");
        }
        else if(!"1".equals(showAccount))
        {
            dhAssist.send("合计订金：" + StringUtil.parseMoneyEdit(response.getString("Deposit"), BaseActivity.MoneyDecimalDigits) + "\n");
        }

        //是否是储值卡消费
        boolean isChargeCardPay = response.getString("AccountId").indexOf("11111111-1111-1111-1111-111111111111") > -1;
        //打印充值余额
        if(isChargeCardPay)
        {
            // The stored-value balance is printed only when AccountId contains the fixed id string
            // above. AccountId must exist even when this line is not printed.
            dhAssist.send("储值余额：" + StringUtil.parseMoneyEdit(response.getString("TotalStoreAmt"),
                    BaseActivity.MoneyDecimalDigits));
            dhAssist.send("\n");
        }

        try
        {
            // TradeTime is optional. The has check skips a missing key, and the catch keeps any
            // JSONException from ending the print.
            if(response.has("TradeTime") && StringUtil.isStringNotEmpty(response.getString("TradeTime")))
            {
                dhAssist.send("收款时间: " + response.getString("TradeTime") + "\n");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(response.has("TradeNo") && StringUtil.isStringNotEmpty(response.getString("TradeNo")))
            {
                //YP1打印机上流水号分两行打印，第一行19位
                if(BusiUtil.isYP1Print(qsmPrinter) && response.getString("TradeNo").length() >= 19)
                {
                    // On YP1 printers the trade number is split after 19 characters onto two
                    // lines. A shorter one is printed whole on one line.
                    dhAssist.send("收款流水号: " + response.getString("TradeNo").substring(0, 19) + "\n");
                    // For example, a 24-character TradeNo prints its first 19 characters after the
                    // label and the last 5 on the next line.
                    dhAssist.send(response.getString("TradeNo").substring(19) + "\n");
                }
                else
                {
                    dhAssist.send("收款流水号: " + response.getString("TradeNo") + "\n");
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The refund lines are considered only when RefundStatus exists and equals "1", and each
        // of RefundTime and RefundNo is then printed only if present and not empty.
        if(response.has("RefundStatus") && "1".equals(response.getString("RefundStatus")))
        {
            try
            {
                if(response.has("RefundTime")&& StringUtil.isStringNotEmpty(response.getString("RefundTime")))
                {
                    dhAssist.send("退款时间: " + response.getString("RefundTime") + "\n");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            try
            {
                if(response.has("RefundNo") && StringUtil.isStringNotEmpty(response.getString("RefundNo")))
                {
                    //YP1打印机上流水号分两行打印，第一行19位
                    if(BusiUtil.isYP1Print(qsmPrinter) && response.getString("RefundNo").length() >= 19)
                    {
                        // Same 19-character split as the trade number. A shorter RefundNo is
                        // printed whole on one line.
                        dhAssist.send("退款流水号: " + response.getString("RefundNo").substring(0, 19) + "\n");
                        dhAssist.send(response.getString("RefundNo").substring(19) + "\n");
                    }
                    else
                    {
                        dhAssist.send("退款流水号: " + response.getString("RefundNo") + "\n");
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        BusiUtil.sleep(qsmPrinter);

        if("1".equals(showRemark))
        {
            // Once Field6 is "1", SaleRemark must exist. The value goes through
            // StringUtil.replaceNullStr before printing.
            dhAssist.send("备注：" + StringUtil.replaceNullStr(response.getString("SaleRemark")) + "\n");
        }

        BusiUtil.sleep(qsmPrinter);

        // The full logistics block needs Field9 "1", a LogisticsOrder that is not empty as a
        // string, and a LogisticsNo in it that is not empty. Otherwise control falls to the
        // simpler delivery branch below.
        if("1".equals(showLogistics) && response.has("LogisticsOrder")
                && StringUtil.isStringNotEmpty(response.getString("LogisticsOrder"))
                && StringUtil.isStringNotEmpty(response.getJSONObject("LogisticsOrder").getString("LogisticsNo")))
        {
            JSONObject logisticsOrder = response.getJSONObject("LogisticsOrder");
            String logisticsCompany = logisticsOrder.getString("LogisticsCompany");
            String logisticsNo = logisticsOrder.getString("LogisticsNo");
            String receiverName = logisticsOrder.getString("ReceiverName");
            // All six LogisticsOrder fields are read with getString, so each must exist once this
            // block is entered.
            String receiverTel = logisticsOrder.getString("ReceivertTel");
            String receiverArea = logisticsOrder.getString("ReceiverArea");
            String receiverAddress = logisticsOrder.getString("ReceiverAddress");

            //物流状态
            String logisticsStatus = "物流公司处理中";
            // The status shows the ActionName and ActionDate of the first LogisticsPath entry. It
            // stays "物流公司处理中" when the path is missing or empty.
            if (logisticsOrder.has("LogisticsPath") && logisticsOrder.getJSONArray("LogisticsPath").length() > 0)
            {
                logisticsStatus = logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionName")
                        + "（" + logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionDate") + "）";
            }

            if(enlargeFont.equals("1"))
            {
                // With enlargement on, the six values go out without labels, each with the index-4
                // command and followed by its own newline, and area and address share one line.
                dhAssist.send(logisticsCompany, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(logisticsNo, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(logisticsStatus, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(receiverName, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(receiverTel, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(receiverArea + receiverAddress, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
            }
            else
            {
                dhAssist.send("物流公司：" + logisticsCompany);
                dhAssist.send("\n");
                dhAssist.send("物流单号：" + logisticsNo);
                dhAssist.send("\n");
                // In the 58 layout the status is printed with no label, while the 80 layout
                // prefixes it with "物流状态：".
                dhAssist.send("" + logisticsStatus);
                dhAssist.send("\n");
                dhAssist.send("收件人：" + receiverName);
                dhAssist.send("\n");
                dhAssist.send("联系方式：" + receiverTel);
                dhAssist.send("\n");
                dhAssist.send("收件地址：" + receiverArea + receiverAddress);
                dhAssist.send("\n");
            }
            BusiUtil.sleep(qsmPrinter);

        }
        else if ("1".equals(showLogistics)
                &&(StringUtil.isStringNotEmpty(response.getString("ReceDate")) //物流信息
                || StringUtil.isStringNotEmpty(response.getString("ClientTel"))
                || StringUtil.isStringNotEmpty(response.getString("ClientLink"))
                || StringUtil.isStringNotEmpty(response.getString("ReceAddress"))))
        {
            // This branch runs only when Field9 is "1", the full logistics block did not apply,
            // and at least one of ReceDate, ClientTel, ClientLink or ReceAddress is not empty. The
            // check reads ReceDate first with no has check, so ReceDate must exist. LogisticsInfo
            // and DeliveryArea print here only if one of those four opened the branch.
            if (response.has("ReceDate") && StringUtil.isStringNotEmpty(response.getString("ReceDate")))
            {
                dhAssist.send("送货日期：" + StringUtil.replaceNullStr(response.getString("ReceDate")) + "\n");
            }

            //物流信息
            if (response.has("LogisticsInfo") && StringUtil.isStringNotEmpty(response.getString("LogisticsInfo")))
            {
                // LogisticsInfo is split on "、" and each non-empty piece gets its own line. For
                // "A、、B" two lines print, "A" and "B".
                String[] logisticsInfo = response.getString("LogisticsInfo").split("、");
                for (String s : logisticsInfo)
                {
                    if (StringUtil.isStringNotEmpty(s))
                    {

                        if(enlargeFont.equals("1"))
                        {
                            dhAssist.send(s, PrintDataBusiness.BYTE_COMMANDS[4]);
                            dhAssist.send("\n");
                        }
                        else
                        {
                            dhAssist.send(s);
                            dhAssist.send("\n");
                        }
                    }
                }
            }

            if (response.has("ClientLink") && StringUtil.isStringNotEmpty(response.getString("ClientLink")))
            {

                if(enlargeFont.equals("1"))
                {
                    // Enlarged contact names are formatted to 16 columns, half of the 32-column
                    // width, before going out with the index-4 command.
                    dhAssist.send(StringUtil.formatPrintStr(
                            StringUtil.replaceNullStr(response.getString("ClientLink")), 16)
                            , PrintDataBusiness.BYTE_COMMANDS[4]);
                    dhAssist.send("\n");
                }
                else
                {
                    dhAssist.send(StringUtil.formatPrintStr("客户联系人：" +
                            StringUtil.replaceNullStr(response.getString("ClientLink")), 32));
                    dhAssist.send("\n");
                }
            }

            if (response.has("ClientTel") && StringUtil.isStringNotEmpty(response.getString("ClientTel")))
            {
                if(enlargeFont.equals("1"))
                {
                    // With enlargement on, the phone, area and address are printed without their
                    // labels.
                    dhAssist.send("" + StringUtil.replaceNullStr(response.getString("ClientTel")),
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                }
                else
                {
                    dhAssist.send("联系电话：" + StringUtil.replaceNullStr(response.getString("ClientTel")));
                }
                dhAssist.send("\n");
            }

            if (response.has("DeliveryArea") && StringUtil.isStringNotEmpty(response.getString("DeliveryArea")))
            {
                if(enlargeFont.equals("1"))
                {
                    dhAssist.send("" + response.getString("DeliveryArea"),
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                }
                else
                {
                    dhAssist.send("所属地区：" + response.getString("DeliveryArea"));
                }
                dhAssist.send("\n");
            }

            if (response.has("ReceAddress") && StringUtil.isStringNotEmpty(response.getString("ReceAddress")))
            {
                String receAddress = response.getString("ReceAddress");
                if(enlargeFont.equals("1"))
                {
                    dhAssist.send(StringUtil.replaceNullStr(receAddress) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                }
                else
                {
                    dhAssist.send("送货地址：" + StringUtil.replaceNullStr(receAddress) + "\n");
                }
            }
        }

        // The footer runs whether or not the logistics or delivery blocks printed anything.
        printFooter58(bottomTitle, dhAssist, qsmPrinter);

        // Cloud, AMSDK, PTSDK and YP1 printers end the job with sendPrintEnd(58, false). Every
        // other type gets blank lines and a final command instead.
        if (BusiUtil.isCloudPrint(qsmPrinter) || BusiUtil.isAMSDKPrint(qsmPrinter)
                || BusiUtil.isPTSDKPrint(qsmPrinter) || BusiUtil.isYP1Print(qsmPrinter))
        {
            dhAssist.sendPrintEnd(58, false);
        }
        else
        {
            BusiUtil.sleep(qsmPrinter);
            // 快速打印几个换行符
            try {
                // Any exception from these last sends is caught here, so a failure in this end
                // sequence does not reach the caller.
                dhAssist.send(" \n");
                dhAssist.send(" \n");
                dhAssist.send(" \n");

                // An empty string is sent with the command at index 20 of
                // PrintDataBusiness.BYTE_COMMANDS as the last output of the job.
                dhAssist.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 立即打印方法80
     *
     * @param dhAssist 打印类
     * @param printConfig 打印配置
     * @param response 销售单信息
     * @param qsmPrinter 打印机类型
     * @param printerWidth 打印机宽度
     * @throws Exception 非主要异常
     */
    public static void printSaleOrder80(PrintDataBusiness dhAssist, JSONObject printConfig, JSONObject response,
                                        String qsmPrinter, String printerWidth) throws Exception
    {
        // printerWidth is not read here either. The 80 layout shares the same flag handling as
        // printSaleOrder58 but puts pairs of 24-column fields on one 48-column line and adds tax
        // and amount columns to the table.
        LogUtil.d(BusiUtil.Log_Tag, "开始立即打印里的打印方法");
        loadConfig(printConfig);
        if (StringUtil.isStringNotEmpty(topTitle))
        {
            String[] topTitles = topTitle.split("\n");
            for (String s : topTitles)
            {
                if(enlargeFont.equals("1"))
                {
                    // Enlarged title lines are centred in 24 columns, half of 48, and sent with
                    // the index-4 command.
                    dhAssist.send(StringUtil.formatPrintStrToCenterNew(s, 24, false) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                }
                else
                {
                    dhAssist.send(StringUtil.formatPrintStrToCenterNew(s, 48, false) + "\n");
                }

            }
        }

        //打印销售预订
        dhAssist.send(StringUtil.formatPrintStrToCenterNew(51 == BusiUtil.getProductType() && !BusiUtil.isHouseholdApp()
                ? "门店预订" : "销售预订", 48, false) + "\n");

        // 分割线
        dhAssist.send(StringUtil.formatRepeatedPrintStr("-", 48));

        String clientName = BusiUtil.getValue(response, "ClientName");//客户名
        String saleNo = BusiUtil.getValue(response, "SaleNo"); //单号
        String saleUserName = BusiUtil.getValue(response, "SaleUserName");//经手人

        if(enlargeFont.equals("1"))
        {
            // As in the 58 layout, the enlarged customer name prints alone without a label.
            dhAssist.send(clientName, PrintDataBusiness.BYTE_COMMANDS[4]);
            dhAssist.send("\n");
        }
        else
        {
            dhAssist.send(StringUtil.formatPrintStr("客户：" + clientName, 48) + "\n");
        }

        if ("1".equals(showBillType))
        {
            // The bill type is sent without width formatting, and the newline after it is sent
            // either way, so hiding the type leaves an empty line in its place.
            dhAssist.send("销售类型：" + BusiUtil.getValue(response, "BillTypeStr"));
        }
        dhAssist.send("\n");

        String saleDate = BusiUtil.getValue(response, "SaleDate");//销售日期
        // The handler and the date share one line in two 24-column halves. SaleDate must have at
        // least 10 characters for the substring.
        dhAssist.send(StringUtil.formatPrintStr("经手人：" + saleUserName, 24)
                +StringUtil.formatPrintStr("日期：" + saleDate.substring(0, 10), 24));

        dhAssist.send("\n");

        // The order number gets its own full 48-column line, after the handler and date line.
        dhAssist.send(StringUtil.formatPrintStr("单号：" + saleNo, 48) + "\n");

        BusiUtil.sleep(qsmPrinter);

        // 分割线
        dhAssist.send(StringUtil.formatRepeatedPrintStr("=", 48));

        String ProductUnitPrice = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() ?
                "折后单价" : "单价";
        boolean isOpenReceTax = false;

        try
        {
            // A JSONException for a missing IsOpenTaxRate is caught and leaves isOpenReceTax
            // false, which then selects the narrower table without the tax column.
            if("1".equals(response.getString("IsOpenTaxRate")))
            {
                isOpenReceTax = true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        //打印字段标题
        if(isOpenReceTax)
        {
            if ("1".equals(showCountColumn))
            {
                // With tax on, the widths are 6, 8, 10, 6, 6 and 12, which add up to 48. A
                // 6-column tax rate slot comes in and the price and amount slots shrink.
                dhAssist.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("数量", 8, true)
                        + StringUtil.formatPrintStrToCenterNew(ProductUnitPrice.trim(), 10, true)
                        + StringUtil.formatPrintStrToCenterNew("单位", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("税率", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("金额", 12, true));
            }
            else
            {
                dhAssist.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true)
                        + StringUtil.formatPrintStrToCenterNew(ProductUnitPrice.trim(), 10, true)
                        + StringUtil.formatPrintStrToCenterNew("数量", 8, true)
                        + StringUtil.formatPrintStrToCenterNew("单位", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("税率", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("金额", 12, true));
            }
        }
        else
        {

            if ("1".equals(showCountColumn))
            {
                // Without tax, the widths are 6, 8, 14, 6 and 14, which also add up to 48. The
                // item and totals rows follow the same widths.
                dhAssist.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("数量", 8, true)
                        + StringUtil.formatPrintStrToCenterNew(ProductUnitPrice.trim(), 14, true)
                        + StringUtil.formatPrintStrToCenterNew("单位", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("金额", 14, true));
            }
            else
            {
                dhAssist.send(StringUtil.formatPrintStrToCenterNew("商品", 6, true)
                        + StringUtil.formatPrintStrToCenterNew(ProductUnitPrice.trim(), 14, true)
                        + StringUtil.formatPrintStrToCenterNew("数量", 8, true)
                        + StringUtil.formatPrintStrToCenterNew("单位", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("金额", 14, true));
            }
        }


        dhAssist.send("\n");

        //获取商品明细
        JSONArray saleDetail = response.getJSONArray("SaleDetails");
        int saleDetailLength = saleDetail.length();
        for (int i = 0; i < saleDetailLength; i++)
        {
            JSONObject obj = saleDetail.getJSONObject(i);

            String productName = obj.getString("ProductName");
            String Format = obj.getString("ProductForm");
            String unitName = obj.getString("ProductUnitName");
            String propertyList = obj.getString("PropertyList");
            String barCode = obj.getString("BarCode");

            String SaleCount = obj.getString("SaleCount");
            //按计量单位是否小数位来判断是否取小数位
            if (1 == obj.getInt("IsDecimal"))
            {
                SaleCount = StringUtil.doubleToStringForCount(
                        StringUtil.strToDouble(obj.getString("SaleCount")),
                        UserLoginInfo.getInstances().getCountDecimalDigits());
            }

            String SaleAmt = StringUtil.parseMoneyEdit(obj.getString("SaleAmt"), BaseActivity.MoneyDecimalDigits);
            // TaxRate is read for every item, so each detail must have it. It is printed with "%"
            // appended only in the tax layout, so "13" shows as "13%".
            String TaxRate = obj.getString("TaxRate");

            //如果打印规格
            if("1".equals(showProductSpec))
            {
                if (propertyList.contains("/"))
                {
                    productName = productName +
                            (StringUtil.isStringEmpty(Format) ? "" : "/" + Format) +
                            (StringUtil.isStringEmpty(propertyList) ? "" : propertyList);
                }
                else
                {
                    productName = productName +
                            (StringUtil.isStringEmpty(Format) ? "" : "/" + Format) +
                            (StringUtil.isStringEmpty(propertyList) ? "" : "/" + propertyList);
                }
            }

            if (obj.has("IsGift") && StringUtil.isStringNotEmpty(obj.getString("IsGift")) && "1".equals(obj.getString("IsGift")))
            {
                productName = "【赠】" + productName;
            }

            if ("1".equals(showBarCode) && StringUtil.isStringNotEmpty(barCode))
            {
                productName = "【" + barCode + "】" + productName;
            }

            //如果打印序号（Field10）
            if ("1".equals(showItemIndex))
            {
                // Prefixes stack in the same order as the 58 layout, gift then bar code then
                // index, so the number always comes first.
                productName = (i + 1) + "." + productName;
            }

            String salePrice;
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount())
            {
                if (obj.has(SaleModifyDataAdapter.PARAM_DiscountPrice))
                {
                    salePrice = StringUtil.parseMoneyEdit(obj.getString(SaleModifyDataAdapter.PARAM_DiscountPrice),
                            BaseActivity.MoneyDecimalDigits);
                }
                else
                {
                    salePrice = StringUtil.parseMoneyEdit(obj.getString("SalePrice"),
                            BaseActivity.MoneyDecimalDigits);
                }
            }
            else
            {
                salePrice = StringUtil.parseMoneyEdit(obj.getString("SalePrice"),
                        BaseActivity.MoneyDecimalDigits);
            }

            //商品名称以及规格等
            dhAssist.send(productName+ "\n");

            //开税
            if(isOpenReceTax)
            {
                if ("1".equals(showCountColumn))
                {
                    // The line amount sits in the last column of the item row, so the 80 layout
                    // has no separate subtotal line.
                    dhAssist.send(StringUtil.formatPrintStr("", 6)
                            + StringUtil.formatPrintStrToCenterNew(SaleCount, 8, true)
                            + StringUtil.formatPrintStrToCenterNew(salePrice, 10, true)
                            + StringUtil.formatPrintStrToCenterNew(unitName, 6, true)
                            + StringUtil.formatPrintStrToCenterNew(TaxRate + "%", 6, true)
                            + StringUtil.formatPrintStrToCenterNew(SaleAmt, 12, true));
                }
                else
                {
                    dhAssist.send(StringUtil.formatPrintStr("", 6)
                            + StringUtil.formatPrintStrToCenterNew(salePrice, 10, true)
                            + StringUtil.formatPrintStrToCenterNew(SaleCount, 8, true)
                            + StringUtil.formatPrintStrToCenterNew(unitName, 6, true)
                            + StringUtil.formatPrintStrToCenterNew(TaxRate + "%", 6, true)
                            + StringUtil.formatPrintStrToCenterNew(SaleAmt, 12, true));
                }
            }
            else
            {
                if ("1".equals(showCountColumn))
                {
                    dhAssist.send(StringUtil.formatPrintStr("", 6)
                            + StringUtil.formatPrintStrToCenterNew(SaleCount, 8, true)
                            + StringUtil.formatPrintStrToCenterNew(salePrice, 14, true)
                            + StringUtil.formatPrintStrToCenterNew(unitName, 6, true)
                            + StringUtil.formatPrintStrToCenterNew(SaleAmt, 14, true));
                }
                else
                {
                    dhAssist.send(StringUtil.formatPrintStr("", 6)
                            + StringUtil.formatPrintStrToCenterNew(salePrice, 14, true)
                            + StringUtil.formatPrintStrToCenterNew(SaleCount, 8, true)
                            + StringUtil.formatPrintStrToCenterNew(unitName, 6, true)
                            + StringUtil.formatPrintStrToCenterNew(SaleAmt, 14, true));
                }
            }

            dhAssist.send("\n");

            // The pause helper runs once per item, as in the 58 layout.
            BusiUtil.sleep(qsmPrinter);
        }

        dhAssist.send(StringUtil.formatRepeatedPrintStr("=", 48));

        //是否开税
        if(isOpenReceTax)
        {
            if ("1".equals(showCountColumn))
            {
                // In the totals row only the count and amount slots get values, and the price,
                // unit and tax slots are blank strings with the header widths.
                dhAssist.send(StringUtil.formatPrintStr("合计", 6)
                        + StringUtil.formatPrintStrToCenterNew(response.getString("ProductCount"), 8, true)
                        + StringUtil.formatPrintStrToCenterNew("", 10, true)
                        + StringUtil.formatPrintStrToCenterNew("", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("", 6, true)
                        + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(response.getString("SaleAmt"),
                                BaseActivity.MoneyDecimalDigits), 12, true));
            }
            else
            {
                dhAssist.send(StringUtil.formatPrintStr("合计", 6)
                        + StringUtil.formatPrintStrToCenterNew("", 10, true)
                        + StringUtil.formatPrintStrToCenterNew(response.getString("ProductCount"), 8, true)
                        + StringUtil.formatPrintStrToCenterNew("", 6, true)
                        + StringUtil.formatPrintStrToCenterNew("", 6, true)
                        + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(response.getString("SaleAmt"),
                                BaseActivity.MoneyDecimalDigits), 12, true));
            }
        }
        else
        {
            if ("1".equals(showCountColumn))
            {
                dhAssist.send(StringUtil.formatPrintStr("合计", 6)
                        + StringUtil.formatPrintStrToCenterNew(response.getString("ProductCount"), 8, true)
                        + StringUtil.formatPrintStrToCenterNew("", 14, true)
                        + StringUtil.formatPrintStrToCenterNew("", 6, true)
                        + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(response.getString("SaleAmt"),
                                BaseActivity.MoneyDecimalDigits), 14, true));
            }
            else
            {
                dhAssist.send(StringUtil.formatPrintStr("合计", 6)
                        + StringUtil.formatPrintStrToCenterNew("", 14, true)
                        + StringUtil.formatPrintStrToCenterNew(response.getString("ProductCount"), 8, true)
                        + StringUtil.formatPrintStrToCenterNew("", 6, true)
                        + StringUtil.formatPrintStrToCenterNew(StringUtil.parseMoneyEdit(response.getString("SaleAmt"),
                                BaseActivity.MoneyDecimalDigits), 14, true));
            }
        }


        dhAssist.send(StringUtil.formatRepeatedPrintStr("-", 48));

        //打印折扣信息
        String strLeftPrint = "";
        boolean isLeftShow = false;
        if ("1".equals(showDiscount))
        {
            int discountType = 0;
            String discountRate = "折扣率：" + response.getString("DiscountRate") + "%";
            if(response.has("DiscountType"))
            {
                discountType = response.getInt("DiscountType");
            }

            // The discount text fills the left 24-column half of a shared line, and the tax amount
            // may take the right half.
            strLeftPrint = StringUtil.formatPrintStr(1 == discountType ?
                    "折扣额：" + StringUtil.parseMoneyEdit(response.getString("DisAmt"), BaseActivity.MoneyDecimalDigits) :
                    discountRate, 24);
            isLeftShow = true;
        }

        // The tax amount is added only when Field3 is "1" and tax is on. Without a discount it
        // takes the left half alone.
        if ("1".equals(showTaxAmount) && isOpenReceTax)
        {
            strLeftPrint = strLeftPrint + StringUtil.formatPrintStr("折后税额：" +
                    StringUtil.parseMoneyEdit(response.getString("TaxAmt"), BaseActivity.MoneyDecimalDigits), 24);
            isLeftShow = true;
        }

        //折后税额、折扣额打印完后，换行
        if(isLeftShow)
        {
            // The shared line is sent only when one of the two parts was added. strLeftPrint is
            // cleared so the next line does not repeat it.
            dhAssist.send(strLeftPrint + "\n");
            strLeftPrint = "";
        }

        //其他费用
        String strFill = "";
        if ("1".equals(showOtherFee))
        {
            strFill = StringUtil.formatPrintStr("其他费用：" +
                    StringUtil.parseMoneyEdit(response.getString("OtherFee"), BaseActivity.MoneyDecimalDigits), 24);
        }
        else
        {
            // strLeftPrint is always empty at this point, because it is either cleared above or
            // was never set. So with Field4 hidden, the total takes the left half alone.
            strFill = strLeftPrint;
        }

        //总计金额
        strFill = strFill + StringUtil.formatPrintStr("总计金额：" +
                StringUtil.parseMoneyEdit(response.getString("FAReceAmt"), BaseActivity.MoneyDecimalDigits), 24);
        // Other fee and total share one line, 24 plus 24 columns. For example "其他费用：5.00" in the
        // left half and "总计金额：105.00" in the right.
        dhAssist.send(strFill + "\n");

        //是否有抹零
        String FractionAmt = response.getString("FractionAmt");
        if (StringUtil.isStringNotEmpty(FractionAmt) && 0 != StringUtil.strToDouble(FractionAmt))
        {
            // A non-zero fraction amount gets its own 24-column line, and a value that parses to 0
            // prints nothing.
            dhAssist.send(StringUtil.formatPrintStr("抹零："
                    + StringUtil.parseMoneyEdit(FractionAmt, BaseActivity.MoneyDecimalDigits), 24) + "\n");
        }

        BusiUtil.sleep(qsmPrinter);

        //是否有结算方式
        JSONArray accountListArray = null;
        if ("1".equals(showAccount))
        {
            if (response.has("AccountList"))
            {
                accountListArray = response.getJSONArray("AccountList");
            }

            if (accountListArray != null)
            {
                int len = accountListArray.length();
                for (int i = 0; i < len; i++)
                {
                    String accountName = accountListArray.getJSONObject(i).getString("AccountName");
                    try {
                        byte[] data = accountName.getBytes("GBK");
                        int gbkLength = data.length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Each account entry prints name and deposit on one line, 24 columns each,
                    // instead of the two lines used by the 58 layout.
                    dhAssist.send(StringUtil.formatPrintStr("结算方式：" + accountName, 24)
                            + StringUtil.formatPrintStr("订金：" +
                            StringUtil.parseMoneyEdit(accountListArray.getJSONObject(i).getString("AccountAmt"),
                                    BaseActivity.MoneyDecimalDigits), 24));
                    dhAssist.send("\n");
                }
            }
            else
            {
                String accountName = response.getString("AccountName");
                if (StringUtil.isStringNotEmpty(accountName))
                {
                    // Without AccountList, the single AccountName and Deposit of the order share
                    // one line, and nothing prints when the name is empty.
                    dhAssist.send(StringUtil.formatPrintStr("结算方式：" + accountName, 24) +
                            StringUtil.formatPrintStr("订金：" +
                                    StringUtil.parseMoneyEdit(response.getString("Deposit"),
                                            BaseActivity.MoneyDecimalDigits), 24));
                    dhAssist.send("\n");
                }
            }

            BusiUtil.sleep(qsmPrinter);
        }

        // The deposit total follows the same rule as the 58 layout: two or more entries, or the
        // account block hidden.
        if(null != accountListArray && accountListArray.length() > 1)
        {
            dhAssist.send("合计订金：" + StringUtil.parseMoneyEdit(response.getString("Deposit"),
                    BaseActivity.MoneyDecimalDigits) + "\n");
        }
        else if(!"1".equals(showAccount))
        {
            dhAssist.send("合计订金：" + StringUtil.parseMoneyEdit(response.getString("Deposit"),
                    BaseActivity.MoneyDecimalDigits) + "\n");
        }

        //是否是储值卡消费
        boolean isChargeCardPay = response.getString("AccountId").indexOf("11111111-1111-1111-1111-111111111111") > -1;
        //打印充值余额
        if(isChargeCardPay)
        {
            // The balance line is printed only when AccountId contains the fixed id string, and
            // TotalStoreAmt must then exist.
            dhAssist.send("储值余额：" + StringUtil.parseMoneyEdit(response.getString("TotalStoreAmt"),
                    BaseActivity.MoneyDecimalDigits));
            dhAssist.send("\n");
        }

        try
        {
            if(response.has("TradeTime")&& StringUtil.isStringNotEmpty(response.getString("TradeTime")))
            {
                dhAssist.send("收款时间: " + response.getString("TradeTime") + "\n");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(response.has("TradeNo") && StringUtil.isStringNotEmpty(response.getString("TradeNo")))
            {
                // The 80 layout prints TradeNo on one line for every printer type, with no
                // 19-character split.
                dhAssist.send("收款流水号: " + response.getString("TradeNo") + "\n");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if(response.has("RefundStatus") && "1".equals(response.getString("RefundStatus")))
        {
            try
            {
                if(response.has("RefundTime") && StringUtil.isStringNotEmpty(response.getString("RefundTime")))
                {
                    dhAssist.send("退款时间: " + response.getString("RefundTime") + "\n");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            try
            {
                if(response.has("RefundNo") && StringUtil.isStringNotEmpty(response.getString("RefundNo")))
                {
                    // RefundNo is likewise printed whole on one line for every printer type.
                    dhAssist.send("退款流水号: " + response.getString("RefundNo") + "\n");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        BusiUtil.sleep(qsmPrinter);

        //打印备注
        if("1".equals(showRemark))
        {
            // SaleRemark is required once Field6 is "1", and StringUtil.replaceNullStr is applied
            // before printing.
            dhAssist.send("备注：" + StringUtil.replaceNullStr(response.getString("SaleRemark")) + "\n");
        }

        BusiUtil.sleep(qsmPrinter);

        //物流信息
        if("1".equals(showLogistics) && response.has("LogisticsOrder")
                && StringUtil.isStringNotEmpty(response.getString("LogisticsOrder"))
                && StringUtil.isStringNotEmpty(response.getJSONObject("LogisticsOrder").getString("LogisticsNo")))
        {
            // The logistics block has the same entry conditions and required fields as the 58
            // layout.
            JSONObject logisticsOrder = response.getJSONObject("LogisticsOrder");
            String logisticsCompany = logisticsOrder.getString("LogisticsCompany");
            String logisticsNo = logisticsOrder.getString("LogisticsNo");
            String receiverName = logisticsOrder.getString("ReceiverName");
            String receiverTel = logisticsOrder.getString("ReceivertTel");
            String receiverArea = logisticsOrder.getString("ReceiverArea");
            String receiverAddress = logisticsOrder.getString("ReceiverAddress");

            //物流状态
            String logisticsStatus = "物流公司处理中";
            if (logisticsOrder.has("LogisticsPath") && logisticsOrder.getJSONArray("LogisticsPath").length() > 0)
            {
                // The status comes from the first LogisticsPath entry, and falls back to the
                // default text when the path is missing or empty.
                logisticsStatus = logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionName")
                        + "（" + logisticsOrder.getJSONArray("LogisticsPath").getJSONObject(0).getString("ActionDate") + "）";
            }

            if(enlargeFont.equals("1"))
            {
                dhAssist.send(logisticsCompany, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(logisticsNo, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(logisticsStatus, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(receiverName, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(receiverTel, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
                dhAssist.send(receiverArea + receiverAddress, PrintDataBusiness.BYTE_COMMANDS[4]);
                dhAssist.send("\n");
            }
            else
            {
                dhAssist.send("物流公司：" + logisticsCompany);
                dhAssist.send("\n");
                dhAssist.send("物流单号：" + logisticsNo);
                dhAssist.send("\n");
                // In this layout the status carries the "物流状态：" label, while the 58 layout prints
                // it bare.
                dhAssist.send("物流状态：" + logisticsStatus);
                dhAssist.send("\n");
                dhAssist.send("收件人：" + receiverName);
                dhAssist.send("\n");
                dhAssist.send("联系方式：" + receiverTel);
                dhAssist.send("\n");
                dhAssist.send("收件地址：" + receiverArea + receiverAddress);
                dhAssist.send("\n");
            }
            BusiUtil.sleep(qsmPrinter);


        }
        else if ("1".equals(showLogistics) &&
                (StringUtil.isStringNotEmpty(response.getString("ReceDate")) //物流信息
                        || StringUtil.isStringNotEmpty(response.getString("ClientTel"))
                        || StringUtil.isStringNotEmpty(response.getString("ClientLink"))
                        || StringUtil.isStringNotEmpty(response.getString("ReceAddress"))))
        {
            //送货日期
            if (response.has("ReceDate") && StringUtil.isStringNotEmpty(response.getString("ReceDate")))
            {
                // The delivery branch reads ReceDate without a has check in its entry test, so
                // ReceDate must exist once Field9 is "1" and the full logistics block did not
                // apply.
                dhAssist.send("送货日期：" + StringUtil.replaceNullStr(response.getString("ReceDate")) + "\n");
            }

            //物流信息
            if (response.has("LogisticsInfo") && StringUtil.isStringNotEmpty(response.getString("LogisticsInfo")))
            {
                // Each non-empty piece between "、" separators becomes its own line, enlarged when
                // IsEnlargeFont is "1".
                String[] logisticsInfo = response.getString("LogisticsInfo").split("、");
                for (String s : logisticsInfo)
                {
                    if (StringUtil.isStringNotEmpty(s))
                    {

                        if(enlargeFont.equals("1"))
                        {
                            dhAssist.send(s, PrintDataBusiness.BYTE_COMMANDS[4]);
                            dhAssist.send("\n");
                        }
                        else
                        {
                            dhAssist.send(s);
                            dhAssist.send("\n");
                        }
                    }
                }
            }

            //客户联系人
            if (response.has("ClientLink") && StringUtil.isStringNotEmpty(response.getString("ClientLink")))
            {

                if(enlargeFont.equals("1"))
                {
                    // The enlarged contact name is sent without the 16-column formatting used in
                    // the 58 layout.
                    dhAssist.send(StringUtil.replaceNullStr(response.getString("ClientLink")),
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                    dhAssist.send("\n");
                }
                else
                {
                    dhAssist.send("客户联系人：" + StringUtil.replaceNullStr(response.getString("ClientLink")));
                    dhAssist.send("\n");
                }
            }

            //联系电话
            if (response.has("ClientTel") && StringUtil.isStringNotEmpty(response.getString("ClientTel")))
            {
                if(enlargeFont.equals("1"))
                {
                    dhAssist.send("" + StringUtil.replaceNullStr(response.getString("ClientTel")),
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                }
                else
                {
                    dhAssist.send("联系电话：" + StringUtil.replaceNullStr(response.getString("ClientTel")));
                }
                dhAssist.send("\n");
            }

            //所属地区
            if (response.has("DeliveryArea") && StringUtil.isStringNotEmpty(response.getString("DeliveryArea")))
            {
                if(enlargeFont.equals("1"))
                {
                    dhAssist.send("" + response.getString("DeliveryArea"),
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                }
                else
                {
                    dhAssist.send("所属地区：" + response.getString("DeliveryArea"));
                }
                dhAssist.send("\n");
            }

            //送货地址
            if (response.has("ReceAddress") && StringUtil.isStringNotEmpty(response.getString("ReceAddress")))
            {
                String receAddress = response.getString("ReceAddress");
                if(enlargeFont.equals("1"))
                {
                    dhAssist.send(StringUtil.replaceNullStr(receAddress) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[4]);
                }
                else
                {
                    dhAssist.send("送货地址：" + StringUtil.replaceNullStr(receAddress) + "\n");
                }
            }
        }

        //打印页脚信息
        printFooter80(bottomTitle, dhAssist, qsmPrinter);

        // Cloud, AMSDK, PTSDK and YP1 printers end with sendPrintEnd(80, false). Other types get
        // three blank lines and the index-20 command, with any exception caught.
        if (BusiUtil.isCloudPrint(qsmPrinter) || BusiUtil.isAMSDKPrint(qsmPrinter)
                || BusiUtil.isPTSDKPrint(qsmPrinter) || BusiUtil.isYP1Print(qsmPrinter))
        {
            dhAssist.sendPrintEnd(80, false);
        }
        else
        {
            BusiUtil.sleep(qsmPrinter);
            // 快速打印几个换行符
            try {
                dhAssist.send(" \n");
                dhAssist.send(" \n");
                dhAssist.send(" \n");

                // The last thing sent is an empty string with the command at index 20, the same
                // end sequence as the 58 layout.
                dhAssist.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
            } catch (Exception e) {
            }
        }

    }
}
