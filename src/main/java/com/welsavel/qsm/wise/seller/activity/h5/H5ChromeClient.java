/*
 * Passes WebView page events to H5WebActivity. A file-chooser request stores its callback on the
 * activity and opens either the choice panel or the camera, and JavaScript alerts are confirmed at
 * once without a dialog.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.welsavel.qsm.app.core.activity.BaseActivity;

class H5ChromeClient extends WebChromeClient {
    private final H5WebActivity activity;

    H5ChromeClient(H5WebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // The activity answers the page later through this stored callback.
        this.activity.mUploadMessages = callback;
        // 非仅拍照时弹出选择面板，否则直接拍照
        if ("0".equals(BaseActivity.onlyPhoto)) {
            this.activity.mDialogShowContextPad.show();
        } else {
            this.activity.takePhoto();
        }

        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once lets the page's script carry on.
        result.confirm();
        return true;
    }
}
