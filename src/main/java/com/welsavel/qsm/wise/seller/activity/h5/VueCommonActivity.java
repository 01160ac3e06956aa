/*
 * Hosts the page named by the MainUrl extra inside the help_center layout and copies each page
 * title into the title bar. A CommonBus holding this activity and the web view is exposed to page
 * script as SysClientJs through JsImplSysClient. Both the title-bar back button and the hardware
 * back key step back through web history first, and close the activity only when no history
 * remains.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.h5.CommonBus;
import com.welsavel.qsm.wise.seller.h5.JsImplSysClient;

/**
 * 打开 MainUrl 指定的活动页（如邀请好友），页面可调用 SysClientJs
 */
public class VueCommonActivity extends BaseActivity {
    private TitleBarView titleBar = null;
    private WebView webView = null;
    /**
     * Created with the activity; init links it to this activity and the web view before the
     * JavaScript interface is added and the page is loaded.
     */
    private final CommonBus mCommonBus = new CommonBus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center);
        init();
    }

    private void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setBtnLeftOnClickListener(v -> goBack());

        webView = findViewById(R.id.webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }
        });

        mCommonBus.setCommonActivity(this);
        mCommonBus.setCommonWebView(webView);
        webView.addJavascriptInterface(new JsImplSysClient(mCommonBus), "SysClientJs");
        webView.loadUrl(getIntent().getStringExtra("MainUrl"));
    }

    public void hideTitle() {
        titleBar.setVisibility(View.GONE);
    }

    public void showTitle() {
        titleBar.setVisibility(View.VISIBLE);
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
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
