/*
 * Wraps android.util.Log so that every call writes only while the build flag LOG_DEBUG is true.
 * With it false nothing is logged, and isReal reports that state as the production case.
 */
package com.welsavel.qsm.app.core.common;

import android.util.Log;

import com.welsavel.qsm.wise.BuildConfig;

/**
 * 日志工具：BuildConfig.LOG_DEBUG 为 false（正式环境）时不输出日志
 */
public class LogUtil {

    /**
     * 是否正式环境
     */
    public static boolean isReal() {
        return !BuildConfig.LOG_DEBUG;
    }

    /**
     * Arguments are still built by the caller when logging is off, so string concatenation in a
     * call costs time either way.
     */
    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * 显示请求、返回报文等调试信息
     */
    public static void show(String tag, String msg) {
        // Writes at info level, exactly as i does.
        if (BuildConfig.LOG_DEBUG) {
            Log.i(tag, msg);
        }
    }
}
