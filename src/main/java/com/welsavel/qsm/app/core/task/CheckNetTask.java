/*
 * Checks whether the server can be reached by POSTing an empty JSON object to the check endpoint
 * on the AsyncTask background thread. The result is stored in the application's static flag and
 * also returned to onPostExecute. Only an HTTP 200 whose JSON body has IsSuccess set to true
 * counts as reachable. Any other status, a missing key, unparsable JSON or a thrown exception
 * leaves the result false.
 */
package com.welsavel.qsm.app.core.task;

import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 检测服务器是否可以通信，结果写入 JoyinWiseApplication.setServer_can_connection
 */
public class CheckNetTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        boolean canConnection = false;
        try {
            OkHttpClient client = new OkHttpClient();
            // Ten-second connect and read limits cap how long the probe blocks. A timeout is
            // caught below and gives false.
            client.setConnectTimeout(10, TimeUnit.SECONDS);
            client.setReadTimeout(10, TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(APPConstants.WEB_ROOT + APPUrl.URL_User_CheckServerCanUse)
                    .post(RequestBody.create(APPConstants.JSON, "{}"))
                    .build();
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                canConnection = new JSONObject(response.body().string()).optBoolean("IsSuccess", false);
            } else {
                // A non-200 body is closed without being read, which releases the connection.
                response.body().close();
            }
        } catch (Exception e) {
            LogUtil.e("CheckNetTask", "服务器连接失败：" + e.getMessage());
        }
        // Runs after both success and failure, so every probe overwrites the flag.
        JoyinWiseApplication.setServer_can_connection(canConnection);
        return canConnection;
    }
}
