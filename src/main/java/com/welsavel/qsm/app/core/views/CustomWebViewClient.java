/*
 * Chooses where each link the page follows is opened. Web links are reloaded in the same view, and
 * any other scheme goes to a system ACTION_VIEW intent.
 */
package com.welsavel.qsm.app.core.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * http/https 链接在当前 WebView 中打开，其他协议（tel:、mailto: 等）交给系统中能处理的应用
 */
public class CustomWebViewClient extends WebViewClient {
	private Context context;

	public CustomWebViewClient(Context context) {
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			view.loadUrl(url);
			// Returning true tells the view not to load the URL itself, so the explicit loadUrl is
			// the only load.
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// This flag is needed because the stored context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}
}
