// Stand-in for ByteDance AppLog's event helper (an analytics service, absent here); events are dropped.
package com.bytedance.applog.game;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
    }
}
