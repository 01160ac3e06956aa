/*
 * Hosts a WebView for purchase and related pages. init reads the intent flags and title, enables
 * JavaScript and DOM storage, sends page titles to the title bar and non-http links to other apps,
 * then loads the address built by getUrl. The title bar's left button and the hardware back key
 * both go through goBack, which walks the web history unless ClickBackClosePage was set.
 */
package com.welsavel.qsm.wise.seller.activity.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;

/**
 * 购买、续费、升级、意见反馈及活动等网页。
 * 有 Url 时打开该地址（相对地址接在购买页域名后），否则打开购买页并把账户信息和其它参数带在地址上。
 */
public class ProductPayActivity extends BaseActivity {
    private WebView webView = null;
    // 点返回直接关闭页面，不回退网页
    private boolean clickBackClosePage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center);
        init();
    }

    private void init() {
        clickBackClosePage = getIntent().getBooleanExtra("ClickBackClosePage", false);
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setBtnLeftOnClickListener(v -> goBack());
        String title = getIntent().getStringExtra("Title");
        if (StringUtil.isStringNotEmpty(title)) {
            titleBar.setTitle(title);
        }

        webView = findViewById(R.id.webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        // The callback captures title; when a title was passed in, page titles never overwrite it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 没有指定标题时显示网页标题
                if (StringUtil.isStringEmpty(title)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Anything that starts with "http", including https, stays in the WebView because
                // the method returns false.
                if (url.startsWith("http")) {
                    return false;
                }
                // 微信、支付宝等支付链接交给对应应用打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    AndroidUtil.showToast("未安装可以打开该链接的应用");
                }
                // Returning true stops the WebView from trying to load the scheme itself, whether
                // or not an app was found.
                return true;
            }
        });

        String url = getUrl();
        LogUtil.d(TAG, "url=" + url);
        webView.loadUrl(url);
    }

    private String getUrl() {
        String url = getIntent().getStringExtra("Url");
        // Example: with no Url the address becomes
        // order_url?ContactId=…&UserId=…&ProductType=…&AppId=…, followed by one pair for each
        // intent extra.
        if (StringUtil.isStringEmpty(url)) {
            StringBuilder sb = new StringBuilder(JoyinWiseApplication.order_url);
            sb.append("?ContactId=").append(UserLoginInfo.getInstances().getContactId())
                    .append("&UserId=").append(UserLoginInfo.getInstances().getUserId())
                    .append("&ProductType=").append(BusiUtil.getProductType())
                    .append("&AppId=").append(BusiUtil.getAppId());
            // 续费、升级等参数原样带给购买页
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Every extra is appended, including Title or ClickBackClosePage when they were
                // passed; values are encoded with Uri.encode, but keys are appended as they are.
                for (String key : extras.keySet()) {
                    sb.append('&').append(key).append('=').append(Uri.encode(String.valueOf(extras.get(key))));
                }
            }
            return sb.toString();
        }
        if (!url.startsWith("http")) {
            // Example: a Url of "renew.html" becomes the buy_product_html string followed by
            // "renew.html"; absolute addresses are used unchanged.
            url = getResources().getString(R.string.buy_product_html) + url;
        }
        return url;
    }

    private void goBack() {
        // History is used only while the flag is off and the page has somewhere to go back to;
        // otherwise the activity closes.
        if (!clickBackClosePage && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // The key is consumed here, so the default back handling does not close the activity
            // before goBack decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
