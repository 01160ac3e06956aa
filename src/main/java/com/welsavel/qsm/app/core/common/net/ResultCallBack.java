/*
 * Two-way callback whose methods receive the whole response and may throw JSONException, which
 * AsyncRequestUtil logs instead of passing on.
 */
package com.welsavel.qsm.app.core.common.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调：IsSuccess 为 true 时调用 onSuccess，否则调用 onError，参数均为服务器返回的完整报文
 */
public interface ResultCallBack {
    void onSuccess(JSONObject response) throws JSONException;

    void onError(JSONObject response) throws JSONException;
}
