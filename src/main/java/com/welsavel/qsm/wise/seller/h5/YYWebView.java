/*
 * Keeps one shared X5 web view for H5WebActivity. The constructor configures it, registers three
 * JavaScript bridges over one CommonBus and loads the Vue page, and init attaches the activity,
 * title view and printer afterwards. A chrome client answers JavaScript alerts and confirms
 * without showing dialogs and grants permissions only to the app's origin. The static isAppOrigin
 * compares against the URL this class stores and gates login-data injection in both web views.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.print.PrintUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5HotFixUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5TitleView;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;

import java.io.File;

public class YYWebView extends WebView {
    public boolean pageIsLoadFinish = false;
    private H5WebActivity h5activity = null;
    private final CommonBus mCommonBus = new CommonBus();

    private static YYWebView yyWebView;
    private static String URL;

    /**
     * Lazily builds one view from the first caller's context; later calls return it and ignore
     * their own context until clear().
     */
    public static YYWebView getInstance(Context context) {
        if (yyWebView == null) {
            synchronized (YYWebView.class) {
                if (yyWebView == null) {
                    yyWebView = new YYWebView(context);
                }
            }
        }

        return yyWebView;
    }

    public YYWebView(Context context) {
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
        // Skipped whenever LogUtil.isReal() returns true.
        if (android.os.Build.VERSION.SDK_INT >= 19 && !LogUtil.isReal()) {
            // 4.4及以上版本才生效
            WebView.setWebContentsDebuggingEnabled(true);//启用调试模式
        }

        if (this.getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalScrollBarEnabled(false);
            getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
        }

        // Static field read by isAppOrigin, so constructing this view also sets the origin that
        // YYOtherWebView checks against.
        URL = H5HotFixUtil.getVueFile();

        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Restores image loading and the cache-first mode that shouldOverrideUrlLoading
                // switched off for the navigation.
                webView.getSettings().setBlockNetworkImage(false);
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                LogUtil.d(BusiUtil.Log_Tag, "当前访问的URL：" + s);
                try {
                    // Login data goes only to pages whose scheme, host and port match URL; a
                    // local-file URL also needs index.html to be present under H5HotFixUtil.PATH.
                    if (H5WebActivity.shouldInitLoginData && isAppOrigin(Uri.parse(s))) {
                        File indexFile = new File(H5HotFixUtil.PATH + "vue/index.html");
                        if (URL.indexOf("file") > -1) {
                            if (indexFile.exists()) {
                                YYWebView.this.loadUrl(String.format("javascript:setLoginData('%s')",
                                        H5WebActivity.jsString(UserLoginInfo.getInstances().getLoginData().toString())));
                            }
                        } else {
                            YYWebView.this.loadUrl(String.format("javascript:setLoginData('%s')", H5WebActivity.jsString(UserLoginInfo.getInstances().getLoginData().toString())));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set after every finished load, even if the injection threw and the error was
                // only printed.
                pageIsLoadFinish = true;
            }

            // Returning false hands the load back to the view; meanwhile network images are
            // blocked and the cache is skipped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.getSettings().setBlockNetworkImage(true);
                //设置缓存
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                return false;
            }

        });

        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                // Confirming resolves the page's alert() call at once, so scripts continue without
                // any dialog.
                jsResult.confirm();
                return true; // 返回true：不弹JsAlert，返回false：调用JsAlert
            }

            // The page's confirm() always receives false.
            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                jsResult.cancel(); // 不弹框，用户未确认
                return true; // 返回true：不弹JsConfirm，返回false：调用JsConfirm
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Below API 21 the request is neither granted nor denied.
                if (Build.VERSION.SDK_INT >= 21) {
                    // Grants every requested resource, such as camera or microphone, when the
                    // origin matches the app page; any other origin is denied.
                    if (isAppOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                super.onPermissionRequestCanceled(request);
            }
        });


        initJsImpl();
        LogUtil.d("H5Url", URL);
        // A local-file page loads only if index.html exists; otherwise nothing is loaded and only
        // a log line notes it.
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
     * Package-visible handle to the sale bridge, the only bridge kept as a field.
     */
    JsImplSale mSaleJsImpl;

    /**
     * Compares scheme and host case-insensitively and port exactly: 'HTTP' and 'http' match, but a
     * missing port (-1) differs from 8080, and a null origin or unset URL gives false.
     */
    static boolean isAppOrigin(Uri origin) {
        if (origin == null || URL == null) {
            return false;
        }
        Uri app = Uri.parse(URL);
        String originScheme = origin.getScheme() == null ? null : origin.getScheme().toLowerCase();
        String appScheme = app.getScheme() == null ? null : app.getScheme().toLowerCase();
        String originHost = origin.getHost() == null ? null : origin.getHost().toLowerCase();
        String appHost = app.getHost() == null ? null : app.getHost().toLowerCase();
        return TextUtils.equals(originScheme, appScheme)
                && TextUtils.equals(originHost, appHost)
                && origin.getPort() == app.getPort();
    }

    /**
     * All three bridges get the same CommonBus, so whatever init stores there is visible to each
     * of them.
     */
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
        h5activity.finish();
    }

    //屏蔽返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key stops here: it is not passed to the web content, and false is returned.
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
     * Must run before closeH5Activity; links the activity, title view, this view and a PrintUtil
     * built on the activity into the shared bus.
     */
    public void init(H5TitleView h5TitleView, H5WebActivity h5Activity) {
        this.h5activity = h5Activity;
        mCommonBus.setH5tvTitle(h5TitleView);
        mCommonBus.setActivity(h5Activity);
        mCommonBus.setYYWebView(this);
        PrintUtil printUtil = new PrintUtil(h5Activity, h5Activity);
        mCommonBus.setPrintUtil(printUtil);
    }

    /**
     * Re-arms login injection and drops the singleton so the next getInstance builds a new view;
     * the old one is not destroyed here.
     */
    public static void clear() {
        H5WebActivity.shouldInitLoginData = true;
        yyWebView = null;
    }
}
