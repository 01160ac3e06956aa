/*
 * Web chrome client for the imported web view SDK that answers JavaScript alerts without showing
 * them; the activity given to the constructor is not kept.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class SilentWebChromeClient extends WebChromeClient {
    SilentWebChromeClient(HouseholdMyStorePageActivity activity) {
        super();
    }

    // Suppresses JS alert dialogs
    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        // Confirming lets the page script continue as if OK were pressed, and returning true marks
        // the alert as handled so no dialog appears.
        jsResult.confirm();
        return true;
    }
}
