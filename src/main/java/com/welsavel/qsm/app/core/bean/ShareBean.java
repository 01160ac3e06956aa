/*
 * Holds share parameters that Gson parses from a page's JSON, with the capitalized JSON keys
 * mapped to fields through SerializedName.
 */
package com.welsavel.qsm.app.core.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 页面传来的分享参数
 */
public class ShareBean {
    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;
    @SerializedName("ImgUrl")
    private String imgUrl;
    // 分享后回调的js函数名
    @SerializedName("CallBack")
    private String callBack;

    public static ShareBean objectFromData(String str) {
        // Keys absent from the JSON leave their fields null, and malformed JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(str, ShareBean.class);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCallBack() {
        return callBack;
    }
}
