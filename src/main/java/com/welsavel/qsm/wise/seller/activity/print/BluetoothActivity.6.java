package com.welsavel.qsm.wise.seller.activity.print;

import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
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

public class BluetoothActivity extends BaseActivity implements YPCallback{

    private String sleepInterval;
    private BluetoothBusiness bluetoothBusiness;
    private PrintDataBusiness printDataBusiness;
    private JSONObject billData;     //打印的单据内容在此数据中
    private String printerNo;
    private String busiTypeName;

    private void printTransferBill(int paperSize) {
        JSONObject PItems;
        String OutWarehouseName = BusiUtil.getValue(billData, "OutWarehouseName");
        String InWarehouseName = BusiUtil.getValue(billData, "InWarehouseName");
        String BillNo = BusiUtil.getValue(billData, "BillNo");
        String OperateUserName = BusiUtil.getValue(billData, "OperateUserName");
        String Header = BusiUtil.getValue(billData, "Header");
        String BusiDate = BusiUtil.getValue(billData, "BusiDate");
        String OtherFee = BusiUtil.getValue(billData, "OtherFee");
        String Footer = BusiUtil.getValue(billData, "Footer");
        // Sizes 58, 80 and 808 are handed to PrintTransferUtil, with 80 and 808 sharing one
        // layout. Only 800 is laid out here. Any other size prints nothing.
        if (paperSize == 58 || paperSize == 80 || paperSize == 808) {
            PItems = new JSONObject();
            if (this.getIntent().hasExtra("PrintItemNames")) {
                try {
                    // PItems stays an empty object if the extra is missing or is not valid JSON.
                    PItems = new JSONObject(this.getIntent().getStringExtra("PrintItemNames"));   //注意此处为下面使用做个中间过程
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (paperSize == 80 || paperSize == 808) {
                try {
                    PrintTransferUtil.printTransfer80(printDataBusiness, PItems, this.billData, this.sleepInterval);
                } catch (Exception e) {
                    // Any exception from the util is rethrown unchecked, which ends this print.
                    throw new RuntimeException(e);
                }
            } else {
                try {
                    PrintTransferUtil.printTransfer58(printDataBusiness, PItems, this.billData, this.sleepInterval);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } else if (paperSize == 800) {
            // With the A4 extra present, the header, footer and related business name from the
            // intent replace the values from billData. "%&&*" in those extras marks a line break.
            if (this.getIntent().hasExtra("A4")) {
                String a4Header = this.getIntent().getStringExtra("header");
                String a4Footer = this.getIntent().getStringExtra("footer");

                Header = a4Header.replace("%&&*", "\n");
                Footer = a4Footer.replace("%&&*", "\n");

                if (this.getIntent().hasExtra("RelateBusi")) {
                    busiTypeName = this.getIntent().getStringExtra("RelateBusi");
                }
            }

            if(StringUtil.isStringNotEmpty(Header)){
                String[] titles = Header.split("\n");
                for (String title : titles) {
                    this.printDataBusiness.send(StringUtil.formatPrintStrToCenter(title, 53, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[14]);
                }
            }
            this.printDataBusiness.send(StringUtil.formatPrintStrToCenter("调拨单", 53, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[14]);
            this.printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[15]);

            BusiUtil.sleep(sleepInterval);
            String TranNo = BusiUtil.getValue(billData, "TranNo");
            String TranDate = BusiUtil.getValue(billData, "TranDate");
            String CreateUserName = BusiUtil.getValue(billData, "CreateUserName");
            String CreateDate = BusiUtil.getValue(billData, "CreateDate");
            String AccountName = BusiUtil.getValue(billData, "AccountName");
            // An empty account name prints as "无".
            if(StringUtil.isStringEmpty(AccountName)){
                AccountName = "无";
            }
            String TranUserName = BusiUtil.getValue(billData, "TranUserName");


            String thirdColumn = "备注";
            // The last column shows serial numbers only when SN is on and IO is off. Later code
            // tests thirdColumn against "备注" to choose between remark text and serials.
            if ( UserLoginInfo.getInstances().getIsOpenSN() && !UserLoginInfo.getInstances().getIsOpenIO()){
                thirdColumn = "序列号";
            }


            // The printed names come from the branch name combined with the warehouse name.
            String inNowName = BusiUtil.getNowVersionStr(BusiUtil.getValue(billData, "InBranchName"), InWarehouseName);
            String outNowName = BusiUtil.getNowVersionStr(BusiUtil.getValue(billData, "OutBranchName"), OutWarehouseName);

            // Every A4 line starts with 4 spaces of left margin.
            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + formatRepeatedPrintStr("=", 101));
            List arrStr = new ArrayList();
            arrStr.add("出库仓库:" + outNowName);
            arrStr.add("入库仓库:" + inNowName);
            arrStr.add("单号：" + TranNo);
            printA4Lab(arrStr);
            arrStr.clear();



            List detailList = new ArrayList();
            try {
                // If TranDetails is missing or malformed, detailList keeps whatever was read
                // before the error. With nothing read, the table holds just the header row and the
                // total row.
                JSONArray Details = this.billData.getJSONArray("TranDetails");
                for (int i = 0; i < Details.length(); i++) {
                    // Each detail is copied into a plain map so BusiUtil.getValueFromMap can read
                    // it. SNList stays a JSONArray and is cast back when it is read below.
                    Map map = new HashMap();
                    JSONObject json = Details.getJSONObject(i);
                    Iterator it = json.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        Object value = json.get(key);
                        map.put(key, value);
                    }

                    detailList.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+"┌───────────────┬───────┬─────┬────┬─────────────┐\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            // These header widths (30+14+10+8+26) are the same ones used to wrap each item row and
            // the total row.
            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    "│" +
                    StringUtil.formatPrintStrTo("商品", 30, true) +
                    StringUtil.formatPrintStrTo("商品编号", 14, true) +
                    StringUtil.formatPrintStrTo("数量", 10, true) +
                    StringUtil.formatPrintStrTo("单位", 8, true) +
                    StringUtil.formatPrintStrTo(thirdColumn, 26, true) +
                    "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+"├───────────────┼───────┼─────┼────┼─────────────┤\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            double TotalCount = 0;
            for (int i = 0; i < detailList.size(); i++) {
                Map map = (Map) detailList.get(i);
                String ProductName = BusiUtil.getValueFromMap(map, "ProductName");   //品名商品名称，规格，变种，如果有条码显示【条码】
                String ProductForm = BusiUtil.getValueFromMap(map, "ProductForm");
                String ProductCode = BusiUtil.getValueFromMap(map, "ProductCode");
                String BarCode = BusiUtil.getValueFromMap(map, "BarCode");
                String TranRemark = BusiUtil.getValueFromMap(map, "TranRemark");

                String PropertyList = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(map, "PropertyList"));
                // For product type 3, the property list is left out of the name.
                if (BusiUtil.getProductType() == 3) {
                    PropertyList = "";
                }

                String ProductInfo = "";

                // With IsModel, the property list is joined straight onto the name with no "/" in
                // between.
                if (this.getIntent().hasExtra("IsModel")) {
                    ProductInfo = ProductName + (StringUtil.isStringEmpty(ProductForm) ? "" : "/" + ProductForm) + (StringUtil.isStringEmpty(PropertyList) ? "" : PropertyList);
                } else {
                    ProductInfo = ProductName + (StringUtil.isStringEmpty(ProductForm) ? "" : "/" + ProductForm) + (StringUtil.isStringEmpty(PropertyList) ? "" : "/" + PropertyList);
                }

                if (StringUtil.isStringNotEmpty(BarCode)) {
                    // A barcode, when present, goes in front of the name inside 【】.
                    ProductInfo = "【" + BarCode + "】" + ProductInfo;
                }
                String TranCount = map.get("TranCount").toString();
                String IsDecimalV = BusiUtil.getValueFromMap(map, "IsDecimal");
                //是否可小数：1可小数 0 不是 如果是可小数 则按小数位数显示数量
                if ("1".equals(IsDecimalV)) {
                    double TranCountDouble = StringUtil.strToDouble(TranCount);
                    TranCount = StringUtil.doubleToStringForCount(TranCountDouble, UserLoginInfo.getInstances().getCountDecimalDigits());
                }
                // The running total adds the quantity after any decimal reformatting, so the total
                // is built from the values as printed.
                double TranCountDouble = StringUtil.add(StringUtil.strToDouble(TranCount), TotalCount);
                TotalCount = TranCountDouble;

                String UnitName = "";
                // A non-empty ProductUnitName takes priority. Otherwise UnitName is used if the
                // key exists, else the unit stays blank.
                if (map.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName"))) {
                    UnitName = map.get("ProductUnitName").toString();
                } else {
                    if (map.containsKey("UnitName")) {
                        UnitName = map.get("UnitName").toString();
                    }
                }

                // The print pauses for sleepInterval before each item's rows are sent.
                BusiUtil.sleep(sleepInterval);
                JSONArray SNList = (JSONArray) map.get("SNList");
                List lineNum = new ArrayList();
                try {
                    // Each entry is the number of printed rows a column needs: its GBK byte length
                    // divided by the column width (30, 14, 10, 8, 26) and rounded up. For example,
                    // a 35-byte name needs 2 rows and an empty string needs 0. These widths must
                    // stay in step with the header and the row formatting below.
                    lineNum.add(ProductInfo.getBytes("GBK").length % 30 > 0 ? (ProductInfo.getBytes("GBK").length / 30 + 1) : (ProductInfo.getBytes("GBK").length / 30));
                    lineNum.add(ProductCode.getBytes("GBK").length % 14 > 0 ? (ProductCode.getBytes("GBK").length / 14 + 1) : (ProductCode.getBytes("GBK").length / 14));
                    lineNum.add(TranCount.getBytes("GBK").length % 10 > 0 ? (TranCount.getBytes("GBK").length / 10 + 1) : (TranCount.getBytes("GBK").length / 10));
                    lineNum.add(UnitName.getBytes("GBK").length % 8 > 0 ? (UnitName.getBytes("GBK").length / 8 + 1) : (UnitName.getBytes("GBK").length / 8));
                    // The remark wraps by print width at 26, like the name column.
                    if ("备注".equals(thirdColumn)) {
                        lineNum.add(TranRemark.getBytes("GBK").length % 26 > 0 ? (TranRemark.getBytes("GBK").length / 26 + 1) : (TranRemark.getBytes("GBK").length / 26));
                    } else {
                        // With no SNList, the serial column needs no rows.
                        if (SNList == null) {
                            lineNum.add(0);
                        } else {
                            // 超过26位的序列号占两行
                            int sNLen = 0;
                            for (int k = 0; k < SNList.length(); k++) {
                                try {
                                    if (SNList.getJSONObject(k).getString("SerialNo").length() > 26) {
                                        sNLen++;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            // In the serial column, each serial takes one row, plus one more if it
                            // is longer than 26 characters. For example, three serials with one of
                            // 30 characters gives 4 rows. A JSONException stops the extra count
                            // early, so any later long serials get no extra row.
                            lineNum.add(SNList.length() + sNLen);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int nameStart = 0;
                String printProductInfo = "";
                String printProductCode = "";
                String printTranCount = "";
                int UnitStart = 0;
                String printUnitName = "";
                int snStart = 0;
                String printSnList = "";
                int SNLine = 0;
                boolean SNLineIsComing = false;

                // The item prints as many rows as its tallest column needs. A column that is
                // already used up prints blank on the remaining rows.
                for (int j = 1; j <= ((Integer) Collections.max(lineNum)).intValue(); j++) {
                    if (((Integer) lineNum.get(0)).intValue() < j) {
                        printProductInfo = "";
                    } else {
                        // The slice starts at nameStart and takes as many characters as
                        // StringUtil.printLenth reports for the next piece of at most 30.
                        // nameStart then moves past exactly that many, so the next row continues
                        // where this one stopped.
                        printProductInfo = StringUtil.subString(ProductInfo, nameStart, StringUtil.printLenth(StringUtil.subString(ProductInfo, nameStart, nameStart + 30), 30) + nameStart);
                        nameStart += StringUtil.printLenth(StringUtil.subString(ProductInfo, nameStart, nameStart + 30), 30);
                    }
                    if (((Integer) lineNum.get(1)).intValue() < j) {
                        printProductCode = "";
                    } else {
                        if (((Integer) lineNum.get(1)).intValue() == j) {
                            // The product code is cut by character index, 14 per row, and the last
                            // row takes whatever is left. For example, a 20-character code prints
                            // characters 0 to 13, then 14 to 19.
                            printProductCode = ProductCode.substring(14 * (j - 1));
                        } else {
                            printProductCode = ProductCode.substring(14 * (j - 1), 14 * j);
                        }
                    }

                    if (((Integer) lineNum.get(2)).intValue() < j) {
                        printTranCount = "";
                    } else {
                        if (((Integer) lineNum.get(2)).intValue() == j) {
                            // The quantity is cut the same way, 10 characters per row, using the
                            // text formatted above.
                            printTranCount = TranCount.substring(10 * (j - 1));
                        } else {
                            printTranCount = TranCount.substring(10 * (j - 1), 10 * j);
                        }
                    }
                    if (((Integer) lineNum.get(3)).intValue() < j) {
                        printUnitName = "";
                    } else {
                        // The unit name wraps by print width at 8, advancing UnitStart the same
                        // way as the name.
                        printUnitName = StringUtil.subString(UnitName, UnitStart, StringUtil.printLenth(StringUtil.subString(UnitName, UnitStart, UnitStart + 8), 8) + UnitStart);
                        UnitStart += StringUtil.printLenth(StringUtil.subString(UnitName, UnitStart, UnitStart + 8), 8);
                    }
                    if ("备注".equals(thirdColumn)) {
                        if (((Integer) lineNum.get(4)).intValue() < j) {
                            printSnList = "";
                        } else {
                            printSnList = StringUtil.subString(TranRemark, snStart, StringUtil.printLenth(StringUtil.subString(TranRemark, snStart, snStart + 26), 26) + snStart);
                            snStart += StringUtil.printLenth(StringUtil.subString(TranRemark, snStart, snStart + 26), 26);
                        }
                    } else {
                        if (j > ((Integer) lineNum.get(4)).intValue() || SNList == null) {
                            printSnList = "";
                        } else {
                            if (SNLine > 0) {
                                try {
                                    if (SNList.getJSONObject(j - SNLine).getString("SerialNo").length() > 26) {
                                        // A serial longer than 26 characters takes two visits. The
                                        // first prints its first 26 characters and sets
                                        // SNLineIsComing. The next prints the rest and clears the
                                        // flag.
                                        if (SNLineIsComing) {
                                            printSnList = SNList.getJSONObject(j - SNLine).getString("SerialNo").substring(26);
                                            SNLineIsComing = false;
                                        } else {
                                            printSnList = SNList.getJSONObject(j - SNLine).getString("SerialNo").substring(0, 26);
                                            SNLineIsComing = true;
                                        }
                                    } else {
                                        printSnList = SNList.getJSONObject(j - SNLine).getString("SerialNo");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    printSnList = "";
                                }
                            } else {
                                try {
                                    // SNLine becomes 1 at the first serial longer than 26
                                    // characters. From then on, the row picks its serial with
                                    // index j - SNLine.
                                    if (SNList.getJSONObject(j - 1).getString("SerialNo").length() > 26) {
                                        printSnList = SNList.getJSONObject(j - 1).getString("SerialNo").substring(0, 26);
                                        SNLine++;
                                        SNLineIsComing = true;
                                    } else {
                                        printSnList = SNList.getJSONObject(j - 1).getString("SerialNo");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    printSnList = "";
                                }
                            }
                        }
                    }

                    // Only an item's first row passes true for the code, quantity and unit
                    // columns. In serial-number mode the last column passes true on every row.
                    boolean isNeedCenter = j == 1;
                    this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                            "│" +
                            StringUtil.formatPrintStrTo(printProductInfo, 30, false) +
                            StringUtil.formatPrintStrTo(printProductCode, 14, isNeedCenter) +
                            StringUtil.formatPrintStrTo(printTranCount, 10, isNeedCenter) +
                            StringUtil.formatPrintStrTo(printUnitName, 8, isNeedCenter) +
                            StringUtil.formatPrintStrTo(printSnList, 26, "序列号".equals(thirdColumn) || isNeedCenter) +
                            "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
                }
                // A separator goes between items only. After the last item, the separator before
                // the total row is printed outside the loop.
                if (i != detailList.size() - 1) {
                    this.printDataBusiness.send(
                            StringUtil.formatPrintStr(" ", 4)+"├───────────────┼───────┼─────┼────┼─────────────┤\n",
                            PrintDataBusiness.BYTE_COMMANDS[17]);
                }

            }

            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+"├───────────────┼───────┼─────┼────┼─────────────┤\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            String stockUnitCount = "";
            // The total is formatted with the same count decimal digits as the item quantities
            // before StringUtil.getStockCount is applied.
            stockUnitCount += StringUtil.getStockCount(StringUtil.doubleToStringForCount(TotalCount, UserLoginInfo.getInstances().getCountDecimalDigits()));

            // In the total row only the quantity column is filled; the other columns are blank.
            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    "│" +
                    StringUtil.formatPrintStrTo("合计", 30, true) +
                    StringUtil.formatPrintStrTo("", 14, true) +
                    StringUtil.formatPrintStrTo(stockUnitCount, 10, true) +
                    StringUtil.formatPrintStrTo("", 8, true) +
                    StringUtil.formatPrintStrTo("", 26, true) +
                    "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+"└───────────────┴───────┴─────┴────┴─────────────┘\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            OtherFee = StringUtil.parseMoneySplitEdit(OtherFee, MoneyDecimalDigits);
            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    StringUtil.formatPrintStr("结算方式:" + AccountName, 26) +
                    StringUtil.formatPrintStr("其他费用:" + OtherFee, 26)
                    + "\n");
            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    StringUtil.formatPrintStr("经手人:" + TranUserName, 26) +
                    StringUtil.formatPrintStr("业务日期:" + TranDate, 25) +
                    StringUtil.formatPrintStr("制单人:" + CreateUserName, 26) +
                    StringUtil.formatPrintStr("制单日期:" + CreateDate, 25)
                    + "\n");

            // The remark block is printed only when billData has a TranRemark key.
            if (this.billData.has("TranRemark")) {
                int start = 0;
                try {
                    StringBuilder info = new StringBuilder().append("备注:").append(this.billData.getString("TranRemark"));
                    // The loop runs one fewer time than the GBK length divided by 100, rounded up.
                    // Each pass takes a slice sized by printLenth against 102. For example, a
                    // 250-byte remark gives 3, so the loop prints two rows. Anything left after
                    // that goes on the final line below.
                    for (int i = 1; i < ((info.toString().getBytes("GBK").length % 100 > 0) ?
                            (info.toString().getBytes("GBK").length / 100 + 1) : (info.toString().getBytes("GBK").length / 100)); i++) {
                        String printCustomInfo = StringUtil.subString(info.toString(), start, StringUtil.printLenth(StringUtil.subString(info.toString(), start, start + 102), 102) + start);
                        start += StringUtil.printLenth(StringUtil.subString(info.toString(), start, start + 102), 102);
                        this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                                printCustomInfo + "\n");
                    }
                    // Whatever text the loop did not consume is printed on one final line.
                    if (start < info.toString().length()) {
                        this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                                info.toString().substring(start) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+ formatRepeatedPrintStr("-",101));

            Date systemDate = new Date();
            // The print time uses the device's default locale.
            String PrintDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(systemDate);

            if (StringUtil.isStringNotEmpty(Footer)) {
                String[] footers = Footer.split("\n");
                for (String footer : footers) {
                    this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)+footer);
                }
            }
            this.printDataBusiness.send("\n" + StringUtil.formatPrintStr(" ", 4) + "打印时间: " + PrintDate);
            // The closing command and sendPrintEnd come after the footer and print time, so all
            // content is sent before the end of the job.
            this.printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[16]);
            this.printDataBusiness.sendPrintEnd(paperSize);

            LogUtil.d(BusiUtil.Log_Tag,"调拨单开始切纸");

            try {
                //空行作为缓冲区，保证最后打印内容能正常打印出来
                this.printDataBusiness.send(" \n");
                this.printDataBusiness.send(" \n");
                this.printDataBusiness.send(" \n");
                this.printDataBusiness.send(" \n");
                // Any exception while sending the padding lines or this last command is ignored,
                // so it does not affect the finished print.
                this.printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
            } catch (Exception e) {

            }
        }
    }
}
