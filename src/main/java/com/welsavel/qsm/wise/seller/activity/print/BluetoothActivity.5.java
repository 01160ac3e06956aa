package com.welsavel.qsm.wise.seller.activity.print;

import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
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
 * Activity that sends bill data to a label printer through printDataBusiness, either as a
 * 48-column ticket or as a wide A4 table, and then marks the bill printed.
 */
public class BluetoothActivity extends BaseActivity implements YPCallback {
    private PrintDataBusiness printDataBusiness;

    SaleAndStorageBusiness saleAndStorageBusiness;

    private int printType;
    /**
     * "1" switches the ticket header and shop name to enlarged output. The value is compared
     * directly, so it must be set before printing a ticket.
     */
    private String fontSizeEnlarge;
    /**
     * sleepInterval is passed as a string to BusiUtil.sleep between groups of sends.
     */
    private String sleepInterval;
    private JSONObject billData;
    /**
     * paperWidth is used here only to look up the ticket column labels.
     */
    int paperWidth;
    private String printTitle;
    private String busiTypeName; //A4打印时关联业务的名称


    /**
     * 打印单据：808 为小票格式，800 为 A4 格式
     */
    private void printBill2(int printCode) {
        String shopName = BusiUtil.getValue(billData, "Name");// 供应商或客户名称
        String busiNo = BusiUtil.getValue(billData, "BusiNo");// 单号
        String relatedNo = BusiUtil.getValue(billData, "RelatedNo");// 关联单号
        String wareHouseName = BusiUtil.getValue(billData, "WarehouseName");// 仓库名称
        String ioWareHouseName = BusiUtil.getValue(billData, "IOWarehouseName");// 入库仓库
        String branchName = BusiUtil.getValue(billData, "BranchName");//门店名称
        String busiDate = BusiUtil.getValue(billData, "BusiDate");//业务日期
        String allCount = BusiUtil.getValue(billData, "AllCount");// 总数量
        String handerName = BusiUtil.getValue(billData, "OperateUserName");//操作人名称
        String header = BusiUtil.getValue(billData, "Header");// 打印头
        String billType = BusiUtil.getValue(billData, "BusiName");// 单据类型名称
        String footer = BusiUtil.getValue(billData, "Footer");// 打印尾
        // printType 5 uses the inbound quantity label. Every other type uses the outbound one.
        String outPutName = printType == 5 ? "入库数量" : "出库数量"; // 出库还是入库
        boolean printPC = false;
        // Each flag stays false when its key is absent or not a boolean. The JSONException is only
        // logged.
        if(billData.has("PrintPC")){
            try {
                printPC = billData.getBoolean("PrintPC");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean printPCProductionDate = false;
        if(billData.has("PrintPCProductionDate")){
            try {
                printPCProductionDate = billData.getBoolean("PrintPCProductionDate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (printCode == 808) {
            if (StringUtil.isStringNotEmpty(header)) {// 打印头
                String[] headerArr = header.split("\n");
                for (String str : headerArr) {
                    // With enlarged fonts, header lines are centred in 24 columns, half the normal
                    // 48, and are sent with BYTE_COMMANDS[4].
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(formatPrintStrToCenter(str, 24, false) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(formatPrintStrToCenter(str, 48,
                                false) + "\n");
                    }
                }
            }
            printDataBusiness.send(formatPrintStrToCenter(billType, 48, false) + "\n");// 单据类型名称
            printDataBusiness.send(formatRepeatedPrintStr("=", 48));
            if (StringUtil.isStringNotEmpty(shopName)) {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(shopName + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {// 打印供应商
                    printDataBusiness.send(shopName + "\n");
                }
            }
            printDataBusiness.send(busiNo + "\n");
            // These pauses use the configured sleepInterval. The item loop pauses once per item,
            // so long bills take proportionally longer.
            BusiUtil.sleep(sleepInterval);
            // These lines print whenever the key exists, even if the value is empty, which gives a
            // blank line.
            if (billData.has("RelatedNo"))// 关联单号
                printDataBusiness.send(relatedNo + "\n");
            if (billData.has("WarehouseName")) {// 单据上不一定会有仓库
                printDataBusiness.send(wareHouseName + "\n");
            }
            if (billData.has("IOWarehouseName")) {// 出入库仓库类型单据
                printDataBusiness.send(ioWareHouseName + "\n");
            }
            // Padding the date to 26 columns puts the operator name in a fixed position on the
            // 48-column line.
            printDataBusiness.send(formatPrintStr(busiDate, 26) + handerName + "\n");
            BusiUtil.sleep(sleepInterval);
            printDataBusiness.send(formatRepeatedPrintStr("-", 48));
            // Product form and properties are shown unless the bill turns them off.
            boolean printProductForm = true;
            if(billData.has("PrintProductForm")){
                try {
                    printProductForm = billData.getBoolean("PrintProductForm");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            boolean printBarcode = false;
            if(billData.has("PrintBarCode")){
                try {
                    printBarcode = billData.getBoolean("PrintBarCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品",paperWidth+"",printType+""), 27) +
                    StringUtil.formatPrintStr(PrintUtil.getPrintKey(outPutName,paperWidth+"",printType+""), 14) +
                    PrintUtil.getPrintKey("单位",paperWidth+"",printType+"")+ "\n");
            // Items come from the static list filled by the preview screen, or from the template
            // preview when IsModel is present. A null list prints no items, but the total line
            // still prints.
            List<Map<String, Object>> listMapRet = PrintPreviewActivity.listData;
            if(getIntent().hasExtra("IsModel")){//商品模板
                listMapRet = PrintPreviewModelActivity.listData;
            }
            if (listMapRet != null) {// 商品列表
                for (int i = 0; i < listMapRet.size(); i++) {
                    Map<String, Object> map = listMapRet.get(i);
                    // ProductName, UnitName and IOCount are read with toString, so every row must
                    // carry them.
                    String fullName = map.get("ProductName").toString();
                    String productForm = BusiUtil.getValueFromMap(map,"ProductForm");
                    String barCode = BusiUtil.getValueFromMap(map,"BarCode");
                    String listProperty = BusiUtil.getValueFromMap(map,"PropertyList");
                    String propertyStr = BusiUtil.formatPropertyList(listProperty);
                    if (BusiUtil.getProductType()==3) {// 商品类型为3时不显示属性
                        propertyStr="";
                    }
                    if(printProductForm){
                        if(getIntent().hasExtra("IsModel")){
                            // In template mode the property string is appended without a "/"
                            // separator. Otherwise both the form and the properties are
                            // "/"-separated.
                            fullName += StringUtil.isStringEmpty(productForm) ? "" : "/"+productForm;
                            fullName += StringUtil.isStringEmpty(propertyStr) ? "" : propertyStr;
                        }else{
                            fullName += StringUtil.isStringEmpty(productForm) ? "" : "/"+productForm;
                            fullName += (StringUtil.isStringEmpty(propertyStr)) ? "" : "/"+propertyStr;
                        }
                    }
                    if(printBarcode && StringUtil.isStringNotEmpty(barCode)){
                        // The barcode goes in front of the name, after the form and properties
                        // have been appended.
                        fullName = "【"+barCode+"】"+fullName;
                    }
                    String unitName = map.get("UnitName").toString();
                    String ioCount = map.get("IOCount").toString();
                    // The name gets a line of its own. The quantity and unit follow on the next
                    // line, after 28 blank columns.
                    printDataBusiness.send(fullName + "\n");// 名称
                    printDataBusiness.send(formatPrintStr(" ", 28) + formatPrintStr(ioCount, 14)// 数量
                            + formatPrintStr(unitName, 4) + "\n");// 单位
                    // The batch line prints only when batches are enabled and this item has a
                    // PCCode. The expiry cell stays empty when PCEndDate is empty.
                    if (printPC && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map,"PCCode"))) {
                        printDataBusiness.send(formatPrintStr(BusiUtil.getValueFromMap(map,"PCCode"), 24)// 批次
                                + formatPrintStr(StringUtil.isStringEmpty(BusiUtil.getValueFromMap(map,"PCEndDate"))?"":
                                BusiUtil.getValueFromMap(map,"PCEndDate") + "到期", 24)// 到期时间
                                + "\n");
                    }
                    // QPBDays goes in the second 24-column half, next to the production date.
                    if (printPCProductionDate && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map,"ProductionDate"))) {// 生产日期
                        printDataBusiness.send(formatPrintStr(BusiUtil.getValueFromMap(map,"ProductionDate"), 24)
                                + formatPrintStr(BusiUtil.getValueFromMap(map,"QPBDays"), 24)// 到期天数
                                + "\n");
                    }
                    // Serial numbers print only for printType 6 with Field9 "1". The SerialNo
                    // values are joined with "、". A malformed SNList drops only the serial line.
                    if (6 == printType && "1".equals(getIntent().getStringExtra("Field9"))) { // 打印序列号
                        if (map.containsKey("SNList")) {
                            if (map.get("SNList") != null && StringUtil.isStringNotEmpty(map.get("SNList").toString())) { // 存在序列号才打印
                                try {
                                    JSONArray snArr = new JSONArray(map.get("SNList").toString());
                                    String sn = "序列号：";
                                    for (int j = 0, jlen = snArr.length(); j < jlen; j++) {
                                        if (j == 0) {
                                            sn += snArr.getJSONObject(j).getString("SerialNo");
                                        } else {
                                            sn += "、" + snArr.getJSONObject(j).getString("SerialNo");
                                        }
                                    }
                                    printDataBusiness.sendLongString(sn + "\n", printCode);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    BusiUtil.sleep(sleepInterval);
                }
            }
            printDataBusiness.send(formatRepeatedPrintStr("-", 48));
            // The ticket total comes from the bill's AllCount, not from summing the printed items.
            // The A4 branch sums its rows instead.
            printDataBusiness.send("合计"// 合计数量
                    + formatPrintStr("", 24)
                    + StringUtil.getStockCount(allCount) + "\n");
            printDataBusiness.send(" " + "\n");
            // -------------物流信息开始---------------
            if (billData.has("wl_no")) {// 单据上有物流单号就打印物流信息
                String wl_no = BusiUtil.getValue(billData, "wl_no");// 物流单号
                String wl_fee = BusiUtil.getValue(billData, "wl_fee");// 物流运费
                String wl_account = BusiUtil.getValue(billData, "wl_account");// 结算方式
                String wl_company = BusiUtil.getValue(billData, "wl_company");// 物流公司

                printDataBusiness.send(wl_company + "\n");// 物流公司
                printDataBusiness.send(wl_no + "\n");// 物流单号
                BusiUtil.sleep(sleepInterval);
                printDataBusiness.send(wl_account + "\n");// 结算方式
                printDataBusiness.send(wl_fee + "\n");// 物流运费

            }
            // -------------物流信息结束

            if (billData.has("Remark")) {// 打印备注
                try {
                    printDataBusiness.send(billData.getString("Remark") + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 打印时间
            Date myDate = new Date();
            // The print time comes from the device clock in the default locale.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String st1 = sdf1.format(myDate);
            printDataBusiness.send(PrintUtil.getPrintKey("打印时间", printCode+"", printType+"")+": " + st1 + "\n");
            printDataBusiness.send(" " + "\n");
            BusiUtil.sleep(sleepInterval);
            if (StringUtil.isStringNotEmpty(footer)) { // 打印尾
                String[] footerArr = footer.split("\n");
                for (String str : footerArr) {
                    printDataBusiness.send(formatPrintStrToCenter(str, 48, false) + "\n");
                }
            }
        } else if (printCode == 800) {//A4打印
            // With the A4 extra, the header and footer from the intent replace the bill's own
            // values, and both extras must then be present. "%&&*" is the line-break marker in
            // those extras. It is turned into "\n" so the split below produces one printed line
            // per header or footer line.
            if (getIntent().hasExtra("A4")) {
                String headTemp = getIntent().getStringExtra("header");
                String footTemp = getIntent().getStringExtra("footer");
                header = headTemp.replace("%&&*", "\n");
                footer = footTemp.replace("%&&*", "\n");

                // Without RelateBusi, busiTypeName keeps its earlier field value, not a fresh one.
                if (getIntent().hasExtra("RelateBusi")) {
                    busiTypeName = getIntent().getStringExtra("RelateBusi");
                }
            }
            if (StringUtil.isStringNotEmpty(header)) {// 打印头
                String[] headerArr = header.split("\n");
                for (String str : headerArr) {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenter(str, 53, false) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[14]);
                }
            }
            // The A4 title is always 出库单, whatever BusiName holds.
            printDataBusiness.send(StringUtil.formatPrintStrToCenter("出库单", 53, false) + "\n",
                    PrintDataBusiness.BYTE_COMMANDS[14]);// 单据类型名称
            printDataBusiness.send("",PrintDataBusiness.BYTE_COMMANDS[15]);

            BusiUtil.sleep(sleepInterval);

            String CRName = BusiUtil.getValue(billData, "CRName");// 供应商或客户名称
            String IONo = BusiUtil.getValue(billData, "IONo");// 单号
            String BusiNo = BusiUtil.getValue(billData, "BusiNo");// 关联单号
            String CreateUserName = BusiUtil.getValue(billData, "CreateUserName");
            String createDate = BusiUtil.getValue(billData, "CreateDate");
            String ReceDate = BusiUtil.getValue(billData, "ReceDate");
            String ClientLink = BusiUtil.getValue(billData, "ClientLink");
            String ClientTel = BusiUtil.getValue(billData, "ClientTel");
            String ReceAddress = BusiUtil.getValue(billData, "ReceAddress");
            String LogisticCompany = BusiUtil.getValue(billData, "LogisticCompany");
            String LogisticNo = BusiUtil.getValue(billData, "LogisticNo");
            String AccountName = BusiUtil.getValue(billData, "AccountName");
            String IOUserName = BusiUtil.getValue(billData, "IOUserName");
            String Freight = BusiUtil.getValue(billData, "Freight");
            Freight = StringUtil.parseMoneySplitEdit(Freight, BaseActivity.MoneyDecimalDigits);
            String InWarehouseName = BusiUtil.getValue(billData, "InWarehouseName");
            String InBranchName = BusiUtil.getValue(billData, "InBranchName");

            // Every A4 line starts with the same 4-space indent. The 101-character rule spans the
            // table width.
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + formatRepeatedPrintStr("=", 101));
            List list = new ArrayList<>();
            // An empty CRName is treated as a stock transfer. The second cell stays as an empty
            // string when there is no inbound warehouse, so the list still has three entries like
            // the counterpart branch.
            if (StringUtil.isStringEmpty(CRName) ) {//出入库
                list.add("出库仓库:"+BusiUtil.getNowVersionStr(branchName, wareHouseName));
                if (StringUtil.isStringEmpty(InWarehouseName)) {
                    list.add("");
                } else {
                    list.add("入库仓库:"+BusiUtil.getNowVersionStr(InBranchName, InWarehouseName));
                }
                list.add("单号："+IONo);
                printA4Lab(list);
                list.clear();
            } else {
                // CRType "1" labels the counterpart as a customer. Any other value labels it as a
                // supplier.
                String Ontion = BusiUtil.getValue(billData, "CRType").equals("1")?"客户：":"供应商:";
                list.add("出库仓库:"+ BusiUtil.getNowVersionStr(branchName, wareHouseName));
                list.add(Ontion+CRName);
                list.add("单号："+IONo);
                printA4Lab(list);
                list.clear();
            }
            printDataBusiness.send(StringUtil.formatPrintStr(" " , 4)
                    + StringUtil.formatPrintStr("关联业务:"+busiTypeName,34)
                    + StringUtil.formatPrintStr("关联业务单号："+BusiNo,32) + "\n");

            // The delivery block prints when any one of the four fields is set. The empty ones
            // still print their labels.
            if (!StringUtil.isStringEmpty(ReceAddress)
                    || !StringUtil.isStringEmpty(ReceDate) || !StringUtil.isStringEmpty(ClientLink)
                    || !StringUtil.isStringEmpty(ClientTel)) {
                list.add("送货日期：" + ReceDate);
                list.add("客户联系人：" + ClientLink);
                list.add("联系电话：" + ClientTel);
                printA4Lab(list);
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "送货地址：" + ReceAddress + "\n");
            }
            // Every detail value is stored as a string from objectToDoubleString. Later reads call
            // toString on those strings, and IOCount must be present in every row. A missing or
            // malformed DetailList is caught here and leaves the list empty.
            List<Map<String, Object>> listMapRet = new ArrayList<Map<String, Object>>();
            try {
                JSONArray arr = billData.getJSONArray("DetailList");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jupdate = (JSONObject) arr.getJSONObject(i);
                    Map<String, Object> mapRet = new HashMap<String, Object>();
                    Iterator<String> it = jupdate.keys();
                    while (it.hasNext()) {
                        String key = it.next();

                        // 数值像5.6000重新转
                        Object o = jupdate.get(key);
                        String jsonval = StringUtil.objectToDoubleString(o);

                        mapRet.put(key, jsonval);
                    }
                    listMapRet.add(mapRet);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 商品，商品编号，数量，批次，到期日期，备注
            String topLine;
            String midLine;
            String btmLine;
            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                // Each run of n "─" characters is 2n bytes in GBK and matches one column width.
                // For example, 15 runs frame the 30-byte product column and 7 frame the 14-byte
                // code column. This variant has six columns and the one below has four, so
                // borders, header, item rows and total row must change together.
                topLine = "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510";
                midLine = "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524";
                btmLine = "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518";
            } else {// 商品，商品编号，数量，备注
                topLine = "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510";
                midLine = "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524";
                btmLine = "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518";
            }
            // All table lines are sent with BYTE_COMMANDS[17]. Any added row should use it too, to
            // match the rest.
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + topLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo("商品", 30, true)
                        + StringUtil.formatPrintStrTo("商品编号", 14, true)
                        + StringUtil.formatPrintStrTo(outPutName, 8, true)
                        + StringUtil.formatPrintStrTo("批次", 10, true)
                        + StringUtil.formatPrintStrTo("到期日期", 10, true)
                        + StringUtil.formatPrintStrTo("备注", 16, true) + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            } else {
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo("商品", 36, true) + StringUtil.formatPrintStrTo("商品编号", 14, true)
                        + StringUtil.formatPrintStrTo(outPutName, 14, true)
                        + StringUtil.formatPrintStrTo("备注", 26, true)
                        + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            }
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + midLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            double totalOutPut = 0.0D;
            for (int i = 0; i < listMapRet.size(); i++) {
                Map<String, Object> map = listMapRet.get(i);
                String fullName = BusiUtil.getValueFromMap(map, "ProductName");
                String productForm = BusiUtil.getValueFromMap(map, "ProductForm");
                String prCode = BusiUtil.getValueFromMap(map, "ProductCode");
                String barCode = BusiUtil.getValueFromMap(map, "BarCode");
                String remark = BusiUtil.getValueFromMap(map, "IORemark");
                String pcCode = BusiUtil.getValueFromMap(map, "PCCode");
                String pcEndDate = BusiUtil.getValueFromMap(map, "PCEndDate");
                String ProductionDate = BusiUtil.getValueFromMap(map, "ProductionDate");
                String QPBDays = BusiUtil.getValueFromMap(map, "QPBDays");

                String listProperty = BusiUtil.getValueFromMap(map, "PropertyList");
                String propertyStr = BusiUtil.formatPropertyList(listProperty);
                if (BusiUtil.getProductType() == 3) {// 商品类型为3时不显示属性
                    propertyStr = "";
                }
                if (getIntent().hasExtra("IsModel")) {//商品模板
                    fullName += StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm;
                    fullName += StringUtil.isStringEmpty(propertyStr) ? "" : propertyStr;
                } else {
                    fullName += StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm;
                    fullName += (StringUtil.isStringEmpty(propertyStr)) ? "" : "/" + propertyStr;
                }
                if (StringUtil.isStringNotEmpty(barCode)) {
                    fullName = "【" + barCode + "】" + fullName;
                }
                String ioCount = map.get("IOCount").toString();
                if("1".equals(BusiUtil.getValueFromMap(map,"IsDecimal"))){ // 是否支持小数
                    double iocount = StringUtil.strToDouble(ioCount); // 格式化数量格式
                    ioCount = StringUtil.doubleToStringForCount(iocount,UserLoginInfo.getInstances().getCountDecimalDigits());
                }
                // The total sums the quantities as displayed. When IsDecimal is "1", each count is
                // first rounded to the account's count decimal places, so the total matches the
                // printed rows. With no DetailList the table has no rows and the total is 0.
                totalOutPut = StringUtil.add(StringUtil.strToDouble(ioCount), totalOutPut);
                // 如果有商品计量单位，使用商品计量单位,
                // 没有的话使用基本单位
                String unitName = "";
                // ProductUnitName wins when it is non-empty. UnitName is the fallback, and an
                // empty unit results when neither key exists.
                if (map.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName"))) {
                    unitName = map.get("ProductUnitName").toString();
                } else if (map.containsKey("UnitName")) {
                    unitName = map.get("UnitName").toString();
                }

                BusiUtil.sleep(sleepInterval);
                // Each entry is how many table rows one column needs: byte length in GBK divided
                // by the column width, rounded up. A 65-byte name in a 30-byte column needs 3
                // rows. An empty value needs 0.
                List<Integer> spaceNum = new ArrayList<Integer>();
                try {
                    if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                        spaceNum.add(
                                (fullName.getBytes("GBK").length % 30 > 0) ? (fullName.getBytes("GBK").length / 30) + 1 : fullName.getBytes("GBK").length / 30
                        );
                        spaceNum.add(
                                (prCode.getBytes("GBK").length % 14 > 0) ? (prCode.getBytes("GBK").length / 14) + 1 : prCode.getBytes("GBK").length / 14
                        );
                        spaceNum.add((ioCount + unitName).getBytes("GBK").length % 8 > 0 ?
                                (ioCount + unitName).getBytes("GBK").length / 8 + 1 : (ioCount + unitName).getBytes("GBK").length / 8
                        );
                        spaceNum.add(
                                (pcCode.getBytes("GBK").length % 10 > 0) ? (pcCode.getBytes("GBK").length / 10) + 1 : pcCode.getBytes("GBK").length / 10
                        );
                        spaceNum.add(
                                (pcEndDate.getBytes("GBK").length % 10 > 0) ? (pcEndDate.getBytes("GBK").length / 10) + 1 : pcEndDate.getBytes("GBK").length / 10
                        );
                        spaceNum.add(
                                (remark.getBytes("GBK").length % 16 > 0) ? (remark.getBytes("GBK").length / 16) + 1 : remark.getBytes("GBK").length / 16
                        );

                    } else {
                        spaceNum.add(
                                (fullName.getBytes("GBK").length % 36 > 0) ? (fullName.getBytes("GBK").length / 36) + 1 : fullName.getBytes("GBK").length / 36
                        );
                        spaceNum.add(
                                (prCode.getBytes("GBK").length % 14 > 0) ? (prCode.getBytes("GBK").length / 14) + 1 : prCode.getBytes("GBK").length / 14
                        );
                        spaceNum.add((ioCount + unitName).getBytes("GBK").length % 14 > 0 ?
                                (ioCount + unitName).getBytes("GBK").length / 14 + 1 : (ioCount + unitName).getBytes("GBK").length / 14
                        );
                        spaceNum.add(
                                (remark.getBytes("GBK").length % 26 > 0) ? (remark.getBytes("GBK").length / 26) + 1 : remark.getBytes("GBK").length / 26
                        );
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // 按各列宽度把商品行拆成多行打印
                int countItem = 0; int remarkItem = 0;
                // The item takes as many rows as its tallest column. j is the 1-based row index,
                // and a column whose own row count is below j prints blank on that row.
                for (int j = 1; j <= Collections.max(spaceNum); j++) {
                    String cardNo = null;
                    if (spaceNum.get(0) < j) {
                        cardNo = "";
                    } else {
                        if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                            // countItem carries the character offset into fullName from row to
                            // row, so each row starts where the previous one stopped. The remark
                            // column does the same with remarkItem.
                            cardNo = StringUtil.subString(fullName, countItem, countItem + StringUtil.printLenth(StringUtil.subString(fullName, countItem, countItem + 30), 30));
                            countItem = countItem + StringUtil.printLenth(StringUtil.subString(fullName, countItem, countItem + 30), 30); //从下一个字符开始截取
                        } else {
                            cardNo = StringUtil.subString(fullName, countItem, countItem + StringUtil.printLenth(StringUtil.subString(fullName, countItem, countItem + 36), 36));
                            countItem = countItem + StringUtil.printLenth(StringUtil.subString(fullName, countItem, countItem + 36), 36);
                        }
                    }
                    String fieldCode = null;
                    if (spaceNum.get(1) < j) {
                        fieldCode = "";
                    } else {
                        if (spaceNum.get(1) == j) {
                            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                                fieldCode = prCode.substring((j - 1) * 14);
                            } else {
                                fieldCode = prCode.substring((j - 1) * 14);
                            }
                        } else {
                            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                                fieldCode = prCode.substring((j - 1) * 14, j * 14);
                            } else {
                                fieldCode = prCode.substring((j - 1) * 14, j * 14);
                            }
                        }
                    }
                    String doubleOut = null;
                    if (spaceNum.get(2) < j) {
                        doubleOut = "";
                    } else {
                        if (spaceNum.get(2) == j) {
                            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                                doubleOut = (ioCount + unitName).substring((j - 1) * 8);
                            } else {
                                doubleOut = (ioCount + unitName).substring((j - 1) * 14);
                            }
                        } else {
                            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                                doubleOut = (ioCount + unitName).substring((j - 1) * 8, j * 8);
                            } else {
                                doubleOut = (ioCount + unitName).substring((j - 1) * 14, j * 14);
                            }
                        }
                    }
                    String c = null;
                    String d = null;
                    String e = null;
                    if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                        if (spaceNum.get(3) < j) {
                            c = "";
                        } else {
                            if (spaceNum.get(3) == j) {
                                c = pcCode.substring((j - 1) * 10);
                            } else {
                                c = pcCode.substring((j - 1) * 10, j * 10);
                            }
                        }
                        if (spaceNum.get(4) < j) {
                            d = "";
                        } else {
                            if (spaceNum.get(4) == j) {
                                d = pcEndDate.substring((j - 1) * 10);
                            } else {
                                d = pcEndDate.substring((j - 1) * 10, j * 10);
                            }
                        }
                        if (spaceNum.get(5) < j) {
                            e = "";
                        } else {
                                e = StringUtil.subString(remark, remarkItem, remarkItem + StringUtil.printLenth(StringUtil.subString(remark, remarkItem, remarkItem + 16), 16));
                                remarkItem = remarkItem + StringUtil.printLenth(StringUtil.subString(remark, remarkItem, remarkItem + 16), 16); //从下一个字符开始截取
                        }
                    } else {
                        if (spaceNum.get(3) < j) {
                            c = "";
                            d = "";
                            e = "";
                        } else {
                                e = StringUtil.subString(remark, remarkItem, remarkItem + StringUtil.printLenth(StringUtil.subString(remark, remarkItem, remarkItem + 26), 26));
                                remarkItem = remarkItem + StringUtil.printLenth(StringUtil.subString(remark, remarkItem, remarkItem + 26), 26); //从下一个字符开始截取
                        }
                    }
                    boolean isItemOne = j == 1 ? true : false;

                    if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                        printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo(cardNo, 30, false) + StringUtil.formatPrintStrTo(fieldCode, 14, isItemOne) +
                                StringUtil.formatPrintStrTo(doubleOut, 8, isItemOne) + StringUtil.formatPrintStrTo(c, 10, isItemOne) +
                                StringUtil.formatPrintStrTo(d, 10, isItemOne) + StringUtil.formatPrintStrTo(e, 16, isItemOne)
                                + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
                    } else {
                        printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo(cardNo, 36, false) + StringUtil.formatPrintStrTo(fieldCode, 14, isItemOne) +
                                StringUtil.formatPrintStrTo(doubleOut, 14, isItemOne)
                                + StringUtil.formatPrintStrTo(e, 26, isItemOne)

                                + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
                    }
                }
                if(i != listMapRet.size() - 1){
                    printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + midLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);//如果是最后一个就省略
                }
            }

            // The item loop leaves out the separator after the last item. This line supplies it
            // once, between the last item and the total row.
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + midLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            // The total row shows the summed quantities, formatted to the account's count decimal
            // places.
            String totalCount = ""+StringUtil.getStockCount(StringUtil.doubleToStringForCount(totalOutPut,UserLoginInfo.getInstances().getCountDecimalDigits()));
            if (UserLoginInfo.getInstances().getIsOpenQPB()) {

                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo("合计", 30, true) + StringUtil.formatPrintStrTo("", 14, true)
                        + StringUtil.formatPrintStrTo(totalCount, 8, true)
                        + StringUtil.formatPrintStrTo("", 10, true)
                        + StringUtil.formatPrintStrTo("", 10, true)
                        + StringUtil.formatPrintStrTo("", 16, true)
                        + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo("合计", 36, true) + StringUtil.formatPrintStrTo("", 14, true)
                        + StringUtil.formatPrintStrTo(totalCount, 14, true)
                        + StringUtil.formatPrintStrTo("", 26, true)
                        + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            }


            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + btmLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            // This check reads the raw Freight, not the money-formatted one. The logistics row is
            // skipped only when there is no number, no company, and the freight is empty or
            // exactly "0".
            String totalCountTemp = BusiUtil.getValue(billData, "Freight");
            if (StringUtil.isStringNotEmpty(LogisticNo) || StringUtil.isStringNotEmpty(LogisticCompany)
                    || (StringUtil.isStringNotEmpty(totalCountTemp) && !"0".equals(totalCountTemp))) {
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + StringUtil.formatPrintStr("物流公司:" + LogisticCompany, 26)
                        + StringUtil.formatPrintStr("物流单号：" + LogisticNo, 25)
                        + StringUtil.formatPrintStr("运费(元):" + Freight, 26)
                        + StringUtil.formatPrintStr("结算方式:" + AccountName, 26)

                        + "\n");
            }
            //底部打印--
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + StringUtil.formatPrintStr("经手人:" + IOUserName, 26)
                    + StringUtil.formatPrintStr("业务日期:" + busiDate, 25)
                    + StringUtil.formatPrintStr("制单人:" + CreateUserName, 26)
                    + StringUtil.formatPrintStr("制单日期:" + createDate, 25) + "\n");

            if(billData.has("IORemark")){
                try {
                    String IORemark = billData.getString("IORemark");// 备注
                    IORemark = "备注:" + IORemark;
                    int homeNum = 0;
                    // The remark's row count is its GBK byte length in units of 100, rounded up;
                    // 250 bytes gives 3. The loop prints all but the last row in slices, and the
                    // last row takes whatever is left.
                    int homeNumB = IORemark.getBytes("GBK").length % 100 > 0 ?
                            (IORemark.getBytes("GBK").length / 100 + 1) : IORemark.getBytes("GBK").length / 100; // 备注行数
                    for (int i = 1; i < homeNumB; i++) {
                        String subErr = StringUtil.subString(IORemark, homeNum, homeNum + StringUtil.printLenth(StringUtil.subString(IORemark, homeNum, homeNum + 102), 102));
                        homeNum = homeNum + StringUtil.printLenth(StringUtil.subString(IORemark, homeNum, homeNum + 102), 102); //从下一个字符开始截取
                        printDataBusiness.send(StringUtil.formatPrintStr(" " , 4)  +subErr + "\n");

                    }
                    // This prints the remainder left after the sliced rows, however long it is. It
                    // also prints the whole remark when it fits on one row, because the loop then
                    // runs zero times.
                    if (homeNum < IORemark.length()) {
                        printDataBusiness.send(StringUtil.formatPrintStr(" " , 4)  +IORemark.substring(homeNum) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            printDataBusiness.send(StringUtil.formatPrintStr(" " , 4) + formatRepeatedPrintStr("-", 101));
            Date myDate = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String printDataStr = sdf1.format(myDate);
            if (StringUtil.isStringNotEmpty(footer)) {// 打印尾
                String[] footerArr = footer.split("\n");
                for (String str : footerArr) {
                    printDataBusiness.send(StringUtil.formatPrintStr(" " , 4)  + str);
                }
            }
            printDataBusiness.send( "\n" + StringUtil.formatPrintStr(" " , 4)  +"打印时间: " + printDataStr);
            printDataBusiness.send("",PrintDataBusiness.BYTE_COMMANDS[16]);
        }

        // Both formats share this ending, and so does any other printCode, which prints no body.
        // Exceptions from the trailing blank lines and command are ignored, so the bill is still
        // marked printed.
        printDataBusiness.sendPrintEnd(printCode);
        BusiUtil.sleep(sleepInterval);
        try {
            printDataBusiness.send(" " + "\n");
            printDataBusiness.send(" " + "\n");
            printDataBusiness.send(" " + "\n");
            printDataBusiness.send(" " + "\n");
            printDataBusiness.send("",PrintDataBusiness.BYTE_COMMANDS[20]);
        } catch (Exception e) {
        }
        String billNo = BusiUtil.getValue(billData,"BusiNo");
        // A number containing 单号 loses its first three characters before it is passed to
        // setPrinted.
        if(billNo.contains("单号")){
            billNo = billNo.substring(3,billNo.length());
        }
        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData,"BusiId"),billNo,"4");
    }
}
