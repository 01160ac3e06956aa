/*
 * Shows the web page named by the AdUrl extra, with JavaScript and DOM storage on, and the title
 * bar follows the page title. The title bar's back button and the device back key both use goBack.
 * goBack steps back through the page history and closes the screen only when there is no earlier
 * page.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 活动广告页：打开 AdUrl 指定的网页，标题为网页标题
 */
public class AdActivity extends BaseActivity {
    private WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center);
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setBtnLeftOnClickListener(v -> goBack());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }
        });
        // A plain WebViewClient keeps link navigation inside this view, which builds the history
        // that goBack steps through.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("AdUrl"));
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
            // Returning true consumes the back key so the default handling does not close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
