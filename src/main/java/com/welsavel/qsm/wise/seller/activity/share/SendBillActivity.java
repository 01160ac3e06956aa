/*
 * Builds and shows the text and link for sharing either an account statement or a single sale,
 * purchase, order or return document. onCreate sets the layout, initUI binds views and listeners,
 * and initData reads the classType extra to pick one branch. That branch fills the labels, sends
 * one ShareBusiness request and writes an operation log. handle checks each reply's success flag
 * and dispatches by action name to the matching buildBillContentFor method, which sets the
 * on-screen text and link and stores the message parts in public static fields that outlive this
 * instance. In the statement branch, the Excel, write-off filter and style options resend
 * ceareWebBillForPay with the current field values, so each change rebuilds the text.
 */
package com.welsavel.qsm.wise.seller.activity.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.FormRemarkEditText;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.help.HelpCenterActivity;
import com.welsavel.qsm.wise.seller.business.ShareBusiness;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks from the remark, Excel and write-off checkboxes, their text labels and the link
 * view, all through one onClick switch on the view id.
 */
public class SendBillActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar = null;

    /**
     * Being static, it stays reachable without an instance; initUI points it at this instance's
     * view, and onDestroy clears it only while it still refers to that view, so a reference set by
     * a newer instance is left alone.
     */
    public static FormRemarkEditText remarkContentView;
    private ImageView addRemarkIcon = null;

    private ImageView downExcelIcon = null;
    private ImageView filterWriteoffIcon = null;
    private ImageView shareTypeIcon1 = null;
    private ImageView shareTypeIcon2 = null;
    private TextView startDateView = null;
    private TextView endDateView = null;
    private TextView billContentView = null;

    private TextView linkView = null;
    private TextView usernameView = null;

    /**
     * Whether the remark field is shown; only toggleAddRemark flips it, and initData does not
     * reset it, so as a static it keeps the last value set by any instance.
     */
    public static boolean isAddRemark = false;
    public static String remarkStr = "";
    /**
     * linkStr and linkStrForSelf hold the bare GenLink from the last successful reply, and
     * linkStrForOther holds the same link behind the "click to view" prefix; the link click
     * handler opens linkStrForSelf.
     */
    public static String linkStr = "";
    public static String linkStrForSelf = "";
    public static String linkStrForOther = "";
    public static String contactNameStr = "";

    /**
     * Set from the classType extra in initData, which calls equals on it, so the starting intent
     * must carry this extra; its value picks which request is sent.
     */
    private String classType = "";

    private LinearLayout dateLayout = null;
    private TextView saleNoView = null;

    /**
     * Reset to an empty string by every build method; nothing in this class gives it another
     * value.
     */
    public static String viewPasswordStr = "";
    /**
     * Becomes true after a reply whose IsSuccess flag is set and false after one whose flag is not
     * set; results that are not BusinessData, or that fail JSON parsing, leave it unchanged.
     */
    public static boolean isSuccess = false;
    /**
     * Message body ending at the debt or document total, without the trailing verify or click
     * prompt that the on-screen text adds.
     */
    public static String billContentStr = "";
    /**
     * Shorter summary without the title: the debt sentence for statements, or just the number and
     * amount for documents.
     */
    public static String billContentStrForQQWX = "";

    /**
     * Shown in usernameView at the end of initData; filled from ClientName, or from SupplierName
     * in the purchase branches, and left empty if no branch matches.
     */
    String clientName = "";
    private String clientId = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * radType comes from the RadType extra and defaults to 1. With 1, initData clears startDate
     * and endDate before the request, and the pay text uses the cumulative wording. modelType
     * comes from ModelType; a value of 2 allows the style choice.
     */
    private int radType = 1;
    private int modelType = 1;
    /**
     * From the isoverduepay extra; when true, initData puts endDate back from the intent after the
     * radType 1 step may have cleared it.
     */
    private boolean isOverduePay = false;

    /**
     * Created in initData before any request; the toggles and style clicks use it afterwards.
     */
    private ShareBusiness shareBusiness = null;

    /**
     * Static flags sent with each pay request; the statement branch of initData resets them and
     * then reloads them from per-user preferences.
     */
    public static boolean isDownExcel = false;
    public static boolean isFiterWriteoff = false;

    /**
     * The option clicks set it to 1 or 2, while the stored preference is read back as is. It stays
     * 1 unless the style choice is enabled.
     */
    private int shareType = 1;//账单显示样式

    /**
     * From the BusiUserId extra in the statement branch, passed unchanged to every pay request.
     */
    private String busiUserId = "";

    /**
     * Title prefix of the last built message: the login contact name in brackets, with statement
     * or document wording depending on the builder.
     */
    public static String billTitle = "";

    @Override
    public void onClick(View v) {
        // Icon and text ids share a case, so tapping either part of the Excel or write-off row
        // flips the same flag.
        switch (v.getId()) {
            case R.id.add_remark:
                toggleAddRemark();
                break;
            case R.id.down_excel:
            case R.id.down_excel_text:
                toggleDownExcel();
                break;
            case R.id.fiter_writeoff:
            case R.id.fiter_writeoff_text:
                toggleFilterWriteoff();
                break;
            case R.id.link:
                // Opens the link the last successful build stored, through any app that handles
                // ACTION_VIEW for it; the value is also written to the error log.
                Uri uri = Uri.parse(linkStrForSelf);
                LogUtil.e("SendBillActivity", "------" + linkStrForSelf);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                baseAct.startActivity(intent);
                break;
        }
    }

    /**
     * 添加备注
     */
    private void toggleAddRemark() {
        // Changes only the flag, the icon and the remark field's visibility; unlike the other two
        // toggles it sends no request.
        if (isAddRemark) {
            isAddRemark = false;
            addRemarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
            remarkContentView.setVisibility(View.GONE);
        } else {
            isAddRemark = true;
            addRemarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.checked));
            remarkContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 导出到Excel
     */
    private void toggleDownExcel() {
        // Flips the static flag and its icon first, so the request below carries the new value.
        if (isDownExcel) {
            isDownExcel = false;
            downExcelIcon.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
        } else {
            isDownExcel = true;
            downExcelIcon.setImageDrawable(getResources().getDrawable(R.drawable.checked));
        }
        try {
            // Resends the pay request with the fields as initData left them, so for radType 1 the
            // dates are empty; a reply with the pay action name rebuilds the text and link in
            // handle, and a JSONException here is only printed.
            shareBusiness.ceareWebBillForPay(clientId, radType, modelType, startDate, endDate, isOverduePay, isDownExcel, isFiterWriteoff, shareType, busiUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 过滤核销
     */
    private void toggleFilterWriteoff() {
        // Same pattern as toggleDownExcel: flip the flag and icon, then resend the pay request
        // with both flags and the current style.
        if (isFiterWriteoff) {
            isFiterWriteoff = false;
            filterWriteoffIcon.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
        } else {
            isFiterWriteoff = true;
            filterWriteoffIcon.setImageDrawable(getResources().getDrawable(R.drawable.checked));
        }
        try {
            shareBusiness.ceareWebBillForPay(clientId, radType, modelType, startDate, endDate, isOverduePay, isDownExcel, isFiterWriteoff, shareType, busiUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initUI looks up views, and initUI must run before
        // initData, which writes to those views and sends the first request.
        setContentView(R.layout.send_bill);
        this.initUI();
        this.initData();
    }

    @Override
    public void onDestroy() {
        // Compares against this instance's remark view, so a reference replaced by a newer
        // instance's initUI is kept.
        if (remarkContentView == findViewById(R.id.remark)) {
            remarkContentView = null;
        }
        super.onDestroy();
    }

    @Override
    public void handle(Object result, MessageType type) {
        try {
            if (result instanceof BusinessData) {
                BusinessData businessData = (BusinessData) result;

                JSONObject data = businessData.getData();
                // getBoolean throws JSONException when the flag is missing; the outer catch only
                // prints it, leaving isSuccess and the text as they were.
                if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                    isSuccess = true;
                    if (ShareBusiness.ACT_Create_Web_Bill_For_Pay.equals(businessData.getActionName())) {
                        // The overdue variant is chosen by reading the isoverduepay extra again
                        // rather than the isOverduePay field; both come from the same extra.
                        boolean isOver = this.getIntent().getBooleanExtra("isoverduepay", false);
                        if (isOver) {
                            this.buildBillContentForOverduePay(businessData);
                        } else {
                            this.buildBillContentForPay(businessData);
                        }

                    } else if (ShareBusiness.ACT_Create_Web_Bill_For_Sale.equals(businessData.getActionName())) {
                        this.buildBillContentForSale(businessData);
                    } else if (ShareBusiness.ACT_Create_Web_Bill_For_Sale_Return.equals(businessData.getActionName())) {
                        this.buildBillContentForSaleReturn(businessData);
                    } else if (ShareBusiness.ACT_Create_Web_Bill_For_Sale_Order.equals(businessData.getActionName())) {
                        this.buildBillContentForSaleOrder(businessData);
                    } else if (ShareBusiness.ACT_Create_Web_Bill_For_Buy.equals(businessData.getActionName())) {
                        this.buildBillContentForBuy(businessData);
                    }else if (ShareBusiness.ACT_Create_Web_Bill_For_Buy_Order.equals(businessData.getActionName())) {
                        this.buildBillContentForBuyOrder(businessData);
                    }else if (ShareBusiness.ACT_Create_Web_Bill_For_Buy_Return.equals(businessData.getActionName())) {
                        this.buildBillContentForBuyReturn(businessData);
                    }
                } else {
                    // On failure the content view shows a fixed error message and the server's
                    // RP_Message is shown in a dialog; the stored link fields keep their previous
                    // values.
                    isSuccess = false;
                    billContentView.setText("获取服务器数据失败！");
                    this.sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化界面UI
     */
    private void initUI() {
        // Looks up the views the rest of the class writes to; each id must exist in the send_bill
        // layout, since the views are used later without null checks.
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        addRemarkIcon = (ImageView) this.findViewById(R.id.add_remark);

        downExcelIcon = (ImageView) this.findViewById(R.id.down_excel);
        filterWriteoffIcon = (ImageView) this.findViewById(R.id.fiter_writeoff);

        shareTypeIcon1 = (ImageView) this.findViewById(R.id.iv_share_type_1);
        shareTypeIcon2 = (ImageView) this.findViewById(R.id.iv_share_type_2);

        startDateView = (TextView) this.findViewById(R.id.start_date);
        endDateView = (TextView) this.findViewById(R.id.end_date);
        billContentView = (TextView) this.findViewById(R.id.bill_content);
        TextView viewPasswordView = (TextView) findViewById(R.id.view_password);

        usernameView = (TextView) this.findViewById(R.id.username);
        linkView = (TextView) this.findViewById(R.id.link);
        remarkContentView = (FormRemarkEditText) this.findViewById(R.id.remark);

        dateLayout = (LinearLayout) this.findViewById(R.id.date);
        saleNoView = (TextView) this.findViewById(R.id.sale_no);

        // Registers the three checkbox icons, the link and the two row labels with onClick.
        addRemarkIcon.setOnClickListener(this);
        downExcelIcon.setOnClickListener(this);
        filterWriteoffIcon.setOnClickListener(this);

        linkView.setOnClickListener(this);
        this.findViewById(R.id.down_excel_text).setOnClickListener(this);
        this.findViewById(R.id.fiter_writeoff_text).setOnClickListener(this);

        remarkContentView.hideBottomLine();
    }

    /**
     * 页面初始化数据
     */
    private void initData() {
        titleBar.setBtnRightFirst(R.drawable.title_share_btn,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }, "分享账单/销售单");
        titleBar.initShareMenu(false, "");

        // Read before the branch chain below; a missing extra makes the first equals call throw.
        classType = this.getIntent().getStringExtra("classType");

        // Must exist before any branch sends a request.
        shareBusiness = new ShareBusiness(this);

        // Statement branch: shows the date row, hides the document number, loads the option flags
        // and style, and sends ceareWebBillForPay.
        if (classType.equals("SendBillTimeActivity")) {
        	// These flags are static and would otherwise carry values from an earlier screen. They
        	// are reset here and set again only if the per-user preferences are on.
        	isDownExcel = false;
        	isFiterWriteoff = false;
        	titleBar.initShareMenu(false, "", true);
            dateLayout.setVisibility(View.VISIBLE);
            saleNoView.setVisibility(View.GONE);

            Context context = this;

            // The preference key is the lower-cased user id plus _DownloadKey, with default false;
            // only a true value changes the flag and icon, otherwise the reset value false stays.
            if (BusiUtil.getSharedPreferencesValue(context, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_DownloadKey",  false)) {
                isDownExcel = true;
                if(isDownExcel){
                    downExcelIcon.setImageDrawable(getResources().getDrawable(R.drawable.checked));
                }else{
                    downExcelIcon.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                }
            }

            //显示导出Excel选项
            findViewById(R.id.ll_down_excel).setVisibility(View.VISIBLE);

            // The write-off row is shown and its preference loaded only when the login info
            // reports write-off as open; otherwise isFiterWriteoff stays false from the reset
            // above.
            if(UserLoginInfo.getInstances().getIsOpenWriteOff()){
                findViewById(R.id.ll_fiter_writeoff).setVisibility(View.VISIBLE);

                // Same per-user key scheme, with the _FiterWriteoffKey suffix.
                if (BusiUtil.getSharedPreferencesValue(context, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_FiterWriteoffKey",  false)) {
                    isFiterWriteoff = true;
                    if(isFiterWriteoff){
                        filterWriteoffIcon.setImageDrawable(getResources().getDrawable(R.drawable.checked));
                    }else{
                        filterWriteoffIcon.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                    }
                }

                // The tip icon shows an explanatory alert and changes no state.
                findViewById(R.id.fiter_writeoff_tip).setOnClickListener(v -> {
                    alert("勾选后，账单将不显示欠款金额已被全部核销的业务单据");
                });
            }

            titleBar.setTitle("发送账单");

            //分享客户
            clientId = this.getIntent().getStringExtra("ClientId");
            // These extras may be empty or missing; the date extras are checked with
            // StringUtil.isStringEmpty below before they are shown.
            busiUserId = this.getIntent().getStringExtra("BusiUserId");
            clientName = this.getIntent().getStringExtra("ClientName");
            startDate = this.getIntent().getStringExtra("StartDate");
            endDate = this.getIntent().getStringExtra("EndDate");

            //账单时间范围
            if(StringUtil.isStringEmpty(startDate)){
                // With no start date the range collapses to one label: the end date, or today's
                // formatted date when that is empty too, followed by the "before" suffix, with the
                // separator and end label hidden. With a start date both labels show the raw
                // extras.
                if (StringUtil.isStringEmpty(endDate)) {
                    startDateView.setText(DateUtil.format(new Date()) + "之前");
                } else {
                    startDateView.setText(endDate + "之前");
                }
                findViewById(R.id.tv_blh).setVisibility(View.GONE);
                this.endDateView.setVisibility(View.GONE);
            }else{
                startDateView.setText(startDate);
                endDateView.setText(endDate);
            }

            radType = this.getIntent().getIntExtra("RadType", 1);
            modelType = this.getIntent().getIntExtra("ModelType", 1);
            // radType 1 replaces those labels: an end date that differs from today's formatted
            // date shows its first 10 characters plus the suffix, otherwise a "so far" label with
            // an empty end label.
            if (radType == 1) {
                findViewById(R.id.tv_blh).setVisibility(View.GONE);
                if (!StringUtil.isStringEmpty(endDate) && !endDate.equals(DateUtil.format(new Date()))) {
                    // substring(0, 10) expects the end date to be at least 10 characters long,
                    // such as a date-time string; a shorter value throws.
                    startDateView.setText(endDate.substring(0, 10));
                    endDateView.setText("之前");
                } else {
                    startDateView.setText("到目前为止");
                    endDateView.setText("");
                }

                // Clearing the fields means this request and every later resend carry empty dates
                // for radType 1; buildBillContentForPay reads its dates from the intent instead.
                startDate = "";
                endDate = "";
            }

            isOverduePay = this.getIntent().getBooleanExtra("isoverduepay", false);
            // Restores endDate from the intent, so an overdue statement with radType 1 still sends
            // its end date.
            if (isOverduePay) {
                endDate = this.getIntent().getStringExtra("EndDate");
            }

            //显示账单样式选择
            if(3 != BusiUtil.getProductType() && 2 == modelType){
                // Loaded from the per-user preference keyed by the lower-cased user id plus
                // _ShareType_ClientReceive, with default 1.
                shareType = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_ShareType_ClientReceive", 1);
                findViewById(R.id.iv_share_type_tip).setOnClickListener(view->{
                    // The tip opens a confirm dialog whose first button starts HelpCenterActivity
                    // with a HelpUrl extra; the second button only closes it.
                    confirm("对账单的显示样式，支持按业务类型或按业务时间显示", "了解更多", "确定", (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setClass(baseContext, HelpCenterActivity.class);
                        intent.putExtra("HelpUrl", "https://help.example/docs/share-type");
                        startActivity(intent);
                    }, (dialog, which) -> {}
                    );
                });

                // The icons mirror the loaded value: 1 checks the first option, and any other
                // value checks the second.
                if (1 == shareType) {
                    shareTypeIcon1.setImageDrawable(getResources().getDrawable(R.drawable.checked));
                    shareTypeIcon2.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                } else {
                    shareTypeIcon1.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                    shareTypeIcon2.setImageDrawable(getResources().getDrawable(R.drawable.checked));
                }

                // Selecting option 1 resends the pay request only when the style actually changes
                // from 2; the preference is written on every click, even if unchanged.
                findViewById(R.id.ll_share_type_1).setOnClickListener(view->{
                    if(2 == shareType){
                        shareType = 1;
                        shareTypeIcon1.setImageDrawable(baseContext.getResources().getDrawable(R.drawable.checked));
                        shareTypeIcon2.setImageDrawable(baseContext.getResources().getDrawable(R.drawable.unchecked));

                        try {
                            shareBusiness.ceareWebBillForPay(clientId, radType, modelType, startDate, endDate, isOverduePay, isDownExcel, isFiterWriteoff, shareType, busiUserId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    BusiUtil.setSharedPreferencesValue(
                            baseContext,
                            UserLoginInfo.getInstances().getUserId().toLowerCase() + "_ShareType_ClientReceive",
                            shareType
                    );
                });
                // Mirror of option 1, switching from 1 to 2 and resending. A stored value other
                // than 1 or 2 matches neither option's check, so neither click switches it, yet
                // each click still saves that value back.
                findViewById(R.id.ll_share_type_2).setOnClickListener(view->{
                    if(1 == shareType){
                        shareType = 2;
                        shareTypeIcon1.setImageDrawable(baseContext.getResources().getDrawable(R.drawable.unchecked));
                        shareTypeIcon2.setImageDrawable(baseContext.getResources().getDrawable(R.drawable.checked));
                        try {
                            shareBusiness.ceareWebBillForPay(clientId, radType, modelType, startDate, endDate, isOverduePay, isDownExcel, isFiterWriteoff, shareType, busiUserId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    BusiUtil.setSharedPreferencesValue(
                            baseContext,
                            UserLoginInfo.getInstances().getUserId().toLowerCase() + "_ShareType_ClientReceive",
                            shareType
                    );
                });

                findViewById(R.id.ll_share_type).setVisibility(View.VISIBLE);
            }

            // First request of the statement flow, sent after the flags, dates and style are
            // settled; the toggles and style clicks later resend it with the same arguments.
            try {
                //分享客户
                shareBusiness.ceareWebBillForPay(clientId, radType, modelType, startDate, endDate, isOverduePay, isDownExcel, isFiterWriteoff, shareType, busiUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Used only in the log message below.
            String clientCode = getIntent().getStringExtra("ClientCode");

            CommonBusiness commonBusiness = new CommonBusiness(baseAct);
            // Records the send under code 17, with the client name and code in the text and
            // clientId as the related id.
            commonBusiness.insertLog("17", "发送客户 " + clientName + "(" + clientCode + ") 的详细账单", clientId, "", "");
        } else if (classType.equals("SaleDetailActivity")) {
            dateLayout.setVisibility(View.GONE);
            saleNoView.setVisibility(View.VISIBLE);

            titleBar.setTitle("发送单据");

            String busiId = this.getIntent().getStringExtra("BusiId");
            String saleNo = this.getIntent().getStringExtra("SaleNo");

            saleNoView.setText(saleNo);

            try {
                shareBusiness.ceareWebBillForSale(busiId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            clientName = this.getIntent().getStringExtra("ClientName");

            CommonBusiness commonBusiness = new CommonBusiness(baseAct);
            commonBusiness.insertLog("2", "发送销售单：", busiId, saleNo, "");
        } else if (classType.equals("SaleReturnDetailActivity")) {
            dateLayout.setVisibility(View.GONE);
            saleNoView.setVisibility(View.VISIBLE);

            titleBar.setTitle("发送单据");

            String busiId = this.getIntent().getStringExtra("BusiId");
            String returnNo = this.getIntent().getStringExtra("ReturnNo");

            saleNoView.setText(returnNo);

            try {
                shareBusiness.ceareWebBillForSaleReturn(busiId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            clientName = this.getIntent().getStringExtra("ClientName");

            CommonBusiness commonBusiness = new CommonBusiness(baseAct);
            commonBusiness.insertLog("3", "发送销售退货单：", busiId, returnNo, "");
        } else if (classType.equals("SaleOrderDetailActivity")) {
            dateLayout.setVisibility(View.GONE);
            saleNoView.setVisibility(View.VISIBLE);

            titleBar.setTitle("发送单据");

            String busiId = this.getIntent().getStringExtra("BusiId");
            String saleNo = this.getIntent().getStringExtra("SaleNo");

            saleNoView.setText(saleNo);

            try {
                shareBusiness.ceareWebBillForSaleOrder(busiId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            clientName = this.getIntent().getStringExtra("ClientName");

            CommonBusiness commonBusiness = new CommonBusiness(baseAct);
            commonBusiness.insertLog("41", "发送销售预订：", busiId, saleNo, "");
        } else if (classType.equals("PurchasedDetailActivity")) {
            // Only this branch also records a page log, before the view setup.
            CommonBusiness commonBusiness = new CommonBusiness(baseAct);
            commonBusiness.savePageLog("MP50802");

            dateLayout.setVisibility(View.GONE);
            saleNoView.setVisibility(View.VISIBLE);

            titleBar.setTitle("发送单据");

            String busiId = this.getIntent().getStringExtra("BusiId");
            String buyNo = this.getIntent().getStringExtra("BuyNo");

            saleNoView.setText(buyNo);
            // The purchase branches take the displayed name from SupplierName instead of
            // ClientName.
            clientName = this.getIntent().getStringExtra("SupplierName");
            try {
                shareBusiness.ceareWebBillForBuy(busiId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new CommonBusiness replaces the one used for the page log before the operation log
            // is written.
            commonBusiness = new CommonBusiness(baseAct);
            commonBusiness.insertLog("4", "发送进货单：", busiId, buyNo, "");
        } else if (classType.equals("PurchasedOrderDetailActivity")) {
            dateLayout.setVisibility(View.GONE);
            saleNoView.setVisibility(View.VISIBLE);

            titleBar.setTitle("发送单据");

            String busiId = this.getIntent().getStringExtra("BusiId");
            String buyNo = this.getIntent().getStringExtra("BuyNo");

            saleNoView.setText(buyNo);
            clientName = this.getIntent().getStringExtra("SupplierName");
            try {
                shareBusiness.ceareWebBillForBuyOrder(busiId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CommonBusiness commonBusiness = new CommonBusiness(baseAct);
            // Uses the same log code as the purchase branch; only the message text differs.
            commonBusiness.insertLog("4", "发送进货预订：", busiId, buyNo, "");
        } else if (classType.equals("PurchasedReturnDetailActivity")) {
            dateLayout.setVisibility(View.GONE);
            saleNoView.setVisibility(View.VISIBLE);

            titleBar.setTitle("发送单据");

            String busiId = this.getIntent().getStringExtra("BusiId");
            String returnNo = this.getIntent().getStringExtra("ReturnNo");

            saleNoView.setText(returnNo);
            clientName = this.getIntent().getStringExtra("SupplierName");
            try {
                shareBusiness.ceareWebBillForBuyReturn(busiId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CommonBusiness commonBusiness = new CommonBusiness(baseAct);
            commonBusiness.insertLog("5", "发送进货退货单：", busiId, returnNo, "");
        }

        // Runs for every classType; when no branch matches, no request is sent and the name stays
        // empty.
        this.usernameView.setText(clientName);
    }

    /**
     * 构建账单内容--应收账款
     */
    public void buildBillContentForPay(BusinessData businessData) {
        // Builds the statement message from GenLink and BusiAmt. With RadType 1 the body reads "to
        // date you owe" plus the amount formatted by parseMoneySplitView with MoneyDecimalDigits.
        // Otherwise it names the period, for example StartDate S and EndDate E give "S~E", and an
        // empty StartDate gives "E before", followed by the new debt amount.
        StringBuffer buf = new StringBuffer();

        JSONObject data = businessData.getData();
        try {
            // Rechecks the success flag, so a direct call with a failed reply leaves every field
            // untouched.
            if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                JSONObject bizData = data.getJSONObject("Data");
                // getString throws when GenLink or BusiAmt is missing; the catch only prints it,
                // and none of the fields below are updated.
                String link = bizData.getString("GenLink");
                String amt = bizData.getString("BusiAmt");

                billTitle = "【" + UserLoginInfo.getInstances().getContactName() + "电子对账单】";
                buf.append(billTitle);
                // Reads RadType and the dates from the intent rather than the fields, which
                // initData may have cleared for radType 1.
                int radType = this.getIntent().getIntExtra("RadType", 1);
                if (radType == 1) {
                    buf.append("尊敬的客户：到目前为止您累计欠款").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));
                    billContentStrForQQWX = "到目前为止您累计欠款" + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                } else {
                    String startDate = this.getIntent().getStringExtra("StartDate");
                    String endDate = this.getIntent().getStringExtra("EndDate");

                    buf.append("尊敬的客户：您在");
                    if (StringUtil.isStringEmpty(startDate)) {
                        buf.append(endDate).append("之前");
                        billContentStrForQQWX = "您在" + endDate + "之前期间新增累积欠款" + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                    } else {
                        buf.append(startDate).append("~").append(endDate);
                        billContentStrForQQWX = "您在" + startDate + "~" + endDate + "期间新增累积欠款" + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                    }
                    buf.append("期间新增累积欠款").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));
                }
                String info = buf.toString();
                // The screen text appends the verify and click-link prompt, while billContentStr
                // keeps info without it.
                String text = info + "，请您核实。详细请点击链接查看：";

                billContentView.setText(text);
                linkView.setText(link);

                // Stores the link bare in linkStrForSelf and linkStr, and with the "click to view"
                // prefix in linkStrForOther.
                linkStrForSelf = link;
                linkStrForOther = "详细请点击链接查看：" + link;

                linkStr = link;
                billContentStr = info;
                viewPasswordStr = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建账单内容--应收账款--已逾期
     */
    private void buildBillContentForOverduePay(BusinessData businessData) {
        // Overdue variant of the statement text: an empty EndDate extra gives the "to date"
        // wording, otherwise the debt owed before that date; RadType and the period wording are
        // not used here.
        StringBuffer buf = new StringBuffer();

        JSONObject data = businessData.getData();
        try {
            if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                JSONObject bizData = data.getJSONObject("Data");
                String link = bizData.getString("GenLink");
                String amt = bizData.getString("BusiAmt");

                billTitle = "【" + UserLoginInfo.getInstances().getContactName() + "电子对账单】";
                buf.append(billTitle);
                String endDate = this.getIntent().getStringExtra("EndDate");
                if (StringUtil.isStringEmpty(endDate)) {
                    buf.append("尊敬的客户：到目前为止您累计欠款为").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));
                    billContentStrForQQWX = "到目前为止您累计欠款" + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                } else {
                    buf.append("尊敬的客户：您在");
                    buf.append(endDate).append("之前 ").append("的往期欠款为").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));
                    billContentStrForQQWX = "您在" + endDate + "之前 的往期欠款为" + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                }

                // The overdue note is added only when OverdueDay is present and non-zero; for
                // OverdueDay 5 the body gets "（已逾期5天）" and the short summary gets ",已逾期5天".
                if (bizData.has("OverdueDay") && bizData.getInt("OverdueDay") != 0) {
                    buf.append("（已逾期" + bizData.getInt("OverdueDay") + "天）");
                    billContentStrForQQWX += ",已逾期" + bizData.getInt("OverdueDay") + "天";

                }
                String info = buf.toString();
                String text = info + "，请您核实。详细请点击链接查看：";

                billContentView.setText(text);
                linkView.setText(link);

                linkStrForSelf = link;
                linkStrForOther = "详细请点击链接查看：" + link;

                linkStr = link;
                billContentStr = info;
                viewPasswordStr = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建单据内容--销售单
     */
    public void buildBillContentForSale(BusinessData businessData) {
        // Sale document text: number, formatted BusiDate and total, with an extra payment sentence
        // for orders awaiting online payment.
        StringBuffer buf = new StringBuffer();

        JSONObject data = businessData.getData();
        try {
            if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                JSONObject bizData = data.getJSONObject("Data");
                String link = bizData.getString("GenLink");
                String amt = bizData.getString("BusiAmt");
                String busiNo = bizData.getString("BusiNo");
                String busiDate = StringUtil.formatDateTimeStr(bizData.getString("BusiDate"));

                // Defaults to 1 when the reply has no PayOrderStatus, which skips the payment
                // sentence.
                int payOrderStatus = 1;
                if(bizData.has("PayOrderStatus")){
                    payOrderStatus = bizData.getInt("PayOrderStatus");
                }

                billTitle = "【" + UserLoginInfo.getInstances().getContactName() + "电子单据】";
                buf.append(billTitle);
                buf.append("销售单编号：").append(busiNo).append(",业务日期: ").append(busiDate);
                buf.append(",单据总金额： ").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));

                // Status -1 or 2 adds the debt sentence and shows the no-pay tip row, unless the
                // PayHasStopOrDelProduct extra is true; the debt shown is the same BusiAmt as the
                // total.
                if(-1 == payOrderStatus || 2 == payOrderStatus){
                    //表示需要进行线上支付的单据
                    boolean payHasStopOrDelProduct = this.getIntent().getBooleanExtra("PayHasStopOrDelProduct", false);
                    if(!payHasStopOrDelProduct){
                        buf.append("。单据欠款： ").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits)).append("。您可以在分享的单据中进行支付");
                        findViewById(R.id.ll_no_pay_tip).setVisibility(View.VISIBLE);
                    }
                }

                String info = buf.toString();
                String text = info + "。详细请点击链接查看：";

                billContentView.setText(text);
                linkView.setText(link);

                linkStrForSelf = link;
                linkStrForOther = "详细请点击链接查看：" + link;

                linkStr = link;
                billContentStr = info;
                // The document summary uses only the number and amount, without the title or date.
                billContentStrForQQWX = "单号：" + busiNo + ",金额： " + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                viewPasswordStr = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建单据内容--销售预订单
     */
    public void buildBillContentForSaleOrder(BusinessData businessData) {
        // Same steps as the sale builder, with the sale order number label and no payment check.
        StringBuffer buf = new StringBuffer();

        JSONObject data = businessData.getData();
        try {
            if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                JSONObject bizData = data.getJSONObject("Data");
                String link = bizData.getString("GenLink");
                String amt = bizData.getString("BusiAmt");
                String busiNo = bizData.getString("BusiNo");
                String busiDate = StringUtil.formatDateTimeStr(bizData.getString("BusiDate"));

                billTitle = "【" + UserLoginInfo.getInstances().getContactName() + "电子单据】";
                buf.append(billTitle);
                buf.append("销售预订编号：").append(busiNo).append(",业务日期: ").append(busiDate);
                buf.append(",单据总金额： ").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));

                String info = buf.toString();
                String text = info + "。详细请点击链接查看：";

                billContentView.setText(text);
                linkView.setText(link);

                linkStrForSelf = link;
                linkStrForOther = "详细请点击链接查看：" + link;

                linkStr = link;
                billContentStr = info;
                billContentStrForQQWX = "单号：" + busiNo + ",金额： " + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);

                viewPasswordStr = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建单据内容--销售退货单
     */
    public void buildBillContentForSaleReturn(BusinessData businessData) {
        // Same steps as the sale order builder, with the sale return number label.
        StringBuffer buf = new StringBuffer();

        JSONObject data = businessData.getData();
        try {
            if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                JSONObject bizData = data.getJSONObject("Data");
                String link = bizData.getString("GenLink");
                String amt = bizData.getString("BusiAmt");
                String busiNo = bizData.getString("BusiNo");
                String busiDate = StringUtil.formatDateTimeStr(bizData.getString("BusiDate"));

                billTitle = "【" + UserLoginInfo.getInstances().getContactName() + "电子单据】";
                buf.append(billTitle);
                buf.append("销售退货单编号：").append(busiNo).append(",业务日期: ").append(busiDate);
                buf.append(",单据总金额： ").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));

                String info = buf.toString();
                String text = info + "。详细请点击链接查看：";

                billContentView.setText(text);
                linkView.setText(link);

                linkStrForSelf = link;
                linkStrForOther = "详细请点击链接查看：" + link;

                linkStr = link;
                billContentStr = info;
                billContentStrForQQWX = "单号：" + busiNo + ",金额： " + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                viewPasswordStr = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建单据内容--进货单
     */
    public void buildBillContentForBuy(BusinessData businessData) {
        // Same steps as the sale order builder, with the purchase number label.
        StringBuffer buf = new StringBuffer();

        JSONObject data = businessData.getData();
        try {
            if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                JSONObject bizData = data.getJSONObject("Data");
                String link = bizData.getString("GenLink");
                String amt = bizData.getString("BusiAmt");
                String busiNo = bizData.getString("BusiNo");
                String busiDate = StringUtil.formatDateTimeStr(bizData.getString("BusiDate"));

                billTitle = "【" + UserLoginInfo.getInstances().getContactName() + "电子单据】";
                buf.append(billTitle);
                buf.append("进货单编号：").append(busiNo).append(",业务日期: ").append(busiDate);
                buf.append(",单据总金额： ").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));

                String info = buf.toString();
                String text = info + "。详细请点击链接查看：";

                billContentView.setText(text);
                linkView.setText(link);

                linkStrForSelf = link;
                linkStrForOther = "详细请点击链接查看：" + link;

                linkStr = link;
                billContentStr = info;
                billContentStrForQQWX = "单号：" + busiNo + ",金额： " + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                viewPasswordStr = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建单据内容--进货预订单
     */
    public void buildBillContentForBuyOrder(BusinessData businessData) {
        // Same steps as the sale order builder, with the purchase order number label.
        StringBuffer buf = new StringBuffer();

        JSONObject data = businessData.getData();
        try {
            if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                JSONObject bizData = data.getJSONObject("Data");
                String link = bizData.getString("GenLink");
                String amt = bizData.getString("BusiAmt");
                String busiNo = bizData.getString("BusiNo");
                String busiDate = StringUtil.formatDateTimeStr(bizData.getString("BusiDate"));

                billTitle = "【" + UserLoginInfo.getInstances().getContactName() + "电子单据】";
                buf.append(billTitle);
                buf.append("进货预订编号：").append(busiNo).append(",业务日期: ").append(busiDate);
                buf.append(",单据总金额： ").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));

                String info = buf.toString();
                String text = info + "。详细请点击链接查看：";

                billContentView.setText(text);
                linkView.setText(link);

                linkStrForSelf = link;
                linkStrForOther = "详细请点击链接查看：" + link;

                linkStr = link;
                billContentStr = info;
                billContentStrForQQWX = "单号：" + busiNo + ",金额： " + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                viewPasswordStr = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建单据内容--进货退货单
     */
    public void buildBillContentForBuyReturn(BusinessData businessData) {
        // Same steps as the sale order builder, with the purchase return number label.
        StringBuffer buf = new StringBuffer();

        JSONObject data = businessData.getData();
        try {
            if (data.getBoolean(BusinessData.RP_IsSuccess)) {
                JSONObject bizData = data.getJSONObject("Data");
                String link = bizData.getString("GenLink");
                String amt = bizData.getString("BusiAmt");
                String busiNo = bizData.getString("BusiNo");
                String busiDate = StringUtil.formatDateTimeStr(bizData.getString("BusiDate"));

                billTitle = "【" + UserLoginInfo.getInstances().getContactName() + "电子单据】";
                buf.append(billTitle);
                buf.append("进货退货单编号：").append(busiNo).append(",业务日期: ").append(busiDate);
                buf.append(",单据总金额： ").append(StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits));

                String info = buf.toString();
                String text = info + "。详细请点击链接查看：";

                billContentView.setText(text);
                linkView.setText(link);

                linkStrForSelf = link;
                linkStrForOther = "详细请点击链接查看：" + link;

                linkStr = link;
                billContentStr = info;
                billContentStrForQQWX = "单号：" + busiNo + ",金额： " + StringUtil.parseMoneySplitView(amt, MoneyDecimalDigits);
                viewPasswordStr = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a message's msg string into a closing alert: it requests the progress bar to close,
     * waits, then shows the text with a button that finishes the activity.
     */
    public class ShareHandler extends Handler {
        /**
         * Uses the Looper of the thread that constructs it.
         */
        public ShareHandler() {
            super();
        }

        /**
         * Binds to the given Looper, so handleMessage runs on that Looper's thread.
         */
        public ShareHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Reads the msg entry of the message bundle; a missing entry gives null.
            String message = data.getString("msg");
            sendMessageToActivity("", MessageType.CLOSE_PROGRESS_BAR);
            try {
                // Sleeps 2000 ms on the handler's thread between the close request and the alert.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Confirming the alert finishes this activity.
            alert(message, "确定", (dialog, which) -> {
                finish();
            });
        }
    }

}
