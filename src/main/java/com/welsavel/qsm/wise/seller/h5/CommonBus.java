/*
 * Holds the state shared by one WebView screen and its JS interface. This covers the host activity
 * (one of three kinds), the WebView (one of three kinds), the title bar, the print helper and the
 * names of JS callback functions. Every field starts null except backListenerName, so readers must
 * expect null for whichever kinds were never set. The only behaviour is showing or hiding the
 * title bar, which does nothing until setH5tvTitle is called.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.welsavel.qsm.app.core.print.PrintUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5TitleView;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.VueCommonActivity;

/**
 * 一个WebView与其JS接口共用的对象：所在界面、WebView、标题栏、打印工具，以及页面注册的回调函数名
 */
public class CommonBus {
    /**
     * These are three separate activity fields, and nothing here keeps them consistent, so each
     * getter may return null.
     */
    private H5WebActivity activity;
    private H5OtherWebActivity otherActivity;
    private VueCommonActivity commonActivity;
    private YYWebView yyWebView;
    private YYOtherWebView yyOtherWebView;
    private WebView commonWebView;
    private H5TitleView h5tvTitle;
    private PrintUtil printUtil;
    // 扫码、选择联系人、拍照等结果回传的js函数名
    private String jsFunctionName;
    // 返回键触发的js函数名
    private String backListenerName = "goback";

    public H5WebActivity getActivity() {
        return activity;
    }

    public void setActivity(H5WebActivity activity) {
        this.activity = activity;
    }

    public H5OtherWebActivity getOtherActivity() {
        return otherActivity;
    }

    public void setOtherActivity(H5OtherWebActivity otherActivity) {
        this.otherActivity = otherActivity;
    }

    public VueCommonActivity getCommonActivity() {
        return commonActivity;
    }

    public void setCommonActivity(VueCommonActivity commonActivity) {
        this.commonActivity = commonActivity;
    }

    public YYWebView getYYWebView() {
        return yyWebView;
    }

    public void setYYWebView(YYWebView yyWebView) {
        this.yyWebView = yyWebView;
    }

    public YYOtherWebView getYYOtherWebView() {
        return yyOtherWebView;
    }

    public void setYYOtherWebView(YYOtherWebView yyOtherWebView) {
        this.yyOtherWebView = yyOtherWebView;
    }

    public WebView getCommonWebView() {
        return commonWebView;
    }

    public void setCommonWebView(WebView commonWebView) {
        this.commonWebView = commonWebView;
    }

    public H5TitleView getH5tvTitle() {
        return h5tvTitle;
    }

    public void setH5tvTitle(H5TitleView h5tvTitle) {
        this.h5tvTitle = h5tvTitle;
    }

    public PrintUtil getPrintUtil() {
        return printUtil;
    }

    public void setPrintUtil(PrintUtil printUtil) {
        this.printUtil = printUtil;
    }

    public String getJsFunctionName() {
        return jsFunctionName;
    }

    public void setJsFunctionName(String jsFunctionName) {
        // One field holds the pending result callback, so a new name replaces the earlier one even
        // if that result has not come back yet.
        this.jsFunctionName = jsFunctionName;
    }

    public String getBackListenerName() {
        return backListenerName;
    }

    public void setBackListenerName(String backListenerName) {
        // The default is "goback" until a page registers another name.
        this.backListenerName = backListenerName;
    }

    /**
     * 隐藏所在界面的标题栏
     */
    public void hideTitleBar() {
        // With no title bar set, this and showTitleBar do nothing.
        if (h5tvTitle != null) {
            h5tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所在界面的标题栏
     */
    public void showTitleBar() {
        if (h5tvTitle != null) {
            h5tvTitle.setVisibility(View.VISIBLE);
        }
    }
}
