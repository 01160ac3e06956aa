/*
 * Shows a help page in a web view, where back walks its history before closing. The page comes
 * from HelpUrl, or is built from the help_center_html resource plus the app id and product type,
 * with a module id appended when IsForQQ is true. HelpTitle replaces the default title when it is
 * non-empty.
 */
package com.welsavel.qsm.wise.seller.activity.help;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.HelpCenterModuleIdConstantForOrderPlus;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 帮助中心：打开 HelpUrl 指定的帮助文档，没有时打开帮助中心首页（IsForQQ 时为网店设置的帮助）
 */
public class HelpCenterActivity extends BaseActivity {
    private WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center);
        init();
    }

    private void init() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setBtnLeftOnClickListener(v -> goBack());
        String title = getIntent().getStringExtra("HelpTitle");
        titleBar.setTitle(StringUtil.isStringNotEmpty(title) ? title : "帮助中心");

        String url = getIntent().getStringExtra("HelpUrl");
        if (StringUtil.isStringEmpty(url)) {
            // Default URL shape is <help_center_html>?AppId=<app id>&ProductType=<product type>,
            // so the resource must hold a base URL without a query string of its own.
            url = getResources().getString(R.string.help_center_html) + "?AppId=" + BusiUtil.getAppId()
                    + "&ProductType=" + BusiUtil.getProductType();
            if (getIntent().getBooleanExtra("IsForQQ", false)) {
                // Appended with & because the default URL already has a query string; a
                // caller-supplied HelpUrl never gets the module id.
                url += "&ModuleId=" + HelpCenterModuleIdConstantForOrderPlus.Setting_Online;
            }
        }

        webView = findViewById(R.id.webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Every back key press is consumed here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
