/*
 * Shows a help centre page in a window sized to 90% of the screen width and 80% of its height. Its
 * URL is a resource base plus app, module and product type query parameters. init wires three
 * buttons and builds the URL, then initWebView configures the X5 WebView, exposes a JavaScript
 * bridge and loads the page. nowPageIndex counts navigations inside the view, so the back key
 * steps back through pages before closing. The buttons close the window, open the online service
 * URL in an outside viewer, or open ProductPayActivity with a feedback URL; the last two also
 * finish this activity.
 */
package com.welsavel.qsm.wise.seller.activity.help;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;

public class HelpPageActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView = null;
    /**
     * Starts at 1 for the first page. shouldOverrideUrlLoading adds one per link followed and
     * goBack removes one per step back. Example: open, follow two links, giving 3; back twice
     * gives 1; one more back finishes the activity.
     */
    private int nowPageIndex = 1;
    /**
     * If the ModuleId extra is absent, this is null, and string concatenation writes "null" into
     * the query.
     */
    private String moduleId = "";

    private void init() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_customer_service).setOnClickListener(this);
        findViewById(R.id.btn_advice).setOnClickListener(this);

        webView = findViewById(R.id.webView);

        moduleId = getIntent().getStringExtra("ModuleId");
        int productType = BusiUtil.getProductType();
        // Parameters are joined with no encoding, giving a URL like
        // base?AppId=A&ModuleId=M&ProductType=P.
        String url = getResources().getString(R.string.help_center_html) + "?AppId=" + BusiUtil.getAppId() +
                "&ModuleId=" + moduleId + "&ProductType=" + productType;
        LogUtil.d("摇一摇url", url);
        initWebView(url);
    }

    private void initWebView(String url) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);

        webView.getSettings().setSavePassword(false);

        webView.getSettings().setSupportZoom(false);

        webView.getSettings().setDomStorageEnabled(true);
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
        }
        // Exposes SysClientJsImpl under the name SysClientJs, so page scripts can show or close
        // the progress bar.
        webView.addJavascriptInterface(new SysClientJsImpl(), "SysClientJs");

        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Each link loads in this view and is counted. This keeps nowPageIndex matched to the
            // history that goBack steps back through.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                nowPageIndex++;
                view.loadUrl(url);
                return true;
            }

            // onPageStarted shows the progress bar and onPageFinished closes it, so the bar covers
            // each page load.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                baseAct.sendMessageToActivity("正在请求服务器，请稍候...", MessageType.SHOW_PROGRESS_BAR);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                baseAct.sendMessageToActivity("", MessageType.CLOSE_PROGRESS_BAR);
                super.onPageFinished(view, url);
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.btn_customer_service) {
            Intent intent = new Intent();
            // Opens the logged-in user's online service URL with an ACTION_VIEW intent, then
            // closes the help window.
            intent.setData(Uri.parse(UserLoginInfo.getInstances().getOnlineServiceUrl()));
            intent.setAction("android.intent.action.VIEW");
            startActivity(intent);
            finish();
        } else if (id == R.id.btn_advice) {
            Intent intent = new Intent(this, ProductPayActivity.class);
            intent.putExtra("IsFeedBackAdd", true);
            // The URL ends with SaleType 2 when getIsPay is true, otherwise SaleType 1; the other
            // values are appended without encoding.
            String url = getResources().getString(R.string.feedback_html) + "add4mobile.htm?ContactId=" +
                    UserLoginInfo.getInstances().getContactId() + "&UserId=" +
                    UserLoginInfo.getInstances().getUserId() + "&ProductType=" +
                    BusiUtil.getProductType() + "&AppId=" + BusiUtil.getAppId() + "&SaleType=" +
                    (UserLoginInfo.getInstances().getIsPay() ? 2 : 1) + "&UserPhone=" +
                    UserLoginInfo.getInstances().getContactCode();
            intent.putExtra("Url", url);
            startActivity(intent);
            finish();
        }
    }

    public class SysClientJsImpl {
        @JavascriptInterface
        public void closeWaitView() {
            baseAct.sendMessageToActivity("", MessageType.CLOSE_PROGRESS_BAR);
        }


        @JavascriptInterface
        public void showWaitView() {
            baseAct.sendMessageToActivity("正在请求服务器，请稍候...", MessageType.SHOW_PROGRESS_BAR);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center_dialog);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);     //设置生效
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Kept true from onStart until onDestroy sets it back to false.
        IsOpenHelpPage = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IsOpenHelpPage = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs history.go(-1) through a javascript: URL while the counter is above 1, otherwise
     * finishes. It relies on nowPageIndex, not on webView.canGoBack.
     */
    private void goBack() {
        if (nowPageIndex > 1) {
            nowPageIndex--;
            webView.loadUrl("javascript:history.go(-1);");
        } else {
            finish();
        }
    }
}
