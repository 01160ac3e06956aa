/*
 * Receives the raw Data value, so implementations must check its type and may throw JSONException.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

import org.json.JSONException;

/**
 * 获取商品分类的回调，data为返回的Data（分类列表为JSONArray，顶级分类为JSONObject）
 */
public interface GetProductClassCallBack {
    void onLoad(Object data) throws JSONException;
}
