/*
 * Initializes the ByteDance AppLog SDK at most once per process, and only when the channel name is
 * "抖音", passing that channel to InitConfig.
 */
package com.welsavel.qsm.app.core.utils;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.welsavel.qsm.app.core.common.AndroidUtil;

/**
 * 巨量引擎（抖音渠道）转化统计
 */
public class ByteDanceUtil {
    private static final String BYTEDANCE_APP_ID = "BYTEDANCE_APP_ID_PLACEHOLDER";
    private static boolean isInit = false;

    /**
     * 只在抖音渠道初始化，且只初始化一次；需在用户同意隐私协议后调用
     */
    public static void init(Context context) {
        String channel = AndroidUtil.getChannelName(context);
        if (isInit || !"抖音".equals(channel)) {
            return;
        }
        // Set before AppLog.init, so later calls return early even if init throws.
        isInit = true;
        AppLog.init(context, new InitConfig(BYTEDANCE_APP_ID, channel));
    }
}
