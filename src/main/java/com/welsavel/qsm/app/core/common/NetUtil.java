/*
 * Performs blocking GET requests through one shared OkHttp client and hands back the response body
 * as a stream.
 */
package com.welsavel.qsm.app.core.common;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * 网络请求
 */
public class NetUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GET 请求地址，返回响应内容的输入流，由调用方关闭。响应码不是 2xx 时抛出 IOException
     */
    public InputStream request(String url) throws IOException {
        // execute() blocks until the response arrives, so callers must be off the main thread.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        // The failed body is closed here because the caller never receives it; on success, closing
        // the returned stream is the caller's job.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("请求失败：" + response.code() + " " + url);
        }
        return response.body().byteStream();
    }
}
