package com.welsavel.qsm.wise.seller.activity.print;
import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DoubleUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.PurchasedModifyDataAdapter;
import com.welsavel.qsm.wise.seller.adapter.ReturnedPurchasedDetailDataAdapter;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//打印预览查看
public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
    private String bluetoothAddress;

    /**
     * Shared by all instances. It must be created before showFormData runs, and each call clears
     * and refills it.
     */
    public static List<Map<String, Object>> listData;
    double totalCount = 0.0;

    /**
     * Default width 58. showFormData also tests for 80 and 808, and passes the width as text to
     * PrintUtil.getPrintKey.
     */
    int paperWidth = 58;
    boolean isIO = false;
    /**
     * Extra print lines. The SaleOrderDetail branch adds BranchName here.
     */
    JSONObject printExtras = new JSONObject();

    String footer = "";

    /**
     * Selects which branch of showFormData reads formData. The default empty string matches no
     * branch and gives an empty title.
     */
    private String sourceActivity = "";
    /**
     * Must be set before showFormData runs, because it is dereferenced there without a null check.
     */
    private JSONObject formData = null;

    /**
     * Recomputed on every showFormData call, so any earlier value is overwritten.
     */
    private boolean isTaxOpen = false;
    /**
     * Picks the fill method at the end of showFormData and is passed to PrintUtil.getPrintKey. The
     * default "1" falls through to bindPrintData.
     */
    private String billType = "1";
    /**
     * Used only by the SaleOrderDetail branch, as the key for the printed title.
     */
    private String customTitle = "";


    //绑定打印的数据，预览中显示出来
    public void showFormData() throws Exception {
        //标题
        String title = "进货退货单";
        //商品列表
        JSONArray array = null;
        //往来单位
        String clientName = "";
        String id = "";
        //单号（带前缀）
        String no = "";
        //单号
        String billNo = "";
        String discountRate = "";
        String discountAmt = "";
        //收款日期
        String receDate = "";
        //客户联系人
        String clientLink = "";
        //客户电话
        String clientTel = "";
        //客户地址
        String address = "";
        String saleAmt = "";
        String otherAmt = "";
        String faReceAmt = "";
        String receAmt = "";
        //下单日期
        String createDateStr = "";
        //日期
        String dateStr = "";
        //原单号
        String originalNo = "";
        //物流公司
        String logisticCompany = "";
        //物流单号
        String logisticNo = "";
        String saleUserStr = "";
        //单据备注
        String remark = "";
        //累计未收款
        String totalReceiveAmt = "";
        //本次欠款
        String thisReceivables = "";
        //抵扣押金
        String deductDeposit = "";
        String billTypeStr = "";
        String couponAmt = "";
        //碎款
        String fractionAmt = "";
        //交易流水号
        String tradeNo = "";
        String tradeTime = "";
        String refundTime = "";
        String refundNo = "";
        //交易账户
        String accountName = "";
        //押金
        String deposit = "";
        String branchName = "";
        //单据类型
        int billType1 = 0;
        JSONArray accountListArr = null;
        String isOpenTaxRate = "";
        String redPacket = "";
        String payType = "";

        // The method reads the tax flag and pay type first. It then reads header fields per
        // sourceActivity, turns the detail rows into listData, and finally hands everything to one
        // fill method. Keys differ by source, so a field read in one branch can stay empty in
        // another.
        if (this.formData.has("IsOpenTaxRate")) {
            try {
                isOpenTaxRate = this.formData.getString("IsOpenTaxRate");
            } catch (JSONException e) {
                e.printStackTrace();
                isOpenTaxRate = "";
            }
        }
        if (this.formData.has("RedPacket")) {
            try {
                redPacket = this.formData.getString("RedPacket");
            } catch (JSONException e) {
                e.printStackTrace();
                redPacket = "";
            }
        }
        if (this.formData.has("PayType")) {
            String payTypeValue = BusiUtil.getValue(this.formData, "PayType");
            switch (payTypeValue) {
                case "1": {
                    // bluetoothAddress holds the pay-type label here. Codes "1" to "6" and the
                    // empty string set it. Any other code leaves the field unchanged, so the
                    // printed line reuses whatever an earlier call stored there.
                    bluetoothAddress = "支付宝支付";
                    break;
                }
                case "2": {
                    bluetoothAddress = "微信支付";
                    break;
                }
                case "3": {
                    bluetoothAddress = "货到付款";
                    break;
                }
                case "4": {
                    bluetoothAddress = "线下转账";
                    break;
                }
                case "5": {
                    bluetoothAddress = "计入欠款";
                    break;
                }
                case "6": {
                    bluetoothAddress = "储值余额";
                    break;
                }
                case "": {
                    bluetoothAddress = "待客户结算";
                    break;
                }
                default: {
                    break;
                }
            }
            payType = "支付方式: " + bluetoothAddress;
        }
        String tax_amt = "0";
        if (this.formData.has(PurchasedModifyDataAdapter.PARAM_TaxAmt)) {
            try {
                tax_amt = this.formData.getString(PurchasedModifyDataAdapter.PARAM_TaxAmt);
            } catch (JSONException e) {
                e.printStackTrace();
                tax_amt = "0";
            }
        }
        // When IsOpenTaxRate is missing or empty, tax counts as open only if the tax amount is
        // non-empty and non-zero; for example "12.5" opens it and "0" does not. When IsOpenTaxRate
        // is present, only "1" opens it and any other value closes it, whatever the tax amount.
        if (StringUtil.isStringEmpty(isOpenTaxRate)) {
            if (StringUtil.isStringNotEmpty(tax_amt) && StringUtil.strToDouble(tax_amt) != 0) {
                isTaxOpen = true;
            } else {
                isTaxOpen = false;
            }
        } else {
            if ("1".equals(isOpenTaxRate)) {
                isTaxOpen = true;
            } else {
                isTaxOpen = false;
            }
        }
        if (!isTaxOpen) {
            // The tax amount view is hidden only for widths 80 and 808, and only when isIO is
            // false. At width 58 the view is left as it is.
            if (this.paperWidth == 80 || this.paperWidth == 808) {
                if (!isIO) {
                    findViewById(R.id.tax_amt_str).setVisibility(View.GONE);
                }
            }
        }

        String warehouseName = BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_WarehouseName);
        // Read once for every source from the same sale key, before the per-source branches.
        if (sourceActivity.equals("SaleOrderDetail")) {
            //交易流水号
            tradeNo = BusiUtil.getValue(this.formData, "TradeNo");
            //交易时间
            tradeTime = BusiUtil.getValue(this.formData, "TradeTime");
            refundTime = BusiUtil.getValue(this.formData, "RefundTime");
            refundNo = BusiUtil.getValue(this.formData, "RefundNo");
            //标题
            title = PrintUtil.getPrintKey(customTitle, this.paperWidth + "", this.billType);

            //交易获取交易账号和押金
            if (this.formData.has("Deposit")) {
                deposit = BusiUtil.getValue(this.formData, "Deposit");
                accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            }
            clientName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ClientName);
            //单号
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" + BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            billNo = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            id = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleId);
            //日期
            dateStr = PrintUtil.getPrintKey("日期", this.paperWidth + "", this.billType) + ": " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleDate));
            //销售金额
            saleAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleAmt);
            //其他费用
            otherAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_OtherAmt);
            faReceAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_FAReceAmt);
            //折扣率
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            //收款日期
            receDate = BusiUtil.getValue(this.formData, "ReceDate");
            //客户联系人
            clientLink = BusiUtil.getValue(this.formData, "ClientLink");
            clientTel = BusiUtil.getValue(this.formData, "ClientTel");
            address = BusiUtil.getValue(this.formData, "ReceAddress");

            //碎款
            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }
            //显示销售人员
            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName) + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
            }
            //备注
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleRemark));
            //累计未收款
            totalReceiveAmt = getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) ?
                    getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) :
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_TotalReceiveAmt);
            //单据类型
            try {
                // getInt, the detail array and the branch name share one try block. A BillType
                // that is not an int therefore skips the array read as well, leaving array null.
                if (this.formData.has(SaleModifyDataAdapter.PARAM_BillType)) {
                    billType1 = this.formData.getInt(SaleModifyDataAdapter.PARAM_BillType);
                }
                //销售记录
                array = this.formData.getJSONArray(SaleModifyDataAdapter.PARAM_SaleDetails);
                branchName = BusiUtil.getValue(this.formData, "BranchName");

                // The branch line is shown and added to printExtras only for product type 2 with
                // the system branch flag set.
                if (BusiUtil.getProductType() == 2 && UserLoginInfo.getInstances().getIsSysBranch()) {
                    printExtras.put("BranchName", "门店：" + branchName);
                    ((TextView) findViewById(R.id.branch_name)).setText("门店：" + branchName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This read sits outside the try. An AccountList that exists but is not an array
            // throws out of showFormData instead of being logged.
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }

        } else if (sourceActivity.equals("SaleDetailActivity")) {//进入销售单进
            title = PrintUtil.getPrintKey("销售单", this.paperWidth + "", this.billType);
            if (this.formData.has("DeductDeposit")) {
                //抵扣押金
                deductDeposit = BusiUtil.getValue(this.formData, "DeductDeposit");
            }
            //交易流水号
            tradeNo = BusiUtil.getValue(this.formData, "TradeNo");
            //交易时间
            tradeTime = BusiUtil.getValue(this.formData, "TradeTime");
            refundTime = BusiUtil.getValue(this.formData, "RefundTime");
            refundNo = BusiUtil.getValue(this.formData, "RefundNo");

            clientName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ClientName);
            // 单号 and 备注 labels use the full-width colon "：", while date labels use ": ". Keep both
            // if a label is changed, or the printed format shifts.
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" +
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            billNo = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            id = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleId);
            dateStr = PrintUtil.getPrintKey("日期", this.paperWidth + "", this.billType) + ": " +
                    StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleDate));
            saleAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleAmt);
            otherAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_OtherAmt);
            faReceAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_FAReceAmt);
            receAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ReceAmt);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            receDate = BusiUtil.getValue(this.formData, "ReceDate");
            clientLink = BusiUtil.getValue(this.formData, "ClientLink");
            clientTel = BusiUtil.getValue(this.formData, "ClientTel");
            address = BusiUtil.getValue(this.formData, "ReceAddress");
            logisticCompany = BusiUtil.getValue(this.formData, "LogisticCompany");
            logisticNo = BusiUtil.getValue(this.formData, "LogisticNo");
            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }

            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName) + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
            }
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);

            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleRemark));

            totalReceiveAmt = getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) ?
                    getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) :
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_TotalReceiveAmt);

            thisReceivables = BusiUtil.getValue(this.formData, "ThisReceivables");

            try {
                if (this.formData.has(SaleModifyDataAdapter.PARAM_BillType)) {
                    billType1 = this.formData.getInt(SaleModifyDataAdapter.PARAM_BillType);
                }
                array = this.formData.getJSONArray(SaleModifyDataAdapter.PARAM_SaleDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            branchName = BusiUtil.getValue(this.formData, "BranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
        } else if (sourceActivity.equals("SaleExchangeDetailActivity")) {//进入销售换货单详情
            title = PrintUtil.getPrintKey("销售换货单", this.paperWidth + "", this.billType);
            if (this.formData.has("DeductDeposit")) {
                //抵扣押金
                deductDeposit = BusiUtil.getValue(this.formData, "DeductDeposit");
            }

            tradeNo = BusiUtil.getValue(this.formData, "TradeNo");
            tradeTime = BusiUtil.getValue(this.formData, "TradeTime");
            refundTime = BusiUtil.getValue(this.formData, "RefundTime");
            refundNo = BusiUtil.getValue(this.formData, "RefundNo");

            clientName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ClientName);
            // The printed number comes from ExchangeNo, while billNo and id still come from the
            // sale keys.
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" +
                    BusiUtil.getValue(this.formData, "ExchangeNo");
            billNo = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            id = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleId);
            // Exchange bills take their date from BusiDate instead of the sale date key.
            dateStr = PrintUtil.getPrintKey("日期", this.paperWidth + "", this.billType) + ": " +
                    StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, "BusiDate"));
            saleAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleAmt);
            otherAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_OtherAmt);
            faReceAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_FAReceAmt);
            receAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ReceAmt);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            receDate = BusiUtil.getValue(this.formData, "ReceDate");
            clientLink = BusiUtil.getValue(this.formData, "ClientLink");
            clientTel = BusiUtil.getValue(this.formData, "ClientTel");
            address = BusiUtil.getValue(this.formData, "ReceAddress");

            logisticCompany = BusiUtil.getValue(this.formData, "LogisticCompany");
            logisticNo = BusiUtil.getValue(this.formData, "LogisticNo");

            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }
            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    // Exchange bills take the seller name from BusiUserName instead of the sale
                    // user key.
                    saleUserStr = BusiUtil.getValue(this.formData, "BusiUserName");
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, "BusiUserName") + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, "BusiUserName");
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, "BusiUserName");
            }
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            // Exchange bills take the remark from BusiRemark.
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, "BusiRemark"));
            totalReceiveAmt = getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) ?
                    getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) :
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_TotalReceiveAmt);
            thisReceivables = BusiUtil.getValue(this.formData, "ThisReceivables");
            billTypeStr = BusiUtil.getValue(this.formData, "BillTypeStr");

            try {
                //销售单
                array = this.formData.getJSONArray("SaleDetails");
                //原来的销售单退货单  SaleReturnDetails
                //换出的商品退货记录	ExchangeOutDetails
                //换进的商品销售记录	ExchangeInDetails
                this.formData.getJSONArray("SaleReturnDetails");
                this.formData.getJSONArray("ExchangeOutDetails");
                this.formData.getJSONArray("ExchangeInDetails");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            branchName = BusiUtil.getValue(this.formData, "BranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
        } else if (sourceActivity.equals("OrderOnlineSaleDetailActivity")) {
            tradeNo = BusiUtil.getValue(this.formData, "TradeNo");
            tradeTime = BusiUtil.getValue(this.formData, "TradeTime");
            refundTime = BusiUtil.getValue(this.formData, "RefundTime");
            refundNo = BusiUtil.getValue(this.formData, "RefundNo");

            billTypeStr = BusiUtil.getValue(this.formData, "BillTypeStr");
            // Codes "1" to "10" add a status to the title. An unknown or empty state prints the
            // plain "网店预订".
            final String ShopOrderState = BusiUtil.getValue(this.formData, "ShopOrderState");
            String sta = "";
            switch (ShopOrderState) {
                case "1": {
                    sta = "待结算";
                    break;
                }
                case "2": {
                    sta = "已审核未转销售";
                    break;
                }
                case "3": {
                    sta = "待发货";
                    break;
                }
                case "4": {
                    sta = "已发货";
                    break;
                }
                case "5": {
                    sta = "全部退货";
                    break;
                }
                case "6": {
                    sta = "部分退货";
                    break;
                }
                case "7": {
                    sta = "已关闭";
                    break;
                }
                case "8": {
                    sta = "部分发货";
                    break;
                }
                case "9": {
                    sta = "未确认收款";
                    break;
                }
                case "10": {
                    sta = "未审核";
                    break;
                }
                default: {
                    break;
                }
            }
            if (StringUtil.isStringNotEmpty(sta)) {
                title = "网店预订(" + sta + ")";
            } else {
                title = "网店预订";
            }
            clientName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ClientName);
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" +
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            billNo = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            id = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleId);
            //下单日期
            createDateStr = PrintUtil.getPrintKey("下单日期", this.paperWidth + "", this.billType) + ": " +
                    StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_CreateDate));
            //待结算、已审核未转销售、已关闭时不显示业务日期
            if (!"1".equals(ShopOrderState) && !"2".equals(ShopOrderState) && !"7".equals(ShopOrderState)) {
                dateStr = PrintUtil.getPrintKey("业务日期", this.paperWidth + "", this.billType) + ": " +
                        StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleDate));
            } else {
                // An empty date line is still passed to the fill method.
                dateStr = "";
            }
            saleAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleAmt);
            otherAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_OtherAmt);
            // The coupon amount is passed on as read, without money formatting.
            couponAmt = BusiUtil.getValue(this.formData, "CouponAmt");
            faReceAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_FAReceAmt);
            receAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ReceAmt);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            receDate = BusiUtil.getValue(this.formData, "ReceDate");
            clientLink = BusiUtil.getValue(this.formData, "ClientLink");
            clientTel = BusiUtil.getValue(this.formData, "ClientTel");
            address = BusiUtil.getValue(this.formData, "ReceAddress");
            logisticCompany = BusiUtil.getValue(this.formData, "LogisticCompany");
            logisticNo = BusiUtil.getValue(this.formData, "LogisticNo");
            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }

            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName) + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
            }
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleRemark));
            totalReceiveAmt = getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) ?
                    getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) :
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_TotalReceiveAmt);

            try {
                //销售单
                array = this.formData.getJSONArray(SaleModifyDataAdapter.PARAM_SaleDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            branchName = BusiUtil.getValue(this.formData, "BranchName");
        }//进入销售退货单详情页面
        else if (sourceActivity.equals("SaleReturnDetailActivity")) {
            // Sale returns use the return keys: ReturnNo, ReturnId, and RealPayAmt as the received
            // amount.
            title = PrintUtil.getPrintKey("销售退货单", this.paperWidth + "", this.billType);
            clientName = BusiUtil.getValue(this.formData, "ClientName");
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" +
                    BusiUtil.getValue(this.formData, "ReturnNo");
            billNo = BusiUtil.getValue(this.formData, "ReturnNo");
            id = BusiUtil.getValue(this.formData, "ReturnId");
            dateStr = PrintUtil.getPrintKey("日期", this.paperWidth + "", this.billType) + ": " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, "ReturnDate"));
            saleAmt = BusiUtil.getValue(this.formData, ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt);
            otherAmt = BusiUtil.getValue(this.formData, "OtherFee");
            faReceAmt = BusiUtil.getValue(this.formData, "FAReceAmt");
            receAmt = BusiUtil.getValue(this.formData, "RealPayAmt");
            //碎款
            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }
            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName);
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName) + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName);
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName);
            }
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnRemark));
            // The original sale number is recorded so the return can show which sale it came from.
            originalNo = BusiUtil.getValue(this.formData, "SaleNo");
            try {
                if (this.formData.has(SaleModifyDataAdapter.PARAM_BillType)) {
                    billType1 = this.formData.getInt(SaleModifyDataAdapter.PARAM_BillType);
                }
                array = this.formData.getJSONArray(SaleModifyDataAdapter.PARAM_SaleDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns take the branch from WarehouseBranchName, while sale bills use BranchName.
            branchName = BusiUtil.getValue(this.formData, "WarehouseBranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
        }//进入从进货单详情
        else if (sourceActivity.equals("PurchasedDetailActivity")) {
            if (this.formData.has("DeductDeposit")) {
                //抵扣押金
                deductDeposit = BusiUtil.getValue(this.formData, "DeductDeposit");
            }
            clientName = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_SupplierName);
            // Purchase bills build the 单号 and 日期 labels from fixed text, not
            // PrintUtil.getPrintKey, so custom label keys do not apply to them. The remark label
            // still goes through getPrintKey.
            no = "单号：" + BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyNo);
            billNo = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyNo);
            id = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyId);
            dateStr = "日期: " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyDate));
            saleAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyAmt);
            otherAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_OtherFee);
            faReceAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_FAReceAmt);
            receAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_RealPayAmt);
            saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyUserName);
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyRemark));
            try {
                array = this.formData.getJSONArray(PurchasedModifyDataAdapter.PARAM_BuyDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            branchName = BusiUtil.getValue(this.formData, "WarehouseBranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
            // The title is fixed text set after all reads and does not depend on paperWidth or
            // billType.
            title = "进货单";
        } else if (sourceActivity.equals("PurchasedOrderDetail")) {
            if (this.formData.has("Deposit")) {
                //交易获取交易账号和押金
                deposit = BusiUtil.getValue(this.formData, "Deposit");
                accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            }
            clientName = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_SupplierName);
            no = "单号：" + BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyNo);
            billNo = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyNo);
            id = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyId);
            dateStr = "日期: " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyDate));
            saleAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyAmt);
            otherAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_OtherFee);
            faReceAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_FAReceAmt);
            saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyUserName);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyRemark));
            try {
                array = this.formData.getJSONArray(PurchasedModifyDataAdapter.PARAM_BuyDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            branchName = BusiUtil.getValue(this.formData, "BranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
            // The title is fixed text, as for purchase bills.
            title = "进货预订";
        }//从进货退货单详情进入
        else if (sourceActivity.equals("PurchasedReturnDetailActivity")) {
            // This branch sets no title, so the initial "进货退货单" is the one printed.
            clientName = BusiUtil.getValue(this.formData, "SupplierName");
            no = "单号：" + BusiUtil.getValue(this.formData, "ReturnNo");
            billNo = BusiUtil.getValue(this.formData, "ReturnNo");
            id = BusiUtil.getValue(this.formData, "ReturnId");
            dateStr = "日期: " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, "ReturnDate"));
            saleAmt = BusiUtil.getValue(this.formData, "ReturnAmt");
            otherAmt = BusiUtil.getValue(this.formData, "OtherFee");
            faReceAmt = BusiUtil.getValue(this.formData, "FAReceAmt");
            receAmt = BusiUtil.getValue(this.formData, "ReceAmt");
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnRemark));
            originalNo = BusiUtil.getValue(this.formData, "BuyNo");
            try {
                array = this.formData.getJSONArray(PurchasedModifyDataAdapter.PARAM_BuyDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);

            branchName = BusiUtil.getValue(this.formData, "WarehouseBranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
        } else {
            // An unmatched source prints no title, and array stays null for the loop below.
            title = "";
        }

        // Money values are formatted with MoneyDecimalDigits. The tax amount alone uses
        // parseMoneyEdit. discountRate and couponAmt pass through unformatted, and fractionAmt was
        // already formatted with price digits.
        String tempStrTotalReceiveAmt = StringUtil.parseMoneySplitEdit(totalReceiveAmt, MoneyDecimalDigits);
        String tempStrThisReceAmt = StringUtil.parseMoneySplitEdit(thisReceivables, MoneyDecimalDigits);
        String tempStrSaleAmt = StringUtil.parseMoneySplitEdit(saleAmt, MoneyDecimalDigits);
        String tempStrOtherAmt = StringUtil.parseMoneySplitEdit(otherAmt, MoneyDecimalDigits);
        String tempStrFAReceAmt = StringUtil.parseMoneySplitEdit(faReceAmt, MoneyDecimalDigits);
        String tempStrReceAmt = StringUtil.parseMoneySplitEdit(receAmt, MoneyDecimalDigits);
        StringUtil.parseMoneySplitEdit(discountAmt, MoneyDecimalDigits);
        String strTaxAmt = StringUtil.parseMoneyEdit(tax_amt, MoneyDecimalDigits);
        String tempStrDeposit = StringUtil.parseMoneySplitEdit(deposit, MoneyDecimalDigits);
        String tempStrDeductDeposit = StringUtil.parseMoneySplitEdit(deductDeposit, MoneyDecimalDigits);
        String tempStrRedPacket = StringUtil.parseMoneySplitEdit(redPacket, MoneyDecimalDigits);

        // listData is static and shared, so it is emptied before refilling; otherwise rows from an
        // earlier preview would stay in the list.
        listData.clear();

        // array must be non-null here. Every source branch assigns it from its detail key. A
        // sourceActivity that matches no branch, or a detail key that is missing, leaves it null
        // before this loop.
        for (int i = 0; i < array.length(); i++) {
            // Each element must be a JSON object. If getJSONObject fails, obj1 stays null and
            // keys() is called on it.
            JSONObject obj1 = null;
            try {
                obj1 = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keyIter = obj1.keys();
            String key;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                try {
                    // QPBRecords is kept as the raw JSON value so it can be read as a nested
                    // structure later. Every other field is converted through objectToDoubleString
                    // before it is stored.
                    if ("QPBRecords".equals(key)) {
                        map.put(key, obj1.get(key));
                    } else {
                        map.put(key, StringUtil.objectToDoubleString(obj1.get(key)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //商品数量
            String countStr = "";
            // Each source reads the count from its own key, and that key must exist in every row
            // or toString() is called on null. A source not listed leaves countStr empty.
            if (sourceActivity.equals("SaleDetailActivity")) {
                countStr = map.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
            } else if (sourceActivity.equals("SaleOrderDetail")) {
                countStr = map.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
            } else if (sourceActivity.equals("OrderOnlineSaleDetailActivity")) {
                countStr = map.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
            } else if (sourceActivity.equals("SaleReturnDetailActivity")) {
                countStr = map.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount).toString();
            } else if (sourceActivity.equals("PurchasedDetailActivity")) {
                countStr = map.get(PurchasedModifyDataAdapter.PARAM_BuyCount).toString();
            } else if (sourceActivity.equals("PurchasedOrderDetail")) {
                countStr = map.get(PurchasedModifyDataAdapter.PARAM_BuyCount).toString();
            } else if (sourceActivity.equals("PurchasedReturnDetailActivity")) {
                countStr = map.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount).toString();
            }
            // totalCount accumulates the count from every row, for example counts 2 and 3.5 give
            // 5.5. It is never reset in this method, so a second call adds on top of the first.
            totalCount = StringUtil.add(StringUtil.strToDouble(countStr), this.totalCount);
            listData.add(map);
        }

        try {
            // The fill method is chosen by billType, not by sourceActivity, so the two must agree
            // for the right keys to have been read. thisReceivables reaches only bindPrintData.
            // The refund time and number reach only types "13", "9" and the default path.
            // couponAmt and createDateStr reach only "13".
            if ("13".equals(this.billType)) {
                fillPreview(warehouseName, saleUserStr, title, clientName, id, no, billNo, createDateStr, dateStr,
                        tempStrSaleAmt, tempStrOtherAmt, couponAmt, tempStrFAReceAmt, tempStrReceAmt, remark,
                        payType, receDate, clientLink, clientTel, address, logisticCompany, logisticNo,
                        tempStrRedPacket, tradeNo, tradeTime, accountListArr, refundTime, refundNo, billTypeStr);

            } else if ("3".equals(this.billType)) {
                fillPurchasePreview(strTaxAmt, warehouseName, branchName, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt,
                        tempStrFAReceAmt, tempStrReceAmt, remark, tempStrDeductDeposit, tempStrRedPacket, accountListArr, discountRate);

            } else if ("4".equals(this.billType)) {
                fillSaleForm(strTaxAmt, warehouseName, branchName, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt,
                        tempStrFAReceAmt, tempStrReceAmt, remark, originalNo, tempStrRedPacket,
                        accountListArr, discountRate);

            } else if ("9".equals(this.billType)) {
                fillSalePreview(strTaxAmt, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt, tempStrFAReceAmt,
                        remark, billType1, tempStrDeposit, receDate, clientLink, clientTel, address, fractionAmt,
                        tempStrRedPacket, tradeNo, tradeTime, accountListArr, refundTime, refundNo);

            } else if ("10".equals(this.billType)) {
                fillReceiptView(strTaxAmt, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt, tempStrFAReceAmt,
                        remark, tempStrDeposit, tempStrRedPacket, tradeNo, tradeTime, accountListArr, discountRate);

            } else if ("2".equals(this.billType)) {
                bindPrintDataWithoutRefund(strTaxAmt, tempStrTotalReceiveAmt, warehouseName, branchName, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt, tempStrFAReceAmt, tempStrReceAmt,
                        discountRate, remark, billType1, originalNo, tempStrDeductDeposit, tempStrDeposit, receDate, clientLink, clientTel, address,
                        logisticCompany, logisticNo, fractionAmt, tempStrRedPacket, tradeNo, tradeTime, accountListArr);

            } else {
                bindPrintData(strTaxAmt, tempStrTotalReceiveAmt, tempStrThisReceAmt, warehouseName, branchName, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt, tempStrFAReceAmt, tempStrReceAmt,
                        discountRate, remark, billType1, originalNo, tempStrDeductDeposit, tempStrDeposit, receDate, clientLink, clientTel, address,
                        logisticCompany, logisticNo, fractionAmt, tempStrRedPacket, tradeNo, tradeTime, accountListArr, refundTime, refundNo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
