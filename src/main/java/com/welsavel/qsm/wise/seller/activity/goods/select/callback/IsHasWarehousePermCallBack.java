/*
 * Receives the Data array from the permission query, and parsing it may throw JSONException.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查询用户是否有仓库权限的回调，data为返回的Data
 */
public interface IsHasWarehousePermCallBack {
    void load(JSONArray data) throws JSONException;
}
