/*
 * Single-method callback that AsyncRequestUtil also uses for failure responses.
 */
package com.welsavel.qsm.app.core.common.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调：参数为服务器返回的完整报文（IsSuccess、RequstState、Message、Data）
 */
public interface SuccessCallBack {
    void onSuccess(JSONObject response) throws JSONException;
}
