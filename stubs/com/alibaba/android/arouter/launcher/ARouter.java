// Stand-in for ARouter's launcher (the real init scans the installed APK for generated route tables, which this build has none of); the project never navigates through it.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

public class ARouter {
    public static void openLog() {
    }

    public static void openDebug() {
    }

    /** 没有路由表可装，什么也不做 */
    public static void init(Application application) {
    }
}
