package com.welsavel.qsm.wise.seller.activity.print;
import android.view.View;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.BuyOrderBusiness;
import com.welsavel.qsm.wise.seller.business.FinanacialManagementBusiness;
import com.welsavel.qsm.wise.seller.business.IOBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.business.SaleOrderBusiness;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
    public static List<Map<String, Object>> listData;
    double totalCount = 0, amountTotal = 0;
    /**
     * Only "2" selects the short production-date text.
     */
    private String lastPrintText;
    /**
     * Passed to PrintUtil.getPrintKey as a string, for example "58".
     */
    int paperWidth = 58;//纸张宽度
    boolean isIO = false;
    String footer = "";
    /**
     * Only "1" changes the output, by printing party names without a label.
     */
    String printMode = "0";
    private String sourceActivity = "";//打印来源页面
    private SaleAndStorageBusiness saleAndStorageBusiness = null;

    private JSONObject formData = null;
    /**
     * Passed to every PrintUtil.getPrintKey call, and "7" also selects the receive query type.
     */
    private String billType = "1";

    /**
     * Builds header strings and listData rows for inbound, outbound and pending-outbound forms,
     * chosen by sourceActivity. Any other source leaves every header string at its initial value.
     */
    public void showIOFormData() {
        String TypeName = PrintUtil.getPrintKey("日期", paperWidth + "", billType) + ": " + StringUtil.formatDateTimeStr(BusiUtil.getValue(formData, "IODate"));
        String User = PrintUtil.getPrintKey("经手人", paperWidth + "", billType) + ": " + BusiUtil.getValue(formData, "IOUserName");
        String Remark = PrintUtil.getPrintKey("备注", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "IORemark"));
        String crName = "";
        String ioTitle = "入库单";
        String WarehouseName = "";
        String BranchName = "";
        String OutWarehouse = "";
        String ioNoText = "";
        String ioNo = "";
        String ioId = "";
        String busiNo = "";
        String ReceDate = "";
        String ClientLink = "";
        String ClientTel = "";
        String ReceAddress = "";
        JSONArray array = null;
        // The inbound form uses fixed labels rather than PrintUtil.getPrintKey and keeps the
        // default title 入库单.
        if (sourceActivity.equals("IOInDetailActivity")) {
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "CRName"))) {
                // BusiType "4" labels the party 客户 and every other type 供应商, the reverse of the
                // outbound cases below.
                String crTitle = BusiUtil.getValue(formData, "BusiType").equals("4") ? "客户" : "供应商";
                crName = crTitle + "：" + BusiUtil.getValue(formData, "CRName");
            }
            ioId = BusiUtil.getValue(formData, "IOId");
            ioNoText = "单号：" + BusiUtil.getValue(formData, "IONo");
            ioNo = BusiUtil.getValue(formData, "IONo");
            busiNo = "关联单号：" + BusiUtil.getValue(formData, "BusiNo");
            String pickWarehouse = BusiUtil.getValue(formData, "BranchName");
            String newpickWarehouse = BusiUtil.getNowVersionStr(pickWarehouse, BusiUtil.getValue(formData, "WarehouseName"));
            BranchName = "入库仓库:" + newpickWarehouse;
            // The outbound warehouse line is added only when OutWarehouseName is non-empty,
            // otherwise it stays "".
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "OutWarehouseName"))) {
                String outPickWarehouse = BusiUtil.getValue(formData, "OutBranchName");
                String newoutPickWarehouse = BusiUtil.getNowVersionStr(outPickWarehouse, BusiUtil.getValue(formData, "OutWarehouseName"));
                OutWarehouse = "出库仓库:" + newoutPickWarehouse;
            }
            try {
                array = formData.getJSONArray("DetailList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String LogisticNo = "";
        String Freight = "";
        String AccountName = "";
        String LogisticCompany = "";
        if (sourceActivity.equals("IOOutDetailActivity")) {
            ioTitle = PrintUtil.getPrintKey("出库单", paperWidth + "", billType);
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "CRName"))) {
                // Here only BusiType "2" labels a 供应商, while the pending-outbound case also treats
                // "10" as one.
                String crTitle = BusiUtil.getValue(formData, "BusiType").equals("2") ? "供应商" : "客户";
                // printMode "1" prints the bare name with no party label.
                crName = (printMode.equals("1") ? "" : (PrintUtil.getPrintKey(crTitle, paperWidth + "", billType) + "：")) + BusiUtil.getValue(formData, "CRName");
            }
            ioId = BusiUtil.getValue(formData, "IOId");
            ioNoText = PrintUtil.getPrintKey("单号", paperWidth + "", billType) + "：" + BusiUtil.getValue(formData,
                    "IONo");
            ioNo = BusiUtil.getValue(formData, "IONo");
            busiNo = PrintUtil.getPrintKey("关联单号", paperWidth + "", billType) + "：" + BusiUtil.getValue
                    (formData,
                            "BusiNo");
            String pickWarehouse = BusiUtil.getValue(formData, "BranchName");
            String newpickWarehouse = BusiUtil.getNowVersionStr(pickWarehouse, BusiUtil.getValue(formData, "WarehouseName"));
            BranchName = PrintUtil.getPrintKey("出库仓库", paperWidth + "", billType) + "：" + newpickWarehouse;
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "InWarehouseName"))) {
                String outPickWarehouse = BusiUtil.getValue(formData, "InBranchName");
                String newoutPickWarehouse = BusiUtil.getNowVersionStr(outPickWarehouse, BusiUtil.getValue(formData, "InWarehouseName"));
                OutWarehouse = "入库仓库:" + newoutPickWarehouse;
            }
            // Logistics number, freight, settlement and logistics company exist only for outbound
            // and pending-outbound forms. The inbound form passes them as "".
            LogisticNo = PrintUtil.getPrintKey("物流单号", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "LogisticNo"));
            // Freight is formatted to BaseActivity.MoneyDecimalDigits places before its label is
            // prefixed.
            Freight = StringUtil.parseMoneySplitEdit(StringUtil.replaceNullStr(BusiUtil.getValue(formData, "Freight")), BaseActivity.MoneyDecimalDigits);
            Freight = PrintUtil.getPrintKey("运费(元)", paperWidth + "", billType) + "：" + Freight;
            AccountName = PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) +"："
                    + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "AccountName"));
            LogisticCompany = PrintUtil.getPrintKey("物流公司", paperWidth + "", billType) +"："
                    + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "LogisticCompany"));
            try {
                array = formData.getJSONArray("DetailList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sourceActivity.equals("IONotOutDetailActivity")) {
            ioTitle = PrintUtil.getPrintKey("待出库单", paperWidth + "", billType);
            // For pending-outbound forms the inbound warehouse line is filled only when CRName is
            // empty. With a party name present, OutWarehouse stays "".
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "CRName"))) {
                String crTitle = (BusiUtil.getValue(formData, "BusiType").equals("2") || BusiUtil.getValue(formData,
                        "BusiType").equals("10")) ? "供应商" : "客户";
                crName = (printMode.equals("1") ? "" : (PrintUtil.getPrintKey(crTitle, paperWidth + "", billType) + ":")) + BusiUtil.getValue
                        (formData, "CRName");
            } else if (StringUtil.isStringNotEmpty(BusiUtil.getValue
                    (formData, "InWarehouseName"))) {
                OutWarehouse = "入库仓库:" + BusiUtil.getNowVersionStr(BusiUtil.getValue(formData, "InBranchName"), BusiUtil.getValue(formData, "InWarehouseName"));
            }
            ioNoText = PrintUtil.getPrintKey("单号", paperWidth + "", billType) + "：" + BusiUtil.getValue(formData,
                    "IONo");
            ioNo = BusiUtil.getValue(formData, "IONo");
            ioId = BusiUtil.getValue(formData, "IOId");
            busiNo = PrintUtil.getPrintKey("关联单号", paperWidth + "", billType) + "：" + BusiUtil.getValue
                    (formData, "BusiNo");
            BranchName = PrintUtil.getPrintKey("出库仓库", paperWidth + "", billType) + "：" + BusiUtil.getNowVersionStr(BusiUtil.getValue(formData,
                    "BranchName"), BusiUtil.getValue(formData, "WarehouseName"));
            LogisticNo = PrintUtil.getPrintKey("物流单号", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "LogisticNo"));
            Freight = StringUtil.parseMoneySplitEdit(StringUtil.replaceNullStr(BusiUtil.getValue(formData, "Freight")), BaseActivity.MoneyDecimalDigits);
            Freight = PrintUtil.getPrintKey("运费(元)", paperWidth + "", billType) + "：" + Freight;
            AccountName = PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) +"："
                    + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "AccountName"));
            LogisticCompany = PrintUtil.getPrintKey("物流公司", paperWidth + "", billType) +"："
                    + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "LogisticCompany"));
            try {
                array = formData.getJSONArray("DetailList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Receiving date, contact, phone and address are read only for pending-outbound forms.
            // The other sources pass them to fillIOForm as "".
            ReceDate = BusiUtil.getValue(formData, "ReceDate");
            ClientLink = BusiUtil.getValue(formData, "ClientLink");
            ClientTel = BusiUtil.getValue(formData, "ClientTel");
            ReceAddress = BusiUtil.getValue(formData, "ReceAddress");
        }

        // listData is static and shared, so it is cleared before this form's rows are added.
        listData.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = null;
            try {
                obj = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    // Every value is stored after StringUtil.objectToDoubleString, so later reads
                    // such as IOCount get that converted form rather than the raw JSON value.
                    map.put(key, StringUtil.objectToDoubleString(obj.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each row adds IOCount to totalCount and IONCount to amountTotal. For example, rows
            // with IOCount 2 and 3.5 add 5.5 to totalCount.
            String count = map.get("IOCount").toString();
            String Ncount = map.get("IONCount").toString();
            double number = StringUtil.strToDouble(count);
            double ncount = StringUtil.strToDouble(Ncount);
            totalCount = StringUtil.add(number, totalCount);
            amountTotal = StringUtil.add(ncount, amountTotal);
            try {
                // The shelf-life block runs only when the login has shelf life turned on.
                // Otherwise the row keeps just its JSON fields and gets no batch, dates or
                // shelf-life days. The checks run in order: has() guards get(), and a non-empty
                // CPQPBRecord string is seen before getJSONObject reads it as an object. A record
                // with an empty Batch adds nothing.
                if (!UserLoginInfo.getInstances().getIsOpenQPB()) {//是否开启保质期
                } else if (obj.has("CPQPBRecord")
                        && obj.get("CPQPBRecord") != null
                        && StringUtil.isStringNotEmpty(obj.getString("CPQPBRecord"))
                        && obj.getJSONObject("CPQPBRecord") != null
                        && StringUtil.isStringNotEmpty(obj.getJSONObject("CPQPBRecord").getString("Batch"))) {
                    JSONObject QPBRecord = obj.getJSONObject("CPQPBRecord");
                    map.put("PCCode", QPBRecord.getString("Batch"));//放入批次
                    map.put("PCEndDate", QPBRecord.getString("EndDate"));//放入到期日期
                    String fillProductionDate = BusiUtil.getValue(QPBRecord, "ProductionDateStr");
                    if (StringUtil.isStringEmpty(fillProductionDate)) {
                        fillProductionDate = "未知";
                    }
                    // With lastPrintText "2" the short form is used: a date X gives "X生产" and a
                    // missing one gives "生产日期未知". Any other value gives "生产日期：X" or "生产日期：未知".
                    map.put("ProductionDate", "2".equals(lastPrintText) ? ("未知".equals(fillProductionDate) ? "生产日期未知" : (fillProductionDate + "生产")) : (
                            "生产日期：" + fillProductionDate));


                    map.put("QPBDays", "保质期：" + BusiUtil.getValue(obj, "QPDays") + "天");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listData.add(map);
        }
        try {
            // Arguments are positional, so their order must match fillIOForm's parameters.
            fillIOForm(ioTitle, crName, ioId, ioNoText, ioNo, busiNo, BranchName, OutWarehouse, TypeName, User,
                    LogisticNo, Freight, AccountName, LogisticCompany, Remark, ReceDate, ClientLink, ClientTel,
                    ReceAddress);// 填充数据到指定位置
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a transfer form: TranDetails rows go into listData, each TranCount adds to
     * totalCount, and the title is always 调拨单.
     */
    public void showTransferFormData() {
        String TransferAddress = BusiUtil.getValue(formData, "OutWarehouseName");//调出仓库名称
        String paymentAddress = BusiUtil.getValue(formData, "InWarehouseName");//调入仓库名称
        String TransferBranchName = BusiUtil.getValue(formData, "OutBranchName");//调出仓库分店
        String paymentBranchName = BusiUtil.getValue(formData, "InBranchName");//调入仓库分店
        String NoTitle = "单号：" + BusiUtil.getValue(formData, "TranNo");
        String TranNo = BusiUtil.getValue(formData, "TranNo");
        String TranId = BusiUtil.getValue(formData, "TranId");
        String Date = "日期：" + StringUtil.formatDateTimeStr(BusiUtil.getValue(formData, "TranDate"));
        String AccountName = BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_AccountName);
        String TranUser = BusiUtil.getValue(formData, "TranUserName");
        // Only the remark label goes through PrintUtil.getPrintKey, while the number and date
        // labels are fixed.
        String remark = PrintUtil.getPrintKey("备注", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "TranRemark"));
        // OtherFee is formatted to MoneyDecimalDigits places and passed as the charges value
        // without a label.
        String Charges = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(formData, "OtherFee"), BaseActivity.MoneyDecimalDigits);

        JSONArray array = null;
        try {
            array = formData.getJSONArray("TranDetails");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listData.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = null;
            try {
                obj = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    map.put(key, StringUtil.objectToDoubleString(obj.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String count = map.get("TranCount").toString();
            double number = StringUtil.strToDouble(count);
            totalCount = StringUtil.add(number, totalCount);
            listData.add(map);
        }

        try {
            fillTransferForm(TransferAddress, paymentAddress, TransferBranchName, paymentBranchName, "调拨单",
                    NoTitle, TranNo, TranId, Date, Charges, AccountName, TranUser, remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询单据详情（通过主键）
     */
    private void loadDetailById(String id) {
        // Picks the detail query by sourceActivity, and a source not listed here sends no query.
        // Branches that use saleAndStorageBusiness need that field set first, since it starts as
        // null.
        try {
            if (sourceActivity.equals("SaleOrderDetail")) {
                new SaleOrderBusiness(this).querySaleOrderById(id, "", "1");
            } else if (sourceActivity.equals("SaleDetailActivity")) {
                saleAndStorageBusiness.querySaleById(id, "", "1");
            } else if (sourceActivity.equals("SaleReturnDetailActivity")) {
                saleAndStorageBusiness.querySaleReturnById(id);
            } else if (sourceActivity.equals("PurchasedOrderDetail")) {
                new BuyOrderBusiness(this).queryBuyOrderById(id, "");
            } else if (sourceActivity.equals("PurchasedDetailActivity")) {
                saleAndStorageBusiness.queryBuyById(id, "");
            } else if (sourceActivity.equals("TransferDetailActivity")) {
                saleAndStorageBusiness.queryTransferById(id);
            } else if (sourceActivity.equals("PurchasedReturnDetailActivity")) {
                saleAndStorageBusiness.queryBuyReturnById(id);
            } else if (sourceActivity.equals("IOInDetailActivity")) {
                new IOBusiness(this).queryIOInDetail("1", id);
            } else if (sourceActivity.equals("IOOutDetailActivity")) {
                new IOBusiness(this).queryIOOutDetail("1", id);
            } else if (sourceActivity.equals("ReceiveAddActivity")) {
                FinanacialManagementBusiness business = new FinanacialManagementBusiness(this);
                try {
                    // billType "7" queries with "1" and every other bill type with "2".
                    business.queryReceiveAndPayDetail(id, "7".equals(billType) ? "1" : "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
