/*
 * Enables JavaScript, DOM storage and file access, exposes JsImplSysClient to the page as
 * SysClientJs, and loads the local Vue index when its file exists. Both flags are public fields
 * for callers. Only pageIsLoadFinish is changed here, and it is set when any page finishes
 * loading.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5HotFixUtil;
import com.welsavel.qsm.wise.seller.h5.JsImplSysClient;

import java.io.File;

/**
 * 单独加载本地Vue页面包的WebView（AI浮窗使用），每次使用时新建。
 * 页面加载完成前不能执行js，调用方据 pageIsLoadFinish 判断。
 */
public class SelfWebview extends WebView {
	// 页面是否已加载完成
	public boolean pageIsLoadFinish = false;
	// 是否还需要向页面设置登录信息
	public boolean shouldInitLoginData = true;

	public SelfWebview(Context context) {
		super(context);
		WebSettings localSettings = this.getSettings();
		localSettings.setJavaScriptEnabled(true);
		localSettings.setUseWideViewPort(true);
		localSettings.setDomStorageEnabled(true);
		localSettings.setAllowFileAccess(true);

		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String s) {
				super.onPageFinished(webView, s);
				pageIsLoadFinish = true;
			}
		});

		// 不绑定界面（没有CommonBus），JsImplSysClient 的请求结果改由引用本WebView的 selfWebView 接收
		this.addJavascriptInterface(new JsImplSysClient(), "SysClientJs");

		// When the file is missing, nothing is loaded, so pageIsLoadFinish stays false.
		if (new File(H5HotFixUtil.PATH + "vue/index.html").exists()) {
			this.loadUrl(H5HotFixUtil.getVueFile());
		} else {
			LogUtil.d("SelfWebview", "本地vue文件不存在");
		}
	}
}
