/*
 * Keeps one shared X5 web view for H5OtherWebActivity. The constructor configures it, registers
 * three JavaScript bridges over one CommonBus and loads the Vue page. init later attaches the
 * activity, title view and printer to that bus. While H5OtherWebActivity.shouldInitLoginData is
 * set, each finished app-origin page gets the user's login data through setLoginData.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.print.PrintUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5HotFixUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5TitleView;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;

import java.io.File;

public class YYOtherWebView extends WebView {
    /**
     * Set true at the end of every onPageFinished, whether or not login data was injected.
     */
    public boolean pageIsLoadFinish = false;
    private H5OtherWebActivity h5OhterActivity = null;
    private final CommonBus mCommonBus = new CommonBus();

    private static YYOtherWebView yyWebView;
    private static String URL;

    /**
     * Builds the view with the first caller's context and returns that same view to every later
     * caller until clear() runs.
     */
    public static YYOtherWebView getInstance(Context context) {
        if (yyWebView == null) {
            synchronized (YYOtherWebView.class) {
                if (yyWebView == null) {
                    yyWebView = new YYOtherWebView(context);
                }
            }
        }

        return yyWebView;
    }

    public YYOtherWebView(Context context) {
        super(context);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings localSettings = this.getSettings();
        localSettings.setJavaScriptEnabled(true);
        localSettings.setUseWideViewPort(true);
        localSettings.setLoadWithOverviewMode(false);
        localSettings.setSupportZoom(true);
        localSettings.setLoadsImagesAutomatically(true);
        localSettings.setDomStorageEnabled(true);
        localSettings.setAllowFileAccess(true);

        if (this.getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalScrollBarEnabled(false);
            getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
        }

        URL = H5HotFixUtil.getVueFile();

        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Undoes what shouldOverrideUrlLoading set for the navigation: blocked network
                // images load now, and cached content is preferred again.
                webView.getSettings().setBlockNetworkImage(false);
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                LogUtil.d(BusiUtil.Log_Tag, "当前访问的URL：" + s);
                try {
                    // The origin is matched by YYWebView.isAppOrigin against the URL that
                    // YYWebView stored, so the check is false until a YYWebView has been
                    // constructed.
                    if (H5OtherWebActivity.shouldInitLoginData && YYWebView.isAppOrigin(Uri.parse(s))) {
                        File indexFile = new File(H5HotFixUtil.PATH + "vue/index.html");
                        // For a local file page, login data is injected only when the Vue
                        // index.html bundle is present under H5HotFixUtil.PATH.
                        if (URL.indexOf("file") > -1) {
                            if (indexFile.exists()) {
                                YYOtherWebView.this.loadUrl(String.format("javascript:setLoginData('%s')",
                                        H5WebActivity.jsString(UserLoginInfo.getInstances().getLoginData().toString())));
                            }
                        } else {
                            YYOtherWebView.this.loadUrl(String.format("javascript:setLoginData('%s')", H5WebActivity.jsString(UserLoginInfo.getInstances().getLoginData().toString())));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pageIsLoadFinish = true;
            }

            // Returning false lets the view load the new URL itself; until onPageFinished restores
            // them, network images stay blocked and the cache is bypassed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.getSettings().setBlockNetworkImage(true);
                //设置缓存
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                return false;
            }
        });

        initJsImpl();
        LogUtil.d("H5Url", URL);
        // A local-file URL loads only if index.html exists; otherwise the view stays blank and
        // only a log line records it.
        if (URL.indexOf("file") > -1) {
            File indexFile = new File(H5HotFixUtil.PATH + "vue/index.html");
            if (indexFile.exists()) {
                LogUtil.d(BusiUtil.Log_Tag, "本地vue文件已存在");
                this.loadUrl(URL);
            } else {
                LogUtil.d(BusiUtil.Log_Tag, "本地vue文件不存在");
            }
        } else {
            this.loadUrl(URL);
        }
    }

    /**
     * Package-visible, unlike the other two bridges, so the sale bridge can be reached directly.
     */
    JsImplSale mSaleJsImpl;

    private void initJsImpl() {
        this.addJavascriptInterface(new JsImplSysClient(mCommonBus), "SysClientJs");
        this.addJavascriptInterface(new JsImplProduct(mCommonBus), "ProductJsImpl");
        this.mSaleJsImpl = new JsImplSale(mCommonBus);
        this.addJavascriptInterface(this.mSaleJsImpl, "SaleJsImpl");
    }

    /**
     * 暴露给ACTIVITY:关闭VUEACTIVITY
     */
    public void closeH5Activity() {
        // Depends on init having stored the activity; before that the field is null.
        h5OhterActivity.finish();
    }

    //屏蔽返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is not passed to the web content, and false tells the caller it was not
        // handled here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    public String getBackListenerName() {
        return mCommonBus.getBackListenerName();
    }

    public String getJsFunctionName() {
        return mCommonBus.getJsFunctionName();
    }

    /**
     * Wires the activity, title view, this view and a new PrintUtil into the bus that all three
     * bridges share.
     */
    public void init(H5TitleView h5TitleView, H5OtherWebActivity h5Activity) {
        this.h5OhterActivity = h5Activity;
        mCommonBus.setH5tvTitle(h5TitleView);
        mCommonBus.setOtherActivity(h5Activity);
        mCommonBus.setYYOtherWebView(this);
        PrintUtil printUtil = new PrintUtil(h5Activity, h5Activity);
        mCommonBus.setPrintUtil(printUtil);
    }

    /**
     * The next getInstance then builds a fresh view, and login data is injected again; the old
     * view is not destroyed here.
     */
    public static void clear() {
        H5OtherWebActivity.shouldInitLoginData = true;
        yyWebView = null;
    }
}
