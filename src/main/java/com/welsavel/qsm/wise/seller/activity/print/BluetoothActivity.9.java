package com.welsavel.qsm.wise.seller.activity.print;

import com.puty.sdk.PrinterInstance;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends bill text to the printer through printDataBusiness, choosing the layout from the bill type
 * and the paper width.
 */
public class BluetoothActivity extends BaseActivity implements YPCallback {
    private PrinterInstance printerInstance;

    SaleAndStorageBusiness saleAndStorageBusiness;

    int deviceIndex;

    int paperWidth;

    /**
     * Passed to BusiUtil.sleep between batches of printer sends.
     */
    private String sleepInterval;

    private TitleBarView titleBar;

    private PrintDataBusiness printDataBusiness;

    /* 打印单据数据 */
    private JSONObject billData;

    /**
     * 5 and 666 pick the count labels and columns for stock bills. It is also passed as the key
     * type to getPrintKey.
     */
    private int printType;

    private String billNo;

    /**
     * "1" turns on enlarged printing for header, name and contact lines.
     */
    private String fontSizeEnlarge;

    private String busiTypeName;

    /**
     * The item names extra falls back to an empty object when it is absent or not valid JSON. Only
     * width 80 selects the 80 layout, and every other width uses 58. After printing, the bill is
     * marked printed by IOId and IONo.
     */
    private void printIOBill(int paperWidth) throws Exception {
        JSONObject printItemList = new JSONObject();

        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemList = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (80 == paperWidth) {
            PrintInUtil.printIO80(printDataBusiness, printItemList, billData, sleepInterval);
        } else {
            PrintInUtil.printIO58(printDataBusiness, printItemList, billData, sleepInterval);
        }

        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "IOId"), BusiUtil.getValue(billData, "IONo"),
                "4");

    }

    /**
     * 收款单打印
     *
     * @param paperWidth
     * @throws Exception
     */
    private void printReceiveBill(int paperWidth) throws Exception {
        JSONObject printItemList = new JSONObject();

        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemList = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The width is passed on as a string.
        PrintReceiveUtil.printReceive(printDataBusiness, printItemList, billData, sleepInterval, "" + paperWidth);
    }

    /**
     * Unlike the IO and stock bills, this method does not mark the bill printed.
     */
    private void printBuyOrderBill(int paperWidth) throws Exception {
        JSONObject printItemList = new JSONObject();

        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemList = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (80 == paperWidth) {
            PrintBuyOrderUtil.printBuyOrder80(printDataBusiness, printItemList, billData, sleepInterval);
        } else {
            PrintBuyOrderUtil.printBuyOrder58(printDataBusiness, printItemList, billData, sleepInterval);
        }
    }


    /**
     * 出库单、入库单
     *
     * @param printPaperWidth
     */
    private void printStockBill(int printPaperWidth) {
        String CRName = BusiUtil.getValue(billData, "Name");
        BusiUtil.getValue(billData, "BusiNo");
        String RelatedNo = BusiUtil.getValue(billData, "RelatedNo");
        String outWarehouse = BusiUtil.getValue(billData, "WarehouseName");
        String inWarehouse = BusiUtil.getValue(billData, "IOWarehouseName");
        String BranchName = BusiUtil.getValue(billData, "BranchName");
        String BusiDate = BusiUtil.getValue(billData, "BusiDate");
        String AllCount = BusiUtil.getValue(billData, "AllCount");
        String OperateUserName = BusiUtil.getValue(billData, "OperateUserName");
        String head = BusiUtil.getValue(billData, "Header");
        String Title = BusiUtil.getValue(billData, "BusiName");
        String footer = BusiUtil.getValue(billData, "Footer");
        String IONCount = BusiUtil.getValue(billData, "IONCount");
        String Count = "";
        // printType 5 labels the count column as inbound and 666 labels it as a plain count with
        // an extra unshipped column. Every other type labels it as outbound.
        if (printType == 5) {
            Count = "入库数量";
        } else if (printType == 666) {
            Count = "数量";
        } else {
            Count = "出库数量";
        }

        if (printPaperWidth == 808) {


            if (StringUtil.isStringNotEmpty(head)) {
                String[] headstr = head.split("\n");
                for (String s : headstr) {
                    // In enlarged mode the header line is centered on 24 columns, half the 48 used
                    // for normal text, and is sent with BYTE_COMMANDS[4]. fontSizeEnlarge must be
                    // non-null before this method runs.
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(formatPrintStrToCenter(s, 24, false) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(formatPrintStrToCenter(s, 48, false) + "\n");
                    }
                }
            }

            printDataBusiness.send(formatPrintStrToCenter(Title, 48, false) + "\n");
            printDataBusiness.send(formatRepeatedPrintStr("=", 48));

            if (fontSizeEnlarge.equals("1")) {
                printDataBusiness.send(CRName + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
            } else {
                printDataBusiness.send(CRName + "\n");
            }

            // Pauses for sleepInterval between batches of sends, here and at the other sleep
            // calls.
            BusiUtil.sleep(sleepInterval);


            if (billData.has("WarehouseName")) {
                printDataBusiness.send(outWarehouse + "\n");
            }

            if (billData.has("IOWarehouseName")) {
                printDataBusiness.send(inWarehouse + "\n");
            }

            if (billData.has("RelatedNo")) {
                printDataBusiness.send(RelatedNo + "\n");
            }

            // The date is padded to 26 columns, so the operator name always starts at column 26.
            printDataBusiness.send(formatPrintStr(BusiDate, 26) + OperateUserName + "\n");


            BusiUtil.sleep(sleepInterval);

            printDataBusiness.send(formatRepeatedPrintStr("-", 48));

            // PrintProductForm defaults to true and PrintBarCode defaults to false, both when the
            // key is absent and when it is not a boolean.
            boolean printProductForm;
            if (billData.has("PrintProductForm")) {
                try {
                    printProductForm = billData.getBoolean("PrintProductForm");
                } catch (JSONException e) {
                    e.printStackTrace();
                    printProductForm = true;
                }
            } else {
                printProductForm = true;
            }

            boolean printBarCode;
            if (billData.has("PrintBarCode")) {
                try {
                    printBarCode = billData.getBoolean("PrintBarCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    printBarCode = false;
                }
            } else {
                printBarCode = false;
            }
            if (printType == 666) {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth + "", printType + ""), 14) + StringUtil.formatPrintStr(PrintUtil.getPrintKey(Count, paperWidth + "", printType + ""), 7) + StringUtil.formatPrintStr(PrintUtil.getPrintKey("未出库数量", paperWidth + "", printType + ""), 18) + PrintUtil.getPrintKey("单位", paperWidth + "", printType + "") + "\n");
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth + "", printType + ""), 27) + StringUtil.formatPrintStr(PrintUtil.getPrintKey(Count, paperWidth + "", printType + ""), 14) + PrintUtil.getPrintKey("单位", paperWidth + "", printType + "") + "\n");
            }
            List<Map<String, Object>> dataList;
            // The rows come from the preview screen's static list, picked by the IsModel extra. A
            // null list prints no item rows but still prints the total line.
            if (getIntent().hasExtra("IsModel")) {
                dataList = PrintPreviewModelActivity.listData;
            } else {
                dataList = PrintPreviewActivity.listData;
            }

            if (null != dataList) {
                for (int i = 0; i < dataList.size(); ++i) {
                    Map<String, Object> data = dataList.get(i);
                    // Every row map must hold ProductName, UnitName and IOCount, or toString
                    // throws.
                    String productName = data.get("ProductName").toString();
                    String productForm = BusiUtil.getValueFromMap(data, "ProductForm");
                    String productCode = BusiUtil.getValueFromMap(data, "BarCode");
                    String propertyNames = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(data, "PropertyList"));

                    // Product type 3 never prints property names.
                    if (BusiUtil.getProductType() == 3) {
                        propertyNames = "";
                    }
                    if (printProductForm) {
                        // In IsModel mode the property names are appended straight after the form,
                        // with no "/". Otherwise a "/" goes before them. For example, "Tea",
                        // "500g" and "Red" give "Tea/500g/Red" here.
                        if (getIntent().hasExtra("IsModel")) {
                            productName += ((StringUtil.isStringEmpty(productForm)) ? "" : "/" + productForm)
                                    + (StringUtil.isStringEmpty(propertyNames) ? "" : propertyNames);
                        } else {
                            productName += ((StringUtil.isStringEmpty(productForm)) ? "" : "/" + productForm)
                                    + ((StringUtil.isStringEmpty(propertyNames)) ? "" : "/" + propertyNames);
                        }
                    }

                    // The barcode goes in front of the name only when the flag is set and the code
                    // is non-empty.
                    if (printBarCode && StringUtil.isStringNotEmpty(productCode)) {
                        productName = "【" + productCode + "】" + productName;
                    }
                    String unitName = data.get("UnitName").toString();
                    String isDecimal;
                    if (data.containsKey("IsDecimal")) {
                        isDecimal = data.get("IsDecimal").toString();
                    } else {
                        isDecimal = "0";
                    }

                    String curCount = data.get("IOCount").toString();
                    String curNCount = BusiUtil.getValueFromMap(data, "IONCount");
                    // Counts are reformatted to the user's decimal digits only for IsDecimal "1".
                    // A missing IsDecimal counts as "0", and then the raw strings are printed.
                    if ("1".equals(isDecimal)) {
                        curCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(curCount),
                                UserLoginInfo.getInstances().getCountDecimalDigits());
                        curNCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(curNCount),
                                UserLoginInfo.getInstances().getCountDecimalDigits());
                    }
                    printDataBusiness.send(productName + "\n");
                    if (printType == 666) {
                        // The item name gets its own line, and the counts follow on the next line,
                        // padded to sit under the count header.
                        printDataBusiness.send(formatPrintStr(" ", 14) + formatPrintStr(curCount, 14) + formatPrintStr(curNCount, 14));
                    } else {
                        printDataBusiness.send(formatPrintStr(" ", 28) + formatPrintStr(curCount, 14));
                    }

                    printDataBusiness.send(formatPrintStr(unitName, 4) + "\n");


                    BusiUtil.sleep(sleepInterval);
                }
            }

            printDataBusiness.send(formatRepeatedPrintStr("-", 48));
            if (printType == 666) {
                printDataBusiness.send("合计" + formatPrintStr("", 12) + StringUtil.getStockCount(AllCount) + formatPrintStr("", 12) + StringUtil.getStockCount(IONCount) + "\n");
            } else {
                printDataBusiness.send("合计" + formatPrintStr("", 24) + StringUtil.getStockCount(AllCount) + "\n");
            }

            printDataBusiness.send(" \n");

            // wl_no alone gates all four logistics lines, and the other three print even if they
            // are empty.
            if (billData.has("wl_no")) {
                String wl_no = BusiUtil.getValue(billData, "wl_no");
                String wl_fee = BusiUtil.getValue(billData, "wl_fee");
                String wl_account = BusiUtil.getValue(billData, "wl_account");
                String wl_company = BusiUtil.getValue(billData, "wl_company");
                printDataBusiness.send(wl_company + "\n");
                printDataBusiness.send(wl_no + "\n");
                BusiUtil.sleep(sleepInterval);
                printDataBusiness.send(wl_account + "\n");
                printDataBusiness.send(wl_fee + "\n");
            }

            if (billData.has("SendDate")) {
                try {
                    printDataBusiness
                            .send(PrintUtil.getPrintKey("送货日期", StringUtil.intToString(printPaperWidth), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendDate")) + "\n");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (billData.has("SendAddress")) {
                try {
                    String address = billData.getString("SendAddress");
                    // In enlarged mode the address, phone and contact print as bare values without
                    // their labels.
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(address) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness
                                .send(PrintUtil.getPrintKey("送货地址", StringUtil.intToString(printPaperWidth), "1") + "：" + StringUtil.replaceNullStr(address) + "\n");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (billData.has("SendTel")) {
                try {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness
                                .send(PrintUtil.getPrintKey("联系电话", StringUtil.intToString(printPaperWidth), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (billData.has("SendLink")) {
                try {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness
                                .send(PrintUtil.getPrintKey("客户联系人", StringUtil.intToString(printPaperWidth), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (billData.has("Remark")) {
                try {
                    String remark = billData.getString("Remark");
                    printDataBusiness.send(remark + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The print time uses the device clock in the default locale.
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String curTime = formatter.format(curDate);
            printDataBusiness.send(PrintUtil.getPrintKey("打印时间", printPaperWidth + "", printType + "") + ": " + curTime + "\n");

            printDataBusiness.send(" \n");

            BusiUtil.sleep(sleepInterval);

            if (StringUtil.isStringNotEmpty(footer)) {
                String[] footstr = footer.split("\n");
                for (String s : footstr) {
                    printDataBusiness.send(formatPrintStrToCenter(s, 48, false) + "\n");
                }
            }
        } else if (printPaperWidth == 800) {
            if (getIntent().hasExtra("A4")) {
                String headerExtra = getIntent().getStringExtra("header");
                String footerExtra = getIntent().getStringExtra("footer");
                // With the A4 extra, header and footer come from the intent, where "%&&*"
                // separates lines. Both extras must be present whenever A4 is set.
                head = headerExtra.replace("%&&*", "\n");
                footer = footerExtra.replace("%&&*", "\n");

                if (getIntent().hasExtra("RelateBusi")) {
                    busiTypeName = getIntent().getStringExtra("RelateBusi");
                }
            }

            if (StringUtil.isStringNotEmpty(head)) {
                String[] headstr = head.split("\n");
                for (String s : headstr) {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenter(s, 53, false) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[14]);
                }
            }
            // The A4 title is always 待出库单, whatever printType is.
            printDataBusiness
                    .send(StringUtil.formatPrintStrToCenter("待出库单", 53, false) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[14]);
            // BYTE_COMMANDS[15] follows the BYTE_COMMANDS[14] header and title lines, and
            // BYTE_COMMANDS[16] closes the A4 section after the print time.
            printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[15]);

            BusiUtil.sleep(sleepInterval);

            // When CRName is empty, the second cell holds the inbound warehouse, or is blank if
            // there is none. Otherwise it holds the counterparty, labeled by CRType, with "1" as
            // client and anything else as supplier. Each group of three cells goes to printA4Lab
            // as one line.
            String outId = BusiUtil.getValue(billData, "CRName");
            String BillNo = BusiUtil.getValue(billData, "BusiNo");
            String receiver = BusiUtil.getValue(billData, "CreateUserName");// 制单人
            String printDate = BusiUtil.getValue(billData, "CreateDate");// 制单日期
            String orderDate = BusiUtil.getValue(billData, "ReceDate");// 送货日期
            String linkMan = BusiUtil.getValue(billData, "ClientLink");// 客户联系人
            String linkTel = BusiUtil.getValue(billData, "ClientTel");// 联系电话
            String adress = BusiUtil.getValue(billData, "ReceAddress");// 送货地址
            String clerk = BusiUtil.getValue(billData, "IOUserName");// 经手人

            String inBranch = BusiUtil.getValue(billData, "InBranchName");
            String inBranchWarehouse = BusiUtil.getValue(billData, "InWarehouseName");

            printDataBusiness
                    .send(StringUtil.formatPrintStr(" ", 4) + formatRepeatedPrintStr("=", 101));
            List<String> listPrintContent = new ArrayList<>();

            if (StringUtil.isStringEmpty(outId)) {
                listPrintContent.add("出库仓库:" + BusiUtil.getNowVersionStr(BranchName, outWarehouse));
                if (StringUtil.isStringEmpty(inBranchWarehouse)) {
                    listPrintContent.add("");
                } else {
                    listPrintContent.add("入库仓库:" + BusiUtil.getNowVersionStr(inBranch, inBranchWarehouse));
                }
                listPrintContent.add("关联业务单号：" + BillNo);
                printA4Lab(listPrintContent);
                listPrintContent.clear();
            } else {
                String type = BusiUtil.getValue(billData, "CRType").equals("1") ? "客户：" : "供应商:";

                listPrintContent.add("出库仓库:" + BusiUtil.getNowVersionStr(BranchName, outWarehouse));
                listPrintContent.add(type + outId);
                listPrintContent.add("关联业务单号：" + BillNo);
                printA4Lab(listPrintContent);
                listPrintContent.clear();
            }


            // The delivery block prints when any one of the four fields is non-empty. In that case
            // all labels print, including the ones whose values are empty.
            if (!StringUtil.isStringEmpty(adress) || !StringUtil.isStringEmpty(orderDate) || !StringUtil.isStringEmpty(linkMan) || !StringUtil.isStringEmpty(linkTel)) {
                listPrintContent.add("送货日期：" + orderDate);
                listPrintContent.add("客户联系人：" + linkMan);
                listPrintContent.add("联系电话：" + linkTel);
                printA4Lab(listPrintContent);

                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "送货地址：" + adress + "\n");
            }


            // Every DetailList value is run through objectToDoubleString. If DetailList is
            // missing, the table prints with no items. A failure part way through keeps the rows
            // already parsed.
            List<Map<String, Object>> dataList = new ArrayList<>();
            try {
                JSONArray array = billData.getJSONArray("DetailList");
                for (int i = 0; i < array.length(); i++) {
                    Map<String, Object> obj = new HashMap<>();
                    JSONObject itemObj = array.getJSONObject(i);
                    Iterator<String> keys = itemObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        obj.put(key, StringUtil.objectToDoubleString(itemObj.get(key)));
                    }
                    dataList.add(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Each box-drawing dash takes two GBK bytes, so the dash runs of 23, 7, 5, 5 and 4
            // span 46, 14, 10, 10 and 8 columns. These widths must stay in step with the
            // formatPrintStrTo widths in the header, item and total rows.
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2510\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);

            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "│"
                    + StringUtil.formatPrintStrTo("商品", 46, true)
                    + StringUtil.formatPrintStrTo("商品编号", 14, true)
                    + StringUtil.formatPrintStrTo("数量", 10, true)
                    + StringUtil.formatPrintStrTo("未出库数量", 10, true)
                    + StringUtil.formatPrintStrTo("单位", 8, true)
                    + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2524\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);


            // total_all_count sums IONCount, and curMoney prints that total under the 未出库数量
            // column.
            double total_count = 0.0, total_all_count = 0.0;
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> item = dataList.get(i);

                String goodsname = BusiUtil.getValueFromMap(item, "ProductName");
                String form = BusiUtil.getValueFromMap(item, "ProductForm");
                String productCode = BusiUtil.getValueFromMap(item, "ProductCode");
                String productBarCode = BusiUtil.getValueFromMap(item, "BarCode");
                String propertyNames = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(item, "PropertyList"));

                if (BusiUtil.getProductType() == 3) {
                    propertyNames = "";
                }

                if (getIntent().hasExtra("IsModel")) {
                    goodsname += ((StringUtil
                            .isStringEmpty(form)) ? "" : "/" + form) + (StringUtil
                            .isStringEmpty(propertyNames) ? "" : propertyNames);
                } else {
                    goodsname += ((StringUtil
                            .isStringEmpty(form)) ? "" : "/" + form) + ((StringUtil
                            .isStringEmpty(propertyNames)) ? "" : "/" + propertyNames);
                }

                if (StringUtil.isStringNotEmpty(productBarCode)) {
                    goodsname = "【" + productBarCode + "】" + goodsname;
                }
                // Every DetailList item must carry IOCount and IONCount, or toString throws.
                String count = item.get("IOCount").toString();
                String allCount = item.get("IONCount").toString();

                if ("1".equals(BusiUtil.getValueFromMap(item, "IsDecimal"))) {
                    count = StringUtil.doubleToStringForCount(StringUtil.strToDouble(count), UserLoginInfo.getInstances().getCountDecimalDigits());
                    allCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(allCount), UserLoginInfo.getInstances().getCountDecimalDigits());
                }

                total_count = StringUtil.add(StringUtil.strToDouble(count), total_count);
                total_all_count = StringUtil.add(StringUtil.strToDouble(allCount), total_all_count);

                String unit = "";
                // The unit is taken from a non-empty ProductUnitName, then from UnitName, and is
                // empty if neither is present.
                if (item.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(item, "ProductUnitName"))) {
                    unit = item.get("ProductUnitName").toString();
                } else if (item.containsKey("UnitName")) {
                    unit = item.get("UnitName").toString();
                }


                BusiUtil.sleep(sleepInterval);

                // number of printed rows each column needs
                List<Integer> length = new ArrayList<>();
                try {
                    // Rows a column needs are its GBK byte length divided by the column width,
                    // rounded up. A 50-byte name in the 46-wide column gives 50/46 = 1 remainder
                    // 4, so 2 rows. An empty value gives 0 rows.
                    length.add(goodsname.getBytes("GBK").length % 46 > 0 ? (goodsname.getBytes("GBK").length / 46 + 1) : (goodsname.getBytes("GBK").length / 46));
                    length.add(productCode.getBytes("GBK").length % 14 > 0 ? (productCode.getBytes("GBK").length / 14 + 1) : (productCode.getBytes("GBK").length / 14));
                    length.add(count.getBytes("GBK").length % 10 > 0 ? (count.getBytes("GBK").length / 10 + 1) : (count.getBytes("GBK").length / 10));
                    length.add(allCount.getBytes("GBK").length % 10 > 0 ? (allCount.getBytes("GBK").length / 10 + 1) : (allCount.getBytes("GBK").length / 10));
                    length.add(unit.getBytes("GBK").length % 8 > 0 ? (unit.getBytes("GBK").length / 8 + 1) : (unit.getBytes("GBK").length / 8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int length1 = 0, length2 = 0;

                // Print line j takes the j-th slice of every column. A column that needs fewer
                // rows than the tallest one prints blank from then on. If every column needs 0
                // rows, the item prints no line at all.
                for (int j = 1; j <= Collections.max(length); j++) {
                    String goodsname2 = "";
                    if (length.get(0) < j) {
                        goodsname2 = "";
                    } else {
                        // The name and unit columns are cut by printed width through printLenth,
                        // with length1 and length2 keeping each one's running character offset.
                        // The code and count columns are cut by plain character index in steps of
                        // 14 and 10.
                        goodsname2 = StringUtil.subString(goodsname, length1, length1 + StringUtil.printLenth(StringUtil.subString(goodsname, length1, length1 + 46), 46));
                        length1 += StringUtil.printLenth(StringUtil.subString(goodsname, length1, length1 + 46), 46);
                    }
                    String formNo = "";
                    if (length.get(1) < j) {
                        formNo = "";
                    } else if (length.get(1) == j) {
                        formNo = productCode.substring((j - 1) * 14);
                    } else {
                        formNo = productCode.substring((j - 1) * 14, j * 14);
                    }
                    String buyCount = "";
                    if (length.get(2) < j) {
                        buyCount = "";
                    } else if (length.get(2) == j) {
                        buyCount = count.substring((j - 1) * 10);
                    } else {
                        buyCount = count.substring((j - 1) * 10, j * 10);
                    }
                    String inCount = "";
                    if (length.get(3) < j) {
                        inCount = "";
                    } else if (length.get(3) == j) {
                        inCount = allCount.substring((j - 1) * 10);
                    } else {
                        inCount = allCount.substring((j - 1) * 10, j * 10);
                    }
                    String unitStr = "";
                    if (length.get(4) < j) {
                        unitStr = "";
                    } else {
                        unitStr = StringUtil.subString(unit, length2, length2 + StringUtil.printLenth(StringUtil.subString(unit, length2, length2 + 8), 8));
                        length2 += StringUtil.printLenth(StringUtil.subString(unit, length2, length2 + 8), 8);
                    }

                    // Only an item's first print line passes true for the code, count and unit
                    // cells, the same as the header and total rows. Continuation lines pass false,
                    // and the name cell always passes false.
                    boolean inFirst = false;
                    if (j == 1) {
                        inFirst = true;
                    } else {
                        inFirst = false;
                    }

                    printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│"
                            + StringUtil.formatPrintStrTo(goodsname2, 46, false)
                            + StringUtil.formatPrintStrTo(formNo, 14, inFirst)
                            + StringUtil.formatPrintStrTo(buyCount, 10, inFirst)
                            + StringUtil.formatPrintStrTo(inCount, 10, inFirst)
                            + StringUtil.formatPrintStrTo(unitStr, 8, inFirst)
                            + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
                }
                // Separators go only between items. The separator after the loop always comes
                // before the total row, even when there are no items.
                if (i != dataList.size() - 1) {
                    printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                            + "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2524\n",
                            PrintDataBusiness.BYTE_COMMANDS[17]);
                }
            }

            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2524\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            // Totals use the user's count decimal digits no matter what each item's IsDecimal is.
            String curCount = "" + StringUtil.getStockCount(StringUtil.doubleToStringForCount(total_count, UserLoginInfo.getInstances().getCountDecimalDigits()));
            String curMoney = "" + StringUtil.getStockCount(StringUtil.doubleToStringForCount(total_all_count, UserLoginInfo.getInstances().getCountDecimalDigits()));
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "│"
                    + StringUtil.formatPrintStrTo("合计", 46, true)
                    + StringUtil.formatPrintStrTo("", 14, true)
                    + StringUtil.formatPrintStrTo(curCount, 10, true)
                    + StringUtil.formatPrintStrTo(curMoney, 10, true)
                    + StringUtil.formatPrintStrTo("", 8, true)
                    + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2518\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            // The four sign-off fields are padded to 26, 25, 26 and 25 columns on one line.
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    StringUtil.formatPrintStr("经手人:" + clerk, 26) + StringUtil.formatPrintStr("业务日期:" + BusiDate, 25) + StringUtil.formatPrintStr("制单人:" + receiver, 26) + StringUtil.formatPrintStr("制单日期:" + printDate, 25) + '\n');


            if (billData.has("IORemark")) {
                try {
                    String remark = "备注:" + billData.getString("IORemark");
                    int i = 0;
                    // The remark line count is its GBK bytes divided by 100, rounded up. The first
                    // maxLine - 1 lines are cut to at most 102 printed columns, and whatever is
                    // left goes out as one last line. For example, 250 bytes gives maxLine 3: two
                    // cut lines, then the rest.
                    int maxLine = remark.getBytes("GBK").length % 100 > 0 ? (remark.getBytes("GBK").length / 100 + 1) : (remark.getBytes("GBK").length / 100);
                    for (int n = 1; n < maxLine; n++) {
                        String curStr = StringUtil.subString(remark, i, i + StringUtil.printLenth(StringUtil.subString(remark, i, i + 102), 102));
                        i += StringUtil.printLenth(StringUtil.subString(remark, i, i + 102), 102);
                        printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + curStr + "\n");
                    }
                    if (i < remark.length()) {
                        printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + remark.substring(i) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + formatRepeatedPrintStr("-", 101));

            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String curTime = formatter.format(curDate);
            if (StringUtil.isStringNotEmpty(footer)) {
                for (String s : footer.split("\n")) {
                    printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + s);
                }
            }
            printDataBusiness.send("\n" + StringUtil.formatPrintStr(" ", 4) + "打印时间: " + curTime);
            printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[16]);
        }

        // Runs for every width, so a width other than 808 or 800 sends no body but still ends the
        // job, feeds paper and marks the bill printed.
        printDataBusiness.sendPrintEnd(printPaperWidth);
        BusiUtil.sleep(sleepInterval);

        // Any exception from the feed lines and BYTE_COMMANDS[20] is swallowed, so the bill is
        // still marked printed below.
        try {
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
        } catch (Exception e) {

        }

        String BusiNo = BusiUtil.getValue(billData, "BusiNo");
        // Drops the first three characters when the number contains the label. For example,
        // "单号：X123" becomes "X123".
        if (BusiNo.contains("单号")) {
            BusiNo = BusiNo.substring(3, BusiNo.length());
        }

        // Marks the bill printed using BusiId and the trimmed number, with the same "1" and "4"
        // arguments that printIOBill uses.
        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "BusiId"), BusiNo, "4");
    }

}
