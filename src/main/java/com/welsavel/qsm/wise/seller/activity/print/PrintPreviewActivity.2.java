package com.welsavel.qsm.wise.seller.activity.print;

import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Print preview screen for one bill. billType selects which optional rows appear and which keys
 * are copied from printExtras into printParams. busiData supplies per-row on/off flags, where "1"
 * means on.
 */
public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Field12 from busiData. For bill type "1" it gates the red packet row. It is set only when
     * settings are present.
     */
    String field12Setting;
    /**
     * Field13 from busiData. It is set only when settings are present.
     */
    String field13Setting;
    /**
     * Field28 from busiData. It is set only when settings are present.
     */
    String extraTextE;
    /**
     * Field29 from busiData. It is set only when settings are present.
     */
    String extraTextF;
    /**
     * Field9 from busiData. It gates the send rows for bill type "9" and the discount rate for
     * bill type "4".
     */
    String extraTextG;

    boolean isIO = false;

    /**
     * Per-bill settings. When null or empty, every optional row for the bill type is shown instead
     * of consulting flags.
     */
    JSONObject busiData = null;
    /**
     * Starts as an empty object rather than null, so the has() checks below work even if it is
     * never replaced.
     */
    JSONObject printExtras = new JSONObject();

    /**
     * Deposit is read from here for bill type "9", and PrintPCProductionDate is written here for
     * bill type "1".
     */
    private JSONObject formData  = null;
    /**
     * When false, the tax amount row is hidden for every bill type regardless of settings.
     */
    private boolean isTaxOpen = false;

    /**
     * Null until assigned. It must be set before applyPrintSettings runs, since every branch
     * writes to it.
     */
    private JSONObject printParams = null;
    /**
     * A string code compared with equals. The default "1" takes the branch with warehouse, debt
     * and red packet rows.
     */
    private String billType = "1";
    /**
     * Mirrors the PrintProductForm value last written to printParams.
     */
    private boolean isVisible = true;
    /**
     * Mirrors the PrintBarCode value last written to printParams.
     */
    private boolean isEnabled = false;
    /**
     * Mirrors the PrintPC value last written to printParams.
     */
    private boolean isConnected = false;
    /**
     * Mirrors the PrintPCProductionDate value last written.
     */
    private boolean isReady = false;

    // Shows or hides the form fields for the current bill type and fills the print parameters.
    private void applyPrintSettings() throws JSONException{

        // Preconditions: printParams must be non-null, because every branch writes to it. formData
        // must be non-null for bill types "1" and "9". printExtras supplies every copied value. A
        // JSONException from the getString calls that have no has() check propagates to the
        // caller.
        final int productType = BusiUtil.getProductType();

        if (busiData != null && busiData.length() > 0){

            String field1Setting = BusiUtil.getValue(busiData, "Field1");
            String field2Setting = BusiUtil.getValue(busiData, "Field2");
            String field3Setting = BusiUtil.getValue(busiData, "Field3");
            String field4Setting = BusiUtil.getValue(busiData, "Field4");
            String field5Setting = BusiUtil.getValue(busiData, "Field5");
            String field6Setting = BusiUtil.getValue(busiData, "Field6");
            String field7Setting = BusiUtil.getValue(busiData, "Field7");
            String field8Setting = BusiUtil.getValue(busiData, "Field8");
            extraTextG = BusiUtil.getValue(busiData, "Field9");
            // The result is discarded. Field10 is read again further down as the bar code flag for
            // bill type "1".
            BusiUtil.getValue(busiData, "Field10");
            String field11Setting = BusiUtil.getValue(busiData, "Field11");
            field12Setting = BusiUtil.getValue(busiData, "Field12");
            field13Setting = BusiUtil.getValue(busiData, "Field13");
            extraTextE = BusiUtil.getValue(busiData, "Field28");
            extraTextF = BusiUtil.getValue(busiData, "Field29");


            // Field numbers are positional per bill type, so the same FieldN controls a different
            // row in each branch. For example, Field1 is the sale type for "9" and "1", the other
            // fee for "13", the tax amount for "10", the warehouse for "3" and "4", and the
            // related number for "5", "6" and "666".
            if ("9".equals(billType)){
                if ("1".equals(field1Setting)){
                    findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                    if (printExtras.has("SaleType")){
                        printParams.put("SaleType", printExtras.getString("SaleType"));
                    }
                }else{
                    findViewById(R.id.sale_type).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)){
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")){
                        printParams.put("DiscountRate",printExtras.getString("DiscountRate"));
                    }
                }else{
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }

                // The tax row needs both isTaxOpen and the setting. With tax closed it is hidden
                // whatever the setting says, and TaxAmt is not copied.
                if(isTaxOpen){
                    if("1".equals(field3Setting)){
                        findViewById(R.id.rate_amt).setVisibility(View.VISIBLE);
                        if(printExtras.has("TaxAmt")){
                            printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                        }
                    }else{
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                }else{
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field4Setting)){
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")){
                        printParams.put("OtherFee",printExtras.getString("OtherFee"));
                    }
                }

                // The rounding amount has no setting. It is shown whenever printExtras carries
                // FractionAmt, and it is stored as a number, while most other values are copied as
                // strings.
                double FractionAmt = 0;
                if(printExtras.has("FractionAmt")){
                    findViewById(R.id.tv_odd).setVisibility(View.VISIBLE);
                    FractionAmt = BusiUtil.getValue(printExtras, "FractionAmt", 0d);
                    printParams.put("FractionAmt", FractionAmt);
                }

                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                // For bill type "9" the account row also depends on the deposit. A non-empty
                // AccountList sends the whole list, and otherwise the single AccountName is sent.
                // Either way the row appears only when formData's Deposit parses to a non-zero
                // number, so a Deposit of 0 keeps both hidden.
                if ("1".equals(field5Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        if(StringUtil.strToDouble(BusiUtil.getValue(formData,"Deposit")) != 0) {
                            findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                            printParams.put("AccountList",accountList);
                        }
                    }else {
                        if(StringUtil.strToDouble(BusiUtil.getValue(formData,"Deposit")) != 0){
                            findViewById(R.id.account).setVisibility(View.VISIBLE);
                            if (printExtras.has("AccountName")) {
                                printParams.put("AccountName", printExtras.getString("AccountName"));
                            }
                        }
                    }
                } else {
                    // With the account setting off but a non-empty list, the outer multi-account
                    // container stays visible while its list area and single-account row are
                    // hidden. Without a list, AccountName is removed so the print output drops it
                    // even if it was put earlier.
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }
                if ("1".equals(field6Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                }
                // The branch row needs the setting, product type 2 and a system-branch login. If
                // any one fails, the row is hidden.
                if ("1".equals(field7Setting) && BusiUtil.getProductType() == 2
                        && UserLoginInfo.getInstances().getIsSysBranch()) {
                    findViewById(R.id.branch_name).setVisibility(View.VISIBLE);
                    // This getString has no has() guard. When all three conditions hold,
                    // printExtras must carry BranchName, or a JSONException leaves the method.
                    printParams.put("BranchName", printExtras.getString("BranchName"));
                }else {
                    findViewById(R.id.branch_name).setVisibility(View.GONE);
                }
                // For bill type "9", Field9 (kept in extraTextG) toggles the four send rows
                // together. Their values are copied only when present.
                if ("1".equals(extraTextG)) {
                    if (printExtras.has("SendDate")) {
                        printParams.put("SendDate", printExtras.getString("SendDate"));
                    }
                    findViewById(R.id.send_date).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_link).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_tel).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_address).setVisibility(View.VISIBLE);

                    if (printExtras.has("SendLink")) {
                        printParams.put("SendLink", printExtras.getString("SendLink"));
                    }
                    if (printExtras.has("SendTel")) {
                        printParams.put("SendTel", printExtras.getString("SendTel"));
                    }
                    if (printExtras.has("SendAddress")) {
                        printParams.put("SendAddress", printExtras.getString("SendAddress"));
                    }
                }

            }else if ("13".equals(billType)){

                if ("1".equals(field1Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }


                // The coupon row has no setting. It follows only whether printExtras carries
                // CouponAmt.
                if (printExtras.has("CouponAmt")){
                    findViewById(R.id.coupon_amt).setVisibility(View.VISIBLE);
                    printParams.put("CouponAmt",printExtras.getString("CouponAmt"));
                }else{
                    findViewById(R.id.coupon_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    ((TextView)findViewById(R.id.pay_way)).setVisibility(View.VISIBLE);
                    if (printExtras.has("PayType")) {
                        String type = printExtras.getString("PayType");
                        printParams.put("PayType", type);
                    }
                } else {
                    findViewById(R.id.pay_way).setVisibility(View.GONE);
                }
                // With multi-warehouse open, the warehouse row is always hidden for bill type "13"
                // and WarehouseName is removed.
                if ("1".equals(field4Setting) && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) {
                    // getString has no has() guard here, so a missing WarehouseName key throws
                    // JSONException out of the method. The row is shown only for a non-empty name;
                    // otherwise the key is removed so nothing prints.
                    if (StringUtil.isStringNotEmpty(printExtras.getString("WarehouseName"))) {
                        findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                        if (printExtras.has("WarehouseName")) {
                            printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                        }
                    }else {
                        printParams.remove("WarehouseName");
                        findViewById(R.id.warehouse).setVisibility(View.GONE);
                    }
                } else {
                    printParams.remove("WarehouseName");
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                if ("1".equals(field7Setting)) {
                    if (printExtras.has("SendDate")) {
                        printParams.put("SendDate", printExtras.getString("SendDate"));
                    }
                    findViewById(R.id.send_date).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_link).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_tel).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_address).setVisibility(View.VISIBLE);

                    if (printExtras.has("SendLink")) {
                        printParams.put("SendLink", printExtras.getString("SendLink"));
                    }
                    if (printExtras.has("SendTel")) {
                        printParams.put("SendTel", printExtras.getString("SendTel"));
                    }
                    if (printExtras.has("SendAddress")) {
                        printParams.put("SendAddress", printExtras.getString("SendAddress"));
                    }

                    // get() copies the logistics values with their original JSON type instead of
                    // converting them to strings.
                    if (printExtras.has("LogisticsCompany")) {
                        printParams.put("LogisticsCompany", printExtras.get("LogisticsCompany"));
                        findViewById(R.id.logistics_company).setVisibility(View.VISIBLE);
                    }
                    if (printExtras.has("LogisticsCode")) {
                        printParams.put("LogisticsCode", printExtras.get("LogisticsCode"));
                        findViewById(R.id.logistics_busi_no).setVisibility(View.VISIBLE);
                    }
                }

                // For bill type "13", Field8 gates the red packet. Its amount is reformatted to
                // MoneyDecimalDigits before it is stored, unlike bill type "1", which stores the
                // raw value.
                if ("1".equals(field8Setting) && printExtras.has("RedPacket")) {
                    findViewById(R.id.discount_red_packet).setVisibility(View.VISIBLE);
                    //  使用红包金额
                    printParams.put("RedPacket", StringUtil.parseMoneyEdit(printExtras.getString("RedPacket"), BaseActivity.MoneyDecimalDigits));
                } else {
                    findViewById(R.id.discount_red_packet).setVisibility(View.GONE);
                }


            }else if ("1".equals(billType)){
                if ("1".equals(field1Setting)) {
                    findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                    if (printExtras.has("SaleType")) {
                        printParams.put("SaleType", printExtras.getString("SaleType"));
                    }
                } else {
                    findViewById(R.id.sale_type).setVisibility(View.GONE);
                }

                // Short-circuit order matters. The intent extra is read only after the setting,
                // product type and multi-warehouse checks pass. At that point the launching intent
                // must carry "IsMultiWarehouse", because equals is called on its result.
                if ("1".equals(field2Setting) && productType != 3 && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse() &&
                        !getIntent().getStringExtra("IsMultiWarehouse").equals("1")) {
                    findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }

                } else {
                    printParams.remove("WarehouseName");
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")) {
                        printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                    }
                } else {
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }

                if(isTaxOpen){
                    if("1".equals(field4Setting)){
                        findViewById(R.id.rate_amt).setVisibility(View.VISIBLE);
                        if(printExtras.has("TaxAmt")){
                            printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                        }
                    }else{
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                }else{
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field5Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }

                double FractionAmt = 0;
                if(printExtras.has("FractionAmt")){
                    findViewById(R.id.tv_odd).setVisibility(View.VISIBLE);
                    FractionAmt = BusiUtil.getValue(printExtras, "FractionAmt", 0d);
                    printParams.put("FractionAmt", FractionAmt);
                }

                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                // Unlike bill type "9", bill type "1" has no Deposit check. When a list is sent,
                // the single-account row is hidden explicitly so only one account form shows.
                if ("1".equals(field6Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                        printParams.put("AccountList",accountList);
                    }else {
                            findViewById(R.id.account).setVisibility(View.VISIBLE);
                            if (printExtras.has("AccountName")) {
                                printParams.put("AccountName", printExtras.getString("AccountName"));
                            }

                    }
                } else {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }
                if ("1".equals(field7Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
                if ("1".equals(field8Setting)) {
                    findViewById(R.id.all_debt).setVisibility(View.VISIBLE);
                    if (printExtras.has("AllDebt")) {
                        printParams.put("AllDebt", printExtras.getString("AllDebt"));
                    }
                } else {
                    findViewById(R.id.all_debt).setVisibility(View.GONE);
                }

                // For bill type "1", Field11 toggles the send rows and also the logistics company
                // and number rows. The logistics rows appear only when their keys are present.
                if ("1".equals(field11Setting)) {
                    if (printExtras.has("SendDate")) {
                        printParams.put("SendDate", printExtras.getString("SendDate"));
                    }
                    findViewById(R.id.send_date).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_link).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_tel).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_address).setVisibility(View.VISIBLE);

                    if (printExtras.has("SendLink")) {
                        printParams.put("SendLink", printExtras.getString("SendLink"));
                    }
                    if (printExtras.has("SendTel")) {
                        printParams.put("SendTel", printExtras.getString("SendTel"));
                    }
                    if (printExtras.has("SendAddress")) {
                        printParams.put("SendAddress", printExtras.getString("SendAddress"));
                    }

                    if (printExtras.has("LogisticsCompany")) {
                        printParams.put("LogisticsCompany", printExtras.get("LogisticsCompany"));
                        findViewById(R.id.logistics_company).setVisibility(View.VISIBLE);
                    }
                    if (printExtras.has("LogisticsCode")) {
                        printParams.put("LogisticsCode", printExtras.get("LogisticsCode"));
                        findViewById(R.id.logistics_busi_no).setVisibility(View.VISIBLE);
                    }
                }

                // For bill type "1", Field12 gates the red packet. The value is copied with get(),
                // keeping whatever JSON type printExtras holds.
                if ("1".equals(field12Setting) && printExtras.has("RedPacket")) {
                    findViewById(R.id.discount_red_packet).setVisibility(View.VISIBLE);
                    //  使用红包金额
                    printParams.put("RedPacket", printExtras.get("RedPacket"));
                } else {
                    findViewById(R.id.discount_red_packet).setVisibility(View.GONE);
                }

            }   else if ("2".equals(billType)){
                if ("1".equals(field1Setting)) {
                    findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                    if (printExtras.has("SaleType")) {
                        printParams.put("SaleType", printExtras.getString("SaleType"));
                    }
                } else {
                    findViewById(R.id.sale_type).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting) && productType != 3 && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse() &&
                        !getIntent().getStringExtra("IsMultiWarehouse").equals("1")) {
                    findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    printParams.remove("WarehouseName");
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    //  相关单号
                    TextView relatedNo = (TextView)findViewById(R.id.related_no);
                    // The related number row is shown only if its TextView already has text. The
                    // text must be bound before this method runs. Otherwise the row is hidden and
                    // RelatedNo is not copied, whatever the setting says.
                    if (StringUtil.isStringNotEmpty(relatedNo.getText().toString())) {
                        relatedNo.setVisibility(View.VISIBLE);
                        if (printExtras.has("RelatedNo")) {
                            printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                        }
                    }else {
                        relatedNo.setVisibility(View.GONE);
                    }

                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }
                // Bill type "2" takes its tax flag from Field7, out of sequence with its other
                // fields.
                if(isTaxOpen){
                    if("1".equals(field7Setting)){
                        TextView rateAmt = (TextView)findViewById(R.id.rate_amt);
                        rateAmt.setVisibility(View.VISIBLE);
                        if(printExtras.has("TaxAmt")){
                            printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                        }
                    }else{

                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                }else{
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field4Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }
                double FractionAmt = 0;
                if(printExtras.has("FractionAmt")){
                    findViewById(R.id.tv_odd).setVisibility(View.VISIBLE);
                    FractionAmt = BusiUtil.getValue(printExtras, "FractionAmt", 0d);
                    printParams.put("FractionAmt", FractionAmt);
                }
                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                if ("1".equals(field5Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        printParams.put("AccountList",accountList);
                    }else {
                            findViewById(R.id.account).setVisibility(View.VISIBLE);
                            if (printExtras.has("AccountName")) {
                                printParams.put("AccountName", printExtras.getString("AccountName"));
                            }

                    }
                } else {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }
                if ("1".equals(field6Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }


            } else if ("10".equals(billType)) {
                // Bill type "10" takes tax from Field1 and the discount rate from Field6, before
                // Field2 and Field3.
                if (isTaxOpen) {
                    if ("1".equals(field1Setting)) {
                        TextView rateAmt = (TextView) findViewById(R.id.rate_amt);
                        rateAmt.setVisibility(View.VISIBLE);
                        if (printExtras.has("TaxAmt")) {
                            printParams.put("TaxAmt", printExtras.getString("TaxAmt"));
                        }
                    } else {
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field6Setting)) {
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")) {
                        printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                    }
                } else {
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            } else if ("3".equals(billType)) {
                if ("1".equals(field1Setting) && productType != 3) {
                    findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }

                if (isTaxOpen) {
                    if ("1".equals(field2Setting)) {
                        TextView rateAmt = (TextView) findViewById(R.id.rate_amt);
                        rateAmt.setVisibility(View.VISIBLE);
                        if (printExtras.has("TaxAmt")) {
                            printParams.put("TaxAmt", printExtras.getString("TaxAmt"));
                        }
                    } else {
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                // Bill type "3" gates the discount rate on Field8, after the account and remark
                // fields.
                if ("1".equals(field8Setting)) {
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")) {
                        printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                    }
                } else {
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }

                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                if ("1".equals(field4Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        printParams.put("AccountList",accountList);
                    }else {
                        findViewById(R.id.account).setVisibility(View.VISIBLE);
                        if (printExtras.has("AccountName")) {
                            printParams.put("AccountName", printExtras.getString("AccountName"));
                        }

                    }
                } else {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }

                if ("1".equals(field5Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            } else if ("4".equals(billType)) {
                if ("1".equals(field1Setting) && productType != 3) {
                    findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                // Bill type "4" reuses Field9 through extraTextG, here to gate the discount rate
                // row.
                if ("1".equals(extraTextG)) {
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")) {
                        printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                    }
                } else {
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    TextView relatedNo = (TextView)findViewById(R.id.related_no);
                    if (StringUtil.isStringNotEmpty(relatedNo.getText().toString())) {
                        relatedNo.setVisibility(View.VISIBLE);
                        if (printExtras.has("RelatedNo")) {
                            printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                        }
                    }else {
                        relatedNo.setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }

                if (isTaxOpen) {
                    if ("1".equals(field3Setting)) {
                        TextView rateAmt = (TextView) findViewById(R.id.rate_amt);
                        rateAmt.setVisibility(View.VISIBLE);
                        if (printExtras.has("TaxAmt")) {
                            printParams.put("TaxAmt", printExtras.getString("TaxAmt"));
                        }
                    } else {
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field4Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }

                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                if ("1".equals(field5Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        printParams.put("AccountList",accountList);
                    }else {
                        findViewById(R.id.account).setVisibility(View.VISIBLE);
                        if (printExtras.has("AccountName")) {
                            printParams.put("AccountName", printExtras.getString("AccountName"));
                        }

                    }
                } else {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }
                if ("1".equals(field6Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            } else if ("5".equals(billType)) {
                if ("1".equals(field1Setting)) {
                    ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                    if (printExtras.has("RelatedNo")) {
                        printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                    }
                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    ((TextView) findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            }else if ("6".equals(billType)) {
                if ("1".equals(field1Setting)) {
                    ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                    if (printExtras.has("RelatedNo")) {
                        printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                    }
                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    ((TextView) findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                // Bill type "6" sends its logistics data under the wl_ keys, not the Logistics
                // keys used by "1" and "13".
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.logistics_info).setVisibility(View.VISIBLE);
                    if (printExtras.has("wl_no")) {
                        printParams.put("wl_no", printExtras.getString("wl_no"));
                    }
                    if (printExtras.has("wl_fee")) {
                        printParams.put("wl_fee", printExtras.getString("wl_fee"));
                    }
                    if (printExtras.has("wl_account")) {
                        printParams.put("wl_account", printExtras.getString("wl_account"));
                    }
                    if (printExtras.has("wl_company")) {
                        printParams.put("wl_company", printExtras.getString("wl_company"));
                    }
                } else {
                    findViewById(R.id.logistics_info).setVisibility(View.GONE);
                }
                if ("1".equals(field4Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            }else if ("12".equals(billType)) {

                // Bill type "12" never copies values from printExtras. It only hides rows and
                // removes OtherFee, AccountName and Remark when their flag is off. These keys
                // print only if printParams already holds them before this method runs.
                if ("1".equals(field1Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);

                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                    printParams.remove("OtherFee");
                }
                if ("1".equals(field2Setting)) {
                    findViewById(R.id.account).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.account).setVisibility(View.GONE);
                    printParams.remove("AccountName");
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                    printParams.remove("Remark");
                }


            }else if("666".equals(billType)){

                if ("1".equals(field1Setting)) {
                    ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                    if (printExtras.has("RelatedNo")) {
                        printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                    }
                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    ((TextView) findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                // With Field3 on, bill type "666" copies the four send values but leaves the rows'
                // visibility as it already is. Only the off path touches the views, hiding all
                // four.
                if ("1".equals(field3Setting)) {
                    if (printExtras.has("SendDate")) {
                        printParams.put("SendDate", printExtras.getString("SendDate"));
                    }
                    if (printExtras.has("SendLink")) {
                        printParams.put("SendLink",printExtras.getString("SendLink"));
                    }
                    if (printExtras.has("SendTel")) {
                        printParams.put("SendTel",printExtras.getString("SendTel"));
                    }
                    if (printExtras.has("SendAddress")) {
                        printParams.put("SendAddress",printExtras.getString("SendAddress"));
                    }

                } else {
                    findViewById(R.id.send_date).setVisibility(View.GONE);
                    findViewById(R.id.send_link).setVisibility(View.GONE);
                    findViewById(R.id.send_tel).setVisibility(View.GONE);
                    findViewById(R.id.send_address).setVisibility(View.GONE);

                }
                if ("1".equals(field4Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }

            }


        }else{

            // With no settings, every optional row for the bill type is shown and each value
            // present in printExtras is copied. Tax is still gated by isTaxOpen, and for "9" the
            // branch row depends only on whether BranchName is present.
            if("9".equals(billType)){

                findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                if (printExtras.has("SaleType")){
                    printParams.put("SaleType", printExtras.getString("SaleType"));
                }

                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")){
                    printParams.put("DiscountRate",printExtras.getString("DiscountRate"));
                }
                if(isTaxOpen){
                    findViewById(R.id.rate_amt).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }

                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }

                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }

                if (printExtras.has("BranchName")){
                    findViewById(R.id.branch_name).setVisibility(View.VISIBLE);
                    printParams.put("BranchName",printExtras.getString("BranchName"));
                }else{
                    findViewById(R.id.branch_name).setVisibility(View.GONE);
                }

            }else if ("1".equals(billType)) {
                findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                if (printExtras.has("SaleType")) {
                    printParams.put("SaleType", printExtras.getString("SaleType"));
                }
                findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                // The warehouse row is made visible unconditionally, but its name is copied only
                // when the product type is not 3.
                if (printExtras.has("WarehouseName")  && productType != 3) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")) {
                    printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                }
                if(isTaxOpen){
                    findViewById(R.id.rate_amt).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }
                findViewById(R.id.account).setVisibility(View.VISIBLE);
                if (printExtras.has("AccountName")) {
                    printParams.put("AccountName", printExtras.getString("AccountName"));
                }

                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
                findViewById(R.id.all_debt).setVisibility(View.VISIBLE);
                if (printExtras.has("AllDebt")) {
                    printParams.put("AllDebt", printExtras.getString("AllDebt"));
                }


            }else if ("2".equals(billType)) {
                findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                if (printExtras.has("SaleType")) {
                    printParams.put("SaleType", printExtras.getString("SaleType"));
                }
                findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName") && productType != 3) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                if(isTaxOpen){
                    ((TextView) findViewById(R.id.rate_amt)).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }

                findViewById(R.id.account).setVisibility(View.VISIBLE);
                if (printExtras.has("AccountName")) {
                    printParams.put("AccountName", printExtras.getString("AccountName"));
                }

                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("10".equals(billType)) {
                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")) {
                    printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                }
                if(isTaxOpen){
                    ((TextView) findViewById(R.id.rate_amt)).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("3".equals(billType)) {
                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")) {
                    printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                }
                findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName") && productType != 3) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                if(isTaxOpen){
                    ((TextView) findViewById(R.id.rate_amt)).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }
                findViewById(R.id.account).setVisibility(View.VISIBLE);
                if (printExtras.has("AccountName")) {
                    printParams.put("AccountName", printExtras.getString("AccountName"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("4".equals(billType)) {
                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")) {
                    printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                }
                findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName") && productType != 3) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                if(isTaxOpen){
                    ((TextView) findViewById(R.id.rate_amt)).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }
                findViewById(R.id.account).setVisibility(View.VISIBLE);
                if (printExtras.has("AccountName")) {
                    printParams.put("AccountName", printExtras.getString("AccountName"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("5".equals(billType)) {
                ((TextView)findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                ((TextView)findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName")) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("6".equals(billType)) {
                ((TextView)findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                ((TextView) findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName")) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                findViewById(R.id.logistics_info).setVisibility(View.VISIBLE);
                if (printExtras.has("wl_no")) {
                    printParams.put("wl_no", printExtras.getString("wl_no"));
                }
                if (printExtras.has("wl_fee")) {
                    printParams.put("wl_fee", printExtras.getString("wl_fee"));
                }
                if (printExtras.has("wl_account")) {
                    printParams.put("wl_account", printExtras.getString("wl_account"));
                }
                if (printExtras.has("wl_company")) {
                    printParams.put("wl_company", printExtras.getString("wl_company"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }

            }else if ("666".equals(billType)) {
                ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                ((TextView)findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName")) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }
        }


        // Which settings field holds the product form, bar code, batch and production date flags depends on the bill type
        String barCodeSetting = "";
        String productionDateSetting = "";
        // Bill type "1" is the only one whose production date flag goes to formData below.
        boolean isBuyBill = "1".equals(billType);
        String batchSetting = "";
        String productImgUrl;
        TextView productLabel;
        if (isBuyBill) {
            // For product type 3 only the product form flag is read, from Field7. Bar code and
            // production date stay empty, so both print as false.
            if (BusiUtil.getProductType() == 3) {
                productImgUrl = BusiUtil.getValue(busiData, "Field7");
            }else {
                productImgUrl = BusiUtil.getValue(busiData, "Field9");
                barCodeSetting = BusiUtil.getValue(busiData, "Field10");
                // Product type 51 keeps the production date flag in Field14. Other product types,
                // except 3, use Field13.
                productionDateSetting = BusiUtil.getProductType() == 51 ? BusiUtil.getValue(busiData, "Field14")
                        : BusiUtil.getValue(busiData, "Field13");
            }
            productLabel = (TextView) findViewById(R.id.product_label);
        } else if ("2".equals(billType)) {
            if (BusiUtil.getProductType() == 3) {
                productImgUrl = BusiUtil.getValue(busiData, "Field7");
            }else {
                productImgUrl = BusiUtil.getValue(busiData, "Field8");
                barCodeSetting = BusiUtil.getValue(busiData, "Field9");
            }
            productLabel = (TextView) findViewById(R.id.product_label);
        } else if ("3".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field6");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field7");
        } else if ("4".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field7");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field8");
        } else if ("5".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field4");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field5");
            batchSetting = BusiUtil.getValue(busiData, "Field6");
        } else if ("6".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field5");
            barCodeSetting = BusiUtil.getValue(busiData, "Field6");
            productLabel = (TextView) findViewById(R.id.product_label);
            batchSetting = BusiUtil.getValue(busiData, "Field7");
            productionDateSetting = BusiUtil.getValue(busiData, "Field8");
        } else if ("12".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field4");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field5");
        } else if ("10".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field4");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field5");
        } else if ("9".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field7");
            barCodeSetting = BusiUtil.getValue(busiData, "Field8");
            productLabel = (TextView) findViewById(R.id.product_label);
        } else if ("13".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field5");
            barCodeSetting = BusiUtil.getValue(busiData, "Field6");
            productLabel = (TextView) findViewById(R.id.product_label);
        } else if ("666".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field5");
            barCodeSetting = BusiUtil.getValue(busiData, "Field6");
            // Bill type "666" has no product label to rename, so the relabel step below is skipped
            // for it.
            productLabel = null;
        } else {
            // For bill types with no mapping, all flags are empty. The product form then prints
            // (empty counts as on), while bar code, batch and production date are off.
            barCodeSetting = "";
            productLabel = null;
            productImgUrl = "";
        }

        // An empty flag or "1" means the product form is printed. Any other non-empty value turns
        // it off and relabels the header "商品". For example, "0" gives PrintProductForm false and
        // isVisible false.
        if (!StringUtil.isStringEmpty(productImgUrl) && !"1".equals(productImgUrl)) {
            if (productLabel != null) {
                productLabel.setText("商品");
            }
            try {
                printParams.put("PrintProductForm", false);
                isVisible = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                printParams.put("PrintProductForm", true);
                isVisible = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The bar code prints only on an exact "1". Here, unlike the product form above, an empty
        // flag means off.
        if ("1".equals(barCodeSetting)) {
            try {
                printParams.put("PrintBarCode", true);
                isEnabled = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                printParams.put("PrintBarCode", false);
                isEnabled = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only bill types "5" and "6" read a batch flag, so every other bill type prints with
        // PrintPC false.
        if ("1".equals(batchSetting)) {
            try {
                printParams.put("PrintPC", true);
                isConnected = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                printParams.put("PrintPC", false);
                isConnected = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only bill type "1" (product type not 3) and bill type "6" read a production date flag.
        // All others fall through to false.
        if ("1".equals(productionDateSetting)) {
            try {
                // For bill type "1" the production date flag is written into formData, not
                // printParams. formData must therefore be non-null here. A NullPointerException
                // would not be caught by the JSONException handler below.
                if("1".equals(billType)) {
                    formData.put("PrintPCProductionDate", true);
                }else {
                    printParams.put("PrintPCProductionDate", true);
                }
                isReady = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                if("1".equals(billType)) {
                    formData.put("PrintPCProductionDate", false);
                }else {
                    printParams.put("PrintPCProductionDate", false);
                }
                isReady = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
