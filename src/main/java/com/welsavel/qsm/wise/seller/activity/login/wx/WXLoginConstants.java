/*
 * Supplies the WeChat open platform app id, read from the wx_app_id string resource through the
 * application context on every call.
 */
package com.welsavel.qsm.wise.seller.activity.login.wx;

import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;

/**
 * 微信登录相关常量
 */
public class WXLoginConstants {

    /**
     * 微信开放平台的AppId，取自资源 wx_app_id
     */
    public static String getAppId() {
        return JoyinWiseApplication.getContext().getString(R.string.wx_app_id);
    }
}
