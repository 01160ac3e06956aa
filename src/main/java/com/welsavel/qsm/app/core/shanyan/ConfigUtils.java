/*
 * Supplies the ShanYan authorization page's UI configuration, building a new default
 * ShanYanUIConfig on every call.
 */
package com.welsavel.qsm.app.core.shanyan;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 闪验授权页的界面配置
 */
public class ConfigUtils {

    /**
     * 授权页使用闪验的默认界面
     */
    public static ShanYanUIConfig getUiConfig(Context context) {
        return new ShanYanUIConfig();
    }
}
