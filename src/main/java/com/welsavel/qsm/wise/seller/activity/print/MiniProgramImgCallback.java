/*
 * One callback is created per label product, and all of them share dataMap and the one-element
 * count array. Each success adds that product's code image address to the map and raises the
 * shared count. The callback that brings the count up to the number of products hands the map to
 * downloadProductImages.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.bluetooth.BluetoothDevice;

import com.welsavel.qsm.app.core.common.net.SuccessCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签打印时取一个商品的小程序码：把图片地址按小写商品 id 存入共用的 dataMap，计数加一；
 * 所有商品都取到后开始下载图片并打印。
 */
class MiniProgramImgCallback implements SuccessCallBack {
    private final BluetoothActivity activity;
    private final Map<String, String> dataMap;
    private final int index;
    /**
     * An array, so that every callback created with it updates the same counter.
     */
    private final int[] count;
    private final BluetoothDevice bluetoothDevice;

    MiniProgramImgCallback(BluetoothActivity activity, Map<String, String> dataMap, int index, int[] count, BluetoothDevice bluetoothDevice) {
        this.activity = activity;
        this.dataMap = dataMap;
        this.index = index;
        this.count = count;
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("Data");
        // The product at this callback's index supplies the key, lowercased.
        dataMap.put(activity.labelPrintModels.get(index).getProductId().toLowerCase(), data.getString("QRCodeImageUrl"));
        count[0] = count[0] + 1;
        // If some request never succeeds, the count stays below the list size and no download
        // starts.
        if (count[0] == activity.labelPrintModels.size()) {
            activity.downloadProductImages(dataMap, bluetoothDevice);
        }
    }
}
