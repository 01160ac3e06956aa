/*
 * Suppresses JavaScript alert dialogs in the store page web view: onJsAlert confirms the result
 * itself and returns true, so no dialog is shown.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 拦截alert提示, 屏蔽掉
 */
class MyStoreWebChromeClient extends WebChromeClient {

    MyStoreWebChromeClient(MyStorePageActivity activity) {

    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // 不显示任何页面的对话框
        result.confirm();
        return true;
    }
}
