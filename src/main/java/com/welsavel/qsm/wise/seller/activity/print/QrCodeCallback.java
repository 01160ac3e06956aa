/*
 * Success callback for one label's mini-program code request. It keeps that request's context and
 * forwards it, together with the response, to LabelPrintConfirmActivity.onQrCodeResponse. All
 * requests in a batch share one image map and one counter array.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.bluetooth.BluetoothDevice;

import com.welsavel.qsm.app.core.common.net.SuccessCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签打印时请求商品小程序码的回调：把返回的二维码地址交回打印确认页，同一批请求共用图片表和计数
 */
public class QrCodeCallback implements SuccessCallBack {

    private final LabelPrintConfirmActivity activity;

    private final Map<String, String> localImageMap;

    /**
     * Position of this request's label within the batch.
     */
    private final int index;

    /**
     * A one-element array, so every callback of a batch holds a reference to the same count.
     */
    private final int[] readyCount;

    private final BluetoothDevice device;

    public QrCodeCallback(LabelPrintConfirmActivity activity, Map<String, String> localImageMap, int index,
                          int[] readyCount, BluetoothDevice device) {
        this.activity = activity;
        this.localImageMap = localImageMap;
        this.index = index;
        this.readyCount = readyCount;
        this.device = device;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        activity.onQrCodeResponse(localImageMap, index, readyCount, device, response);
    }
}
