/*
 * Hosts a shared web view that shows an H5 page and injects native data into it once the page has
 * loaded. init() attaches the view and starts a 200 ms timer; when the web view reports its page
 * finished, the UI thread runs a single pass that installs a file-chooser handler, writes intent
 * extras into the page's session and local storage through javascript: calls, and then navigates
 * to the path from the "IndexPath" extra. The pass picks its storage keys from the integer
 * "BusiType" extra. Image uploads and other requests come back through onActivityResult, which
 * answers the page's pending file callback or calls a page function. Every string built into a
 * javascript: URL passes through escapeJs first.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.FileUtils;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.DialogShowContextPad;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.h5.YYOtherWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for clicks so the title bar's left button can route to goBack(); the back key and the
 * title's back listener lead to the same place.
 */
public class H5OtherWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so code outside this instance can set it; onResume checks it, asks the page to
     * reload its sale detail, and clears it so the reload runs once per request.
     */
    public static boolean shouldReload;
    public static final int SCAN_REQUEST_CODE = 1;
    public static final int UPLOAD_REQUEST_CODE = 2;
    public static final int PHOTO_REQUEST_CODE = 3;
    public static final int SELECT_CONTACT_REQUEST_CODE = 5;
    /**
     * Static and overwritten by each injection pass with the "IndexPath" extra; it is empty until
     * the first pass has run.
     */
    public static String mIndexPath = "";
    private H5TitleView mH5tvTitle;
    private LinearLayout ll_main;
    /**
     * Taken from YYOtherWebView.getInstance rather than built here, so it can already be attached
     * to another parent; init() detaches it before adding it.
     */
    private YYOtherWebView webView = null;
    /**
     * Single-Uri file callback; it is answered and then nulled in onActivityResult and in the
     * dialog's cancel handler, so a request is answered only once.
     */
    private ValueCallback<Uri> mUploadMessage;    // 表单相关
    /**
     * Multi-Uri callback stored by onShowFileChooser; like mUploadMessage, it is answered with the
     * chosen Uris or null and then cleared.
     */
    ValueCallback<Uri[]> mUploadMessages;
    DialogShowContextPad mDialogShowContextPad;
    /**
     * Created by takePhoto(int) or takePhoto(int, boolean, String); takePhoto(boolean, boolean,
     * int) dismisses it, so one of those must have run first.
     */
    private DialogShowContextPad mMultiSelectDialog;
    /**
     * Static and starts true, so login data is pushed into the page on the first injection pass
     * only; later instances skip it until something sets it back to true.
     */
    public static boolean shouldInitLoginData = true;
    /**
     * Builds the layout, then init() attaches the web view and starts polling for the page-load
     * flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web);
        init();
    }

    private void init() {
        LogUtil.d("H5OtherWebActivity", "进入推送Web页面");
        mH5tvTitle = findViewById(R.id.h5tv_title);
        ll_main = findViewById(R.id.ll_main);
        mH5tvTitle.setOnClickBackListener(this::goBack);
        // The view gets this activity's title bar and the activity itself, so page-side calls can
        // reach hideTitle(), showTitle() or the takePhoto overloads.
        webView = YYOtherWebView.getInstance(baseContext);
        webView.init(mH5tvTitle, this);
        // A width of WRAP_CONTENT with weight 1 lets the web view take the space ll_main has left
        // over rather than only its content width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        webView.setLayoutParams(layoutParams);
        //  添加前先移除掉WebView的父view
        ViewGroup vg = (ViewGroup) webView.getParent();
        // An Android View may have only one parent, and addView fails if the child still has one.
        // This clears every child of the old parent, not only the web view.
        if (vg != null) {
            vg.removeAllViews();
        }
        ll_main.addView(webView);
        // 每200毫秒轮询一次，页面加载完成后再注入数据
        timer.schedule(task, 0, 200);

    }

    /**
     * Instance field initializers run during construction, before onCreate, so timer and task
     * already exist when init() schedules them.
     */
    private Timer timer = new Timer();
    /**
     * Set once the injection pass has run; it guards against a second pass and is also set in
     * onDestroy.
     */
    private boolean dataInjected;
    /**
     * Runs on the Timer's background thread every 200 ms, starting at once; all WebView work is
     * posted to the UI thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // WebView methods must be called on the UI thread, so the check and the whole
            // injection pass run inside runOnUiThread.
            runOnUiThread(() -> {
                // Several runnables can already be queued on the UI thread before the timer stops;
                // the dataInjected check lets only the first one do the work. The load flag is
                // read from the instance getInstance returns.
                if (!dataInjected && YYOtherWebView.getInstance(baseContext).pageIsLoadFinish) {
                    // Cancelling stops new ticks only; runnables that are already posted still
                    // run, which is why dataInjected is set on the next line.
                    timer.cancel();
                    dataInjected = true;
                    // Read here rather than in init(), so the static value is set only when the
                    // page is ready.
                    mIndexPath = getIntent().getStringExtra("IndexPath");

                    // Installed during the injection pass, so a file chooser the page opens before
                    // this point has no handler here.
                    webView.setWebChromeClient(new WebChromeClient() {

                        // 处理上传文件
                        @Override
                        public boolean onShowFileChooser(WebView view, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                            // Keeps the page's callback so onActivityResult or the dialog's cancel
                            // handler can answer it later.
                            H5OtherWebActivity.this.mUploadMessages = filePathCallback;
                            initPhotoDialog();
                            mDialogShowContextPad.show();
                            // Returning true tells the WebView the callback will be answered
                            // later; the dialog's choice or cancel does that.
                            return true;
                        }

                    });

                    // Remote debugging of web contents is turned on only when LogUtil.isReal() is
                    // false, and only on KitKat or newer, where the API exists.
                    if (!LogUtil.isReal() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }

                    // Builds the upload-choice dialog up front; onShowFileChooser rebuilds it each
                    // time the page asks for files.
                    initPhotoDialog();
                    initForH5WebView();

                    // Sets NeedSendGoods only when the "needSend" extra is true; a missing extra
                    // counts as false.
                    if (getIntent().getBooleanExtra("needSend", false)) {
                        webView.loadUrl("javascript:setSessionData('NeedSendGoods','1')");
                    }

                    // 按业务类型向H5写入会话数据
                    switch (getIntent().getIntExtra("BusiType", 0)) {
                        // A missing or unlisted "BusiType" (the default is 0) matches no case, so
                        // nothing is written to session storage. Case 1 writes the client keys;
                        // case 2 writes the same set with supplier keys and the supplier lock
                        // flag. A missing extra reaches the page as the text 'null', because
                        // jsExtra turns null into "null" inside the quotes.
                        case 1:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientid','" + jsExtra("CSId") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientname','" + jsExtra("ContactName") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientisshared','" + jsExtra("IsShared") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_branchid','" + jsExtra("BranchId") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_branchname','" + jsExtra("BranchName") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_disabledcanchangeclient',true)");
                            break;
                        case 2:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_supplierid','" + jsExtra("CSId") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_suppliername','" + jsExtra("ContactName") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientisshared','" + jsExtra("IsShared") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_branchid','" + jsExtra("BranchId") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_branchname','" + jsExtra("BranchName") + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_disabledcanchangesupplier',true)");
                            break;
                        // Sends client details as one JSON string to setClientInfo. Fastjson
                        // serialises it, then escapeJs hides the quotes so the string survives
                        // inside the single-quoted JS literal.
                        case 5:
                            webView.loadUrl("javascript:setSessionData('Sale_Dont_getDefClient','1')");
                            JSONObject customJson = new JSONObject();
                            customJson.put("ClientId", getIntent().getStringExtra("CustomId"));
                            customJson.put("ClientName", getIntent().getStringExtra("CustomName"));
                            customJson.put("ClientRank", getIntent().getStringExtra("ClientRank"));
                            customJson.put("BusiUserId", getIntent().getStringExtra("BusiUserId"));
                            webView.loadUrl("javascript:setClientInfo('" + escapeJs(customJson.toJSONString()) + "')");
                            break;
                        case 10:
                            webView.loadUrl("javascript:setSessionData('returnId','" + jsExtra("ReturnId") + "')");
                            break;
                        case 7:
                            webView.loadUrl("javascript:setSessionData('saleId','" + jsExtra("SaleId") + "')");
                            break;
                        case 9:
                            webView.loadUrl("javascript:setSessionData('buyId','" + jsExtra("BuyId") + "')");
                            break;
                        case 8:
                            webView.loadUrl("javascript:setSessionData('onlineorder_saleid','" + jsExtra("SaleId") + "')");
                            break;
                        case 11:
                            webView.loadUrl("javascript:setSessionData('buyorder_buyid','" + jsExtra("BuyId") + "')");
                            break;
                        case 12:
                            webView.loadUrl("javascript:setSessionData('outstorage_ioid','" + jsExtra("IOId") + "')");
                            break;
                        case 13:
                            webView.loadUrl("javascript:setSessionData('AlreadyIn_IOId','" + jsExtra("IOId") + "')");
                            break;
                        case 14:
                            webView.loadUrl("javascript:setSessionData('IncomeAndPay_Id','" + jsExtra("CapitalId") + "')");
                            webView.loadUrl("javascript:setSessionData('IncomeAndPay_Type','" + jsExtra("IncomeAndPayType") + "')");
                            break;
                        case 15:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientreceivebillid','" + jsExtra("Id") + "')");
                            break;
                        case 16:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_supplierrepaybillid','" + jsExtra("Id") + "')");
                            break;
                        case 17:
                            webView.loadUrl("javascript:setSessionData('saleorder_saleid','" + jsExtra("SaleId") + "')");
                            break;
                        case 18:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_id','" + jsExtra("ClientId") + "')");
                            break;
                        case 19:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_id','" + jsExtra("SupplierId") + "')");
                            break;
                        case 20:
                            webView.loadUrl("javascript:setSessionData('Buy_Supplier_SupplierId','" + jsExtra("CustomId") + "')");
                            webView.loadUrl("javascript:setSessionData('Buy_Supplier_SupplierName','" + jsExtra("CustomName") + "')");
                            break;
                        case 21:
                            // The state key is written only when the "State" extra exists, so the
                            // page's stored value is otherwise left as it was; the branch and
                            // warehouse keys are always written.
                            if (getIntent().hasExtra("State"))
                                webView.loadUrl("javascript:setSessionData('QPB_List_QueryState','" + jsExtra("State") + "')");
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryBranchId','" + jsExtra("BranchId") + "')");
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryBranchName','" + jsExtra("BranchName") + "')");
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryWarehouseId','" + jsExtra("WarehouseId") + "')");
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryWarehouseName','" + jsExtra("WarehouseName") + "')");
                            break;
                        case 22:
                            webView.loadUrl("javascript:setSessionData('TakBillId','" + jsExtra("TakBillId") + "')");
                            break;
                        case 23: //跳转盘点单修改
                            // The bill id and edit flag are written only when TakBillId is neither
                            // null nor empty; otherwise this case injects nothing.
                            if (StringUtil.isStringNotEmpty(getIntent().getStringExtra("TakBillId"))) {
                                webView.loadUrl("javascript:setSessionData('TakBillId','" + jsExtra("TakBillId") + "')");
                                webView.loadUrl("javascript:setSessionData('IsEditInvtak','1')");
                            }
                            break;
                        case 3:
                            // Cases 3, 4 and 6 each write their id key only when the matching
                            // extra is present.
                            if (getIntent().hasExtra("ClientId"))
                                webView.loadUrl("javascript:setSessionData('Client_ClientId','" + jsExtra("ClientId") + "')");
                            break;
                        case 4:
                            if (getIntent().hasExtra("SupplierId"))
                                webView.loadUrl("javascript:setSessionData('Supplier_SupplierId','" + jsExtra("SupplierId") + "')");
                            break;
                        case 6:
                            if (getIntent().hasExtra("account_id"))
                                webView.loadUrl("javascript:setSessionData('Account_AccountId','" + jsExtra("account_id") + "')");
                            break;
                        case 24:
                            webView.loadUrl("javascript:setSessionData('ProcessState','0')");
                            break;
                        case 25:
                            webView.loadUrl("javascript:setSessionData('ClientReceive_List_QueryAccountPeriodState','1')");
                            break;
                        case 26:
                            webView.loadUrl("javascript:setSessionData('Out_TabIndex','1')");
                            break;
                        case 27:
                            webView.loadUrl("javascript:setSessionData('In_TabIndex','1')");
                            break;
                        case 28:
                            webView.loadUrl("javascript:setSessionData('Pay_TabIndex','1')");
                            break;
                        case 29:
                            webView.loadUrl("javascript:setSessionData('OUT_IOId','" + jsExtra("IOId") + "')");
                            break;
                        case 30:
                            webView.loadUrl("javascript:setSessionData('IN_IOId','" + jsExtra("IOId") + "')");
                            break;
                        case 31:
                            // Gathers the product stock fields from the extras into one JSON
                            // object under stockProductJson; extras that are missing go in as null
                            // values.
                            JSONObject stockProductJson = new JSONObject();
                            stockProductJson.put("productid", getIntent().getStringExtra("ProductId"));
                            stockProductJson.put("productname", getIntent().getStringExtra("ProductName"));
                            stockProductJson.put("productform", getIntent().getStringExtra("ProductForm"));
                            stockProductJson.put("property_mobile", getIntent().getStringExtra("PropertyList"));
                            stockProductJson.put("productimg", getIntent().getStringExtra("ProductImg"));
                            stockProductJson.put("snmanage", getIntent().getStringExtra("SNManage"));
                            stockProductJson.put("mainunitname", getIntent().getStringExtra("MainUnitName"));
                            stockProductJson.put("availablestock", getIntent().getStringExtra("AvailableStock"));
                            stockProductJson.put("currentstockcount", getIntent().getStringExtra("CurrentStockCount"));
                            stockProductJson.put("initstockcount", getIntent().getStringExtra("InitStockCount"));
                            stockProductJson.put("outstockcount", getIntent().getStringExtra("OutStockCount"));
                            stockProductJson.put("instockcount", getIntent().getStringExtra("InStockCount"));
                            stockProductJson.put("woutstockcount", getIntent().getStringExtra("WOutStockCount"));
                            stockProductJson.put("winstockcount", getIntent().getStringExtra("WInStockCount"));
                            stockProductJson.put("orderstock", getIntent().getStringExtra("OrderStock"));
                            stockProductJson.put("onstock", getIntent().getStringExtra("OnStock"));
                            stockProductJson.put("productcost", getIntent().getStringExtra("ProductCost"));
                            stockProductJson.put("productamt", getIntent().getStringExtra("ProductAmt"));
                            stockProductJson.put("salepriceamt", getIntent().getStringExtra("SalePriceAmt"));
                            stockProductJson.put("startdate", getIntent().getStringExtra("StartDate"));
                            stockProductJson.put("enddate", getIntent().getStringExtra("EndDate"));
                            stockProductJson.put("previousperiodstockcount", getIntent().getStringExtra("PreviousPeriodStockCount"));
                            stockProductJson.put("currentperiodstockcount", getIntent().getStringExtra("CurrentPeriodStockCount"));
                            stockProductJson.put("timecycle", getIntent().getStringExtra("Duration"));
                            stockProductJson.put("branchname", getIntent().getStringExtra("BranchName"));
                            stockProductJson.put("branchid", getIntent().getStringExtra("BranchId"));
                            stockProductJson.put("warehousename", getIntent().getStringExtra("WarehouseName"));
                            stockProductJson.put("warehouseid", getIntent().getStringExtra("WarehouseId"));
                            // The whole JSON text is escaped so its double quotes cannot end the
                            // single-quoted argument.
                            webView.loadUrl("javascript:setSessionData('stockProductJson','" + escapeJs(stockProductJson.toJSONString()) + "')");
                            break;
                        case 32:
                            webView.loadUrl("javascript:setSessionData('StockQuery_WarehouseId','" + jsExtra("WarehouseId") + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_WarehouseName','" + jsExtra("WarehouseName") + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_ClassId','" + jsExtra("ClassId") + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_ClassName','" + jsExtra("ClassName") + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_BranchId','" + jsExtra("BranchId") + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_BranchName','" + jsExtra("BranchName") + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_StartDate','" + jsExtra("StartDate") + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_EndDate','" + jsExtra("EndDate") + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_ShowStop','1')");
                            break;
                        case 33:
                            webView.loadUrl("javascript:setSessionData('Inv_WarehouseId','" + jsExtra("WarehouseId") + "')");
                            webView.loadUrl("javascript:setSessionData('Inv_WarehouseName','" + jsExtra("WarehouseName") + "')");
                            webView.loadUrl("javascript:setSessionData('Inv_ClassId','" + jsExtra("ClassId") + "')");
                            webView.loadUrl("javascript:setSessionData('Inv_ClassName','" + jsExtra("ClassName") + "')");
                            webView.loadUrl("javascript:setSessionData('Inv_ShowZeroCount','" + jsExtra("ShowZeroCount") + "')");
                            break;
                        case 34:
                            webView.loadUrl("javascript:setSessionData('RFM_BranchId','" + jsExtra("BranchId") + "')");
                            webView.loadUrl("javascript:setSessionData('RFM_BranchName','" + jsExtra("BranchName") + "')");
                            webView.loadUrl("javascript:setSessionData('RFM_BusiUserId','" + jsExtra("BusiUserId") + "')");
                            webView.loadUrl("javascript:setSessionData('RFM_BusiUserName','" + jsExtra("BusiUserName") + "')");
                            webView.loadUrl("javascript:setSessionData('RFM_Type','" + jsExtra("RFMType") + "')");
                            break;
                        case 35:
                            webView.loadUrl("javascript:setSessionData('TranId','" + jsExtra("TranId") + "')");
                            break;
                        case 36:
                            webView.loadUrl("javascript:setSessionData('ClientReceive_StartDate','" + jsExtra("StartDate") + "')");
                            webView.loadUrl("javascript:setSessionData('ClientReceive_EndDate','" + jsExtra("EndDate") + "')");
                            webView.loadUrl("javascript:setSessionData('ClientReceive_PeriodState','" + jsExtra("PeriodState") + "')");
                            break;
                        case 37:
                            webView.loadUrl("javascript:setSessionData('Intent_SearchKey','" + jsExtra("SearchKey") + "')");
                            break;
                        case 39:
                            // Same pattern as case 31, with camel-case keys, under stockFlowJson.
                            JSONObject stockFlowJson = new JSONObject();
                            stockFlowJson.put("productId", getIntent().getStringExtra("ProductId"));
                            stockFlowJson.put("productName", getIntent().getStringExtra("ProductName"));
                            stockFlowJson.put("productForm", getIntent().getStringExtra("ProductForm"));
                            stockFlowJson.put("propertyMobile", getIntent().getStringExtra("PropertyList"));
                            stockFlowJson.put("productImg", getIntent().getStringExtra("ProductImg"));
                            stockFlowJson.put("snManage", getIntent().getStringExtra("SNManage"));
                            stockFlowJson.put("timecycle", getIntent().getStringExtra("TimeCycle"));
                            stockFlowJson.put("warehouseName", getIntent().getStringExtra("WarehouseName"));
                            stockFlowJson.put("branchName", getIntent().getStringExtra("BranchName"));
                            stockFlowJson.put("branchId", getIntent().getStringExtra("BranchId"));
                            stockFlowJson.put("queryStartDate", getIntent().getStringExtra("StartDate"));
                            stockFlowJson.put("queryEndDate", getIntent().getStringExtra("EndDate"));
                            stockFlowJson.put("warehouseId", getIntent().getStringExtra("WarehouseId"));
                            stockFlowJson.put("mainUnitName", getIntent().getStringExtra("MainUnitName"));
                            webView.loadUrl("javascript:setSessionData('stockFlowJson','" + escapeJs(stockFlowJson.toJSONString()) + "')");
                            break;
                        case 40:
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryState','2')");
                            break;
                        case 41:
                            webView.loadUrl("javascript:setSessionData('ShowType','1')");
                            break;
                        case 42:
                            webView.loadUrl("javascript:setSessionData('FundFlow_StartDate','" + jsExtra("StartDate") + "')");
                            webView.loadUrl("javascript:setSessionData('FundFlow_EndDate','" + jsExtra("EndDate") + "')");
                            // Dates are always written; FundFlow_FlowType is written only when the
                            // extra exists.
                            if (getIntent().hasExtra("FlowType")) {
                                webView.loadUrl("javascript:setSessionData('FundFlow_FlowType','" + jsExtra("FlowType") + "')");
                            }
                            break;
                        case 43:
                            webView.loadUrl("javascript:setSessionData('ShowType','1')");
                            break;
                        case 44:
                            webView.loadUrl("javascript:setSessionData('OpenEcommerce','1')");
                            break;
                        case 45:
                            webView.loadUrl("javascript:setSessionData('ShareProductDetail_ProductId','" + jsExtra("ProductId") + "')");
                            break;
                        case 46:
                            webView.loadUrl("javascript:setSessionData('MoudleType','" + jsExtra("MoudleType") + "')");
                            break;
                        case 47:
                            webView.loadUrl("javascript:setSessionData('OpenScan','1')");
                            break;
                        case 48:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','7')");
                            break;
                        case 49:
                            webView.loadUrl("javascript:setSessionData('ClientReceive_IsShowDebt','0')");
                            break;
                        case 51:
                            webView.loadUrl("javascript:setSessionData('AssemblyId','" + jsExtra("AssemblyId") + "')");
                            break;
                        case 52:
                            webView.loadUrl("javascript:setSessionData('ClientReceive_IsShowDebt',0)");
                            webView.loadUrl("javascript:setSessionData('ClientReceive_List_QueryAccountPeriodState','1')");
                            break;
                        case 53:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','9')");
                            break;
                    }

                    // These local-storage values are written for every BusiType, after the session
                    // data.
                    webView.loadUrl("javascript:setLocalData('IsCompatibilityMode','1')");

                    // ShowProPic is 0 when isHidePicture is set and 1 otherwise; IsCanEditData
                    // follows the static flag on LoginActivity.
                    webView.loadUrl("javascript:setLocalData('ShowProPic','" + (isHidePicture ? 0 : 1) + "')");
                    webView.loadUrl("javascript:setLocalData('IsCanEditData','" + (LoginActivity.IsCanEditData ? 1 : 0) + "')");
                    // ShowProPicOnlyWifi is 1 when AndroidUtil.isCanLoadWebPicture() returns true.
                    webView.loadUrl("javascript:setLocalData('ShowProPicOnlyWifi','" + (AndroidUtil.isCanLoadWebPicture() ? 1 : 0) + "')");

                    // Only the six bill "add" paths get warehouse permissions and the remembered
                    // payment type; equals is exact, so a path with a query string or trailing
                    // slash does not match.
                    if (StringUtil.isStringNotEmpty(mIndexPath) &&
                            (mIndexPath.equals("/bill/buy/add") ||
                                    mIndexPath.equals("/bill/buyorder/add") ||
                                    mIndexPath.equals("/bill/buyreturn/add") ||
                                    mIndexPath.equals("/bill/sale/add") ||
                                    mIndexPath.equals("/bill/saleorder/add") ||
                                    mIndexPath.equals("/bill/salereturn/add"))) {
                        // Triggers the warehouse-permission query for the logged-in user before
                        // the bill page opens.
                        UserLoginInfo.getInstances().queryUserWarehousePerm();

                        // The remembered-payment flag goes to the page only when HasPayRecore is
                        // true in shared preferences.
                        if (BusiUtil.getSharedPreferencesValue(baseContext, "HasPayRecore", false)) {
                            webView.loadUrl("javascript:setLocalData('IsMobilePayRemberPayTypeStorage',true)");
                            if (BusiUtil.sharedPreferencesContainsKey(baseContext, "PayRecordType")) {
                                // Only a stored PayRecordType of 1 or 2 is forwarded; any other
                                // value, or a missing key, leaves IsMobilePayTypeQrcodeOrBarcode
                                // unset.
                                if (1 == BusiUtil.getSharedPreferencesValue(baseContext, "PayRecordType", 0)) {
                                    webView.loadUrl("javascript:setLocalData('IsMobilePayTypeQrcodeOrBarcode','" + BusiUtil.getSharedPreferencesValue(baseContext, "PayRecordType", 0) + "')");
                                } else if (2 == BusiUtil.getSharedPreferencesValue(baseContext, "PayRecordType", 0)) {
                                    webView.loadUrl("javascript:setLocalData('IsMobilePayTypeQrcodeOrBarcode','" + BusiUtil.getSharedPreferencesValue(baseContext, "PayRecordType", 0) + "')");
                                }
                            }
                        }
                    }
                    // Login data is written before the navigation call below, so the target page
                    // can already read it.
                    if (shouldInitLoginData) {
                        // The login data's toString() result is escaped and passed as one quoted
                        // argument, so quotes in it cannot break the call.
                        webView.loadUrl(String.format("javascript:setLoginData('%s')", escapeJs(UserLoginInfo.getInstances().getLoginData().toString())));
                        shouldInitLoginData = false;
                    }
                    LogUtil.d(BusiUtil.Log_Tag, "跳转界面Url：" + mIndexPath);
                    // Picks one navigation call: toPageParam when "routerName" is present,
                    // toPageParamByPath when only "routerPath" is present, otherwise plain toPage.
                    // Each appends Version with a fresh random int, which can be negative, e.g.
                    // /bill/sale/add?Version=-1375.
                    if (getIntent().hasExtra("routerName")) {
                        // Locale.CHINA fixes how %d formats the int; routerPara may be absent and
                        // then reaches the page as 'null'.
                        webView.loadUrl(String.format(Locale.CHINA, "javascript:toPageParam('%s?Version=%d','%s','%s')", escapeJs(mIndexPath), new Random().nextInt(), jsExtra("routerName"), jsExtra("routerPara")));
                    } else if (getIntent().hasExtra("routerPath")) {
                        webView.loadUrl(String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", escapeJs(mIndexPath), new Random().nextInt(), jsExtra("routerPath"), jsExtra("routerPara")));
                    } else {
                        // Builds the same URL shape by concatenation; a null mIndexPath would
                        // become "null?Version=…".
                        webView.loadUrl("javascript:toPage('" + escapeJs(mIndexPath) + "?Version=" + (new Random()).nextInt() + "')");
                    }
                }
            });
        }
    };

    /**
     * Stops the polling timer so no new ticks run after the activity goes away.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        // Any runnable the timer already posted sees this flag and skips the injection pass.
        dataInjected = true;
        super.onDestroy();
    }

    /**
     * Reads a string extra and escapes it for use inside a single-quoted JS literal; a missing
     * extra yields the text null.
     */
    private String jsExtra(String name) {
        return escapeJs(getIntent().getStringExtra(name));
    }

    private static String escapeJs(String value) {
        if (value == null) {
            // null gives the unquoted word null, so callers that wrap it in quotes pass the
            // four-letter string 'null' to the page.
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Escapes control characters below 0x20, both quote kinds and the backslash, % (which
            // URL decoding of a javascript: URL could consume), HTML-special < > &, and
            // U+2028/U+2029, which end a line in older JS parsers.
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Runs on every return to this screen; the reload happens only when another part of the app
     * has set shouldReload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldReload) {
            LogUtil.d("H5WebActivity", "执行了js重新加载方法");
            // Calls the page's reloadSaleDetail function, then clears the flag so it runs once.
            webView.loadUrl("javascript:reloadSaleDetail()");
            shouldReload = false;
        }
    }

    /**
     * GONE removes the title bar from layout, so the weighted web view takes its height; showTitle
     * reverses this.
     */
    public void hideTitle() {
        mH5tvTitle.setVisibility(View.GONE);
    }

    public void showTitle() {
        mH5tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new two-choice dialog each time it is called, replacing the previous one; choice 0
     * opens the camera and choice 1 the gallery.
     */
    private void initPhotoDialog() {
        List<String> showNames = new ArrayList<>();
        showNames.add("拍照");
        showNames.add("从手机相册获取");
        View.OnClickListener[] onClickListeners = new View.OnClickListener[2];

        onClickListeners[0] = v -> {
            //判断是否有系统相机获取权限
            takePhoto();
        };
        onClickListeners[1] = v -> updateFile();
        // The list order must match the listener array: "拍照" goes with takePhoto and "从手机相册获取"
        // with updateFile.
        mDialogShowContextPad = new DialogShowContextPad(H5OtherWebActivity.this, "请选择上传方式", showNames, onClickListeners);
        // On cancel, any pending file callback is answered with null and cleared, so the page is
        // not left waiting for a result.
        mDialogShowContextPad.setCancelClickListener(v -> {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
            if (mUploadMessages != null) {
                mUploadMessages.onReceiveValue(null);
            }
            mUploadMessages = null;
        });
    }

    /**
     * 拍照权限检验
     */

    final void takePhoto() {
        //判断是否有系统相机获取权限

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without CAMERA permission on Android 6 or newer, it only requests the permission
            // (request code 7), and the user has to choose the option again.
            PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] permissions) {

                }

                @Override
                public void onDenied(List<String> deniedPermission) {

                }

                @Override
                public void onAskAgain(List<String> forbiddenPermission) {

                }
            }, 7);
        } else {
            // With permission in hand, it asks a camera app to write the photo to a fixed
            // temp.jpg; the PHOTO_REQUEST_CODE branch of onActivityResult reads the same file.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // SDK_INT > 29 means Android 11 and up, which use the app's own external files dir;
            // older versions use the external storage root. onActivityResult repeats this exact
            // choice and must stay in step with it.
            File file = Build.VERSION.SDK_INT > 29 ? getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
            // The file is passed as a Uri from BaseActivity.getUriForFile, and the camera app
            // writes to that location.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, BaseActivity.getUriForFile(new File(file, "/temp.jpg")));
            // Grants read and write on the Uri so the camera app may write to it.
            intentFromCapture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intentFromCapture, PHOTO_REQUEST_CODE);
        }
    }

    /**
     * Opens the gallery for images, allowing multiple picks; the result comes back under
     * UPLOAD_REQUEST_CODE.
     */
    private void updateFile() {
        // Uses the same CAMERA permission check as takePhoto before the gallery picker opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] permissions) {
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }

                @Override
                public void onAskAgain(List<String> forbiddenPermission) {
                }
            }, 7);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // With multiple selection allowed, pickers may return picks in ClipData rather than
            // getData(); onActivityResult reads both.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, UPLOAD_REQUEST_CODE);
        }
    }

    /**
     * Routes results by request code: a scan or contact goes to the page function named by
     * getJsFunctionName, and gallery or camera results answer the stored file callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SCAN_REQUEST_CODE == requestCode) {
            // Both RESULT_OK and the result code 222 count as a successful scan; any other code
            // sends nothing to the page.
            if (RESULT_OK == resultCode || 222 == resultCode) {
                String scanResult = data.getStringExtra("SCAN_RESULT");
                // The scan text is escaped and passed to the page function whose name the web view
                // supplies.
                webView.loadUrl(String.format("javascript:%s('%s')", webView.getJsFunctionName(), escapeJs(scanResult)));
            }
        } else if (UPLOAD_REQUEST_CODE == requestCode) {
            // The single-Uri callback receives one file Uri built from the picked item's path, or
            // null when the pick was cancelled.
            if (mUploadMessage != null) {
                Uri result = resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    // Resolves the content Uri to a file path with FileUtils.getPath, then wraps
                    // it with getUriForFile.
                    Uri uriForFile = BaseActivity.getUriForFile(new File(FileUtils.getPath(this, result)));
                    LogUtil.d("Url", FileUtils.getPath(this, result));

                    mUploadMessage.onReceiveValue(uriForFile);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            }
            if (mUploadMessages != null) {
                Uri[] result = null;
                // ClipData items are passed as returned by the picker, without the path conversion
                // used for getData().
                ClipData clipData = data != null ? data.getClipData() : null;
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        result[i] = uri;
                    }
                }
                // A getData() item is appended after the ClipData items, e.g. two ClipData picks
                // plus a data Uri give an array of three.
                Uri uriData = resultCode != RESULT_OK ? null : data.getData();

                if (uriData != null) {
                    Uri uriForFile = BaseActivity.getUriForFile(new File(FileUtils.getPath(this, uriData)));
                    // 将单选的图片追加到结果末尾
                    if (result == null) {
                        result = new Uri[]{uriForFile};
                    } else {
                        // copyOf grows the array by one and keeps the existing Uris in order, so
                        // the single pick ends up last.
                        result = Arrays.copyOf(result, result.length + 1);
                        result[result.length - 1] = uriForFile;
                    }
                }
                // An empty result is reported as null rather than an empty array.
                if (result != null) {
                    mUploadMessages.onReceiveValue(result);
                } else {
                    mUploadMessages.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared and the dialog closed whatever the result, so the next
            // chooser request starts fresh.
            mUploadMessage = null;
            mUploadMessages = null;
            if (mDialogShowContextPad != null) {
                mDialogShowContextPad.normalDismiss();
            }

        } else if (PHOTO_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            // Rebuilds the same temp.jpg path that takePhoto() gave the camera; new File(dir +
            // "/temp.jpg") and new File(dir, "/temp.jpg") name the same file.
            File file = Build.VERSION.SDK_INT > 29 ? getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
            // This branch runs only on RESULT_OK, so a cancelled capture leaves the callbacks
            // pending until the dialog's cancel handler answers them.
            File tempFile = new File(file + "/temp.jpg");
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(BaseActivity.getUriForFile(tempFile));
            }
            if (mUploadMessages != null) {
                mUploadMessages.onReceiveValue(new Uri[]{BaseActivity.getUriForFile(tempFile)});
            }
            mUploadMessage = null;
            mUploadMessages = null;
            if (mDialogShowContextPad != null) {
                mDialogShowContextPad.normalDismiss();
            }
        } else if (SELECT_CONTACT_REQUEST_CODE == requestCode) {

            // Returns early when no contact data came back, e.g. when the user backed out of the
            // picker.
            if (data == null) {
                return;
            }
            try {
                Uri uri = data.getData();
                JsonElement contact = AndroidUtil.getContact(this, uri);
                // A contact that serialises to "{}" carries no fields and is not sent to the page.
                if (!"{}".equals(contact.toString())) {
                    webView.loadUrl(String.format("javascript:%s('%s')", webView.getJsFunctionName(), escapeJs(contact.toString())));
                }
            } catch (Exception e) {
                // Any failure while reading the contact is reported to the page through
                // handlerNoPermError.
                webView.loadUrl("javascript:handlerNoPermError()");
            }
        }

    }


    /**
     * Only the view with id btnLeft is handled; clicks on other views are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnLeft) {
            goBack();
        }
    }


    /**
     * * 返回键 处理
     */
    private void goBack() {
        // Back handling is delegated to the page: the function named by getBackListenerName
        // decides whether to navigate or close.
        LogUtil.d("H5WebActivity", "执行了js返回方法：" + webView.getBackListenerName());
        // The keyboard is hidden first, and only when a view has focus, since getCurrentFocus()
        // supplies the window token.
        if (getCurrentFocus() != null) {
            //强制关闭键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Calls the page's back function with no arguments; nothing native happens after that
        // call.
        webView.loadUrl(String.format("javascript:%s()", webView.getBackListenerName()));

    }

    /**
     * The back key is always consumed here, so the activity does not finish on its own from it;
     * other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shows a camera-or-gallery dialog that opens SelectImageActivity with cropping on and the
     * given upload limit.
     */
    public void takePhoto(int canUploadNum) {
        List<String> showNames = new ArrayList<>();
        showNames.add("拍照");
        showNames.add("从手机相册获取");
        View.OnClickListener[] onClickListeners = new View.OnClickListener[2];

        // Choice 0 starts with isPick false (camera) and choice 1 with isPick true (gallery); both
        // keep canUploadNum.
        onClickListeners[0] = v -> takePhoto(true, false, canUploadNum);
        onClickListeners[1] = v -> takePhoto(true, true, canUploadNum);
        mMultiSelectDialog = new DialogShowContextPad(H5OtherWebActivity.this, "请选择上传方式", showNames, onClickListeners);

        mMultiSelectDialog.show();
    }

    /**
     * Checks camera permission before showing the same two-choice dialog with the given crop flag;
     * without permission it only requests it.
     */
    public void takePhoto(int canUploadNum, boolean isCrop, String function) {


        //判断是否有系统相机获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] permissions) {
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }

                @Override
                public void onAskAgain(List<String> forbiddenPermission) {
                }
            }, 7);
        } else {

            // Builds a new dialog on each call and stores it in mMultiSelectDialog, which the
            // three-argument overload later dismisses.
            List<String> showNames = new ArrayList<>();
            showNames.add("拍照");
            showNames.add("从手机相册获取");
            View.OnClickListener[] onClickListeners = new View.OnClickListener[2];

            onClickListeners[0] = v -> takePhoto(isCrop, false, canUploadNum);
            onClickListeners[1] = v -> takePhoto(isCrop, true, canUploadNum);
            mMultiSelectDialog = new DialogShowContextPad(H5OtherWebActivity.this, "请选择上传方式", showNames, onClickListeners);

            mMultiSelectDialog.show();
        }


    }

    /**
     * Hands the image choice to SelectImageActivity through the isPick, isCrop and canUploadNum
     * extras; it uses startActivity, so no result comes back through onActivityResult.
     */
    public void takePhoto(boolean isCrop, boolean isPick, int canUploadNum) {
        //判断是否有系统相机获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] permissions) {
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }

                @Override
                public void onAskAgain(List<String> forbiddenPermission) {
                }
            }, 7);
        } else {
            // Runs only when camera permission is already granted; otherwise only the permission
            // request is made and the dialog stays open.
            Intent intent = new Intent(H5OtherWebActivity.this, SelectImageActivity.class);
            intent.putExtra("isPick", isPick);
            intent.putExtra("isCrop", isCrop);
            intent.putExtra("canUploadNum", canUploadNum);
            startActivity(intent);


            // mMultiSelectDialog must already exist, which holds when this is reached from one of
            // the dialog overloads.
            mMultiSelectDialog.dismiss();
        }
    }
}
