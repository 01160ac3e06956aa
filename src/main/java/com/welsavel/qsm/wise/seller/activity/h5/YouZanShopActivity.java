/*
 * Shows a web page, whose address comes in the "YouZanUrl" intent extra, inside a configured X5
 * WebView after clearing stored cookies, and passes payment deep links to outside apps. onCreate
 * must set the layout before init, because init looks up the WebView and title bar by id. The
 * hardware back key and the title bar's left button both call goBack, which walks the WebView
 * history before closing. Both close paths set result code 21 with a "className" extra only when
 * the intent's "IsFromPDA" flag is true.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.scan.ScanActivity;

public class YouZanShopActivity extends BaseActivity {
    /**
     * Assigned in init and read by goBack; onCreate runs init first, so the back key always finds
     * it set.
     */
    private WebView mView = null;
    private TitleBarView titleBar = null;

    private void init() {
        mView = findViewById(R.id.view);

        mView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mView.getSettings().setJavaScriptEnabled(true);
        mView.getSettings().setSaveFormData(false);

        mView.getSettings().setSavePassword(false);

        mView.getSettings().setSupportZoom(false);

        mView.getSettings().setDomStorageEnabled(true);

        mView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mView.getSettings().setUseWideViewPort(true);

        mView.getSettings().setAllowFileAccess(true);

        mView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // LOAD_NO_CACHE sends every load to the network, and the cookie removal below means the
        // page also starts with no stored cookies.
        mView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Any exception from cookie setup is only printed, so the page still loads if clearing
        // cookies fails.
        try {
            CookieSyncManager.createInstance(baseAct.getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.setWebChromeClient(new WebChromeClient());

        // If the extra is missing, getStringExtra returns null and that null goes to loadUrl
        // unchanged.
        String url = getIntent().getStringExtra("YouZanUrl");

        mView.loadUrl(url);
        mView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil.d(TAG, "url=" + url);
                if (url.startsWith("http") || url.startsWith("weixin") || url.startsWith("alipays")){
                    if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi/startApp?") ) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        if (Build.VERSION.SDK_INT < 26) {
                            view.loadUrl(url);
                            return true;
                        }else{
                          return super.shouldOverrideUrlLoading(view, url);
                        }
                    }
                }

                return true;
            }

            // Any SSL error cancels the load instead of proceeding.
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });

        titleBar = findViewById(R.id.titleBar);

        // Shares goBack with the hardware back key, so both step through page history before
        // closing.
        titleBar.setBtnLeftOnClickListener(view -> {
            goBack();
        });
        titleBar.setTitle("示例商城");
        // Closes at once without walking the history. Unlike goBack, it reports this class's name,
        // not ScanActivity's, in the result.
        titleBar.setBtnRightSecond(R.drawable.title_close_btn, view -> {
            if (getIntent().getBooleanExtra("IsFromPDA", false)) {
                Intent intent = new Intent();
                intent.putExtra("className", YouZanShopActivity.class.getName());
                setResult(21, intent);
            }
            finish();
        }, "关闭");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youzan_shop);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and goBack
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Steps back one page while the WebView has history. When none is left, it finishes, first
     * setting result code 21 with ScanActivity's class name when the intent had IsFromPDA set to
     * true.
     */
    private void goBack() {
        if (mView.canGoBack()) {
            mView.goBack();
        } else {
            if (getIntent().getBooleanExtra("IsFromPDA", false)) {
                Intent intent = new Intent();
                intent.putExtra("className", ScanActivity.class.getName());
                setResult(21, intent);
            }
            finish();
        }
    }

}
