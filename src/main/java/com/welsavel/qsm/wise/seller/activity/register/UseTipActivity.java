/*
 * Shows the service agreement, service.html under the shared agreement address, in a WebView.
 * mustLogin is cleared before super.onCreate, as in PrivacyActivity.
 */
package com.welsavel.qsm.wise.seller.activity.register;

import android.os.Bundle;
import android.webkit.WebView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 服务协议
 */
public class UseTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mustLogin = false;
        super.onCreate(savedInstanceState);
        // The layout must contain titleBar and webView views.
        setContentView(R.layout.activity_use_tip);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("服务协议");
        ((WebView) findViewById(R.id.webView)).loadUrl(PrivacyActivity.agreementUrl() + "service.html");
    }
}
