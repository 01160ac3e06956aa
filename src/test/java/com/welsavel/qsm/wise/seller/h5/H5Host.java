package com.welsavel.qsm.wise.seller.h5;

import android.content.Intent;
import android.webkit.WebView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the web container's tests share: a logged-in app (which fetched the page bundle), and the web engine that
 * Robolectric's WebView stands for (it loads nothing, so the test reports the page as loaded, as the engine would).
 */
final class H5Host {
    private H5Host() {
    }

    /** Robolectric's WebView keeps only the last URL; this one keeps every URL and script the app gives the page. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> loaded = new CopyOnWriteArrayList<>();

        @Override
        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }

        /** The scripts given to the page, one a line. */
        String scripts() {
            return String.join("\n", loaded);
        }
    }

    /**
     * Logs in as the admin from the launcher on a fresh install: the app fetches the page bundle from the stand-in
     * before it opens the main screen. Returns the screen that pages are started from.
     */
    static BaseActivity logIn() {
        return logIn("13800000000");
    }

    static BaseActivity logIn(String account) {
        // a new process shows any toast; this one may still hold the last toast of an earlier test (AndroidUtil repeats none within 2 s)
        ReflectionHelpers.setStaticField(AndroidUtil.class, "oldMsg", null);
        TestSupport.logInFromLauncher(account);
        return BaseActivity.baseAct;
    }

    /** Starts H5WebActivity with the intent, lets the bundle finish loading and waits until the app sent the page to its path. */
    static H5WebActivity open(Intent intent) {
        return open(Robolectric.buildActivity(H5WebActivity.class, intent).setup());
    }

    /** The same for a screen the test will close (its controller). */
    static H5WebActivity open(ActivityController<H5WebActivity> screen) {
        H5WebActivity activity = screen.get();
        WebView view = (WebView) YYWebView.getInstance(activity).getView();
        engine().getWebViewClient().onPageFinished(view, view.getUrl());
        TestSupport.waitFor("page path", () -> engine().scripts().contains("toPage"));
        return activity;
    }

    /** The system WebView inside the app's X5 web view (X5 falls back to it here). */
    static RecordingWebView engine() {
        return Shadow.extract(YYWebView.getInstance(BaseActivity.baseContext).getView());
    }

    static JsImplSysClient page() {
        return (JsImplSysClient) engine().getJavascriptInterface("SysClientJs");
    }
}
