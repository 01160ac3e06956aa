// Stand-in for ByteDance AppLog (an analytics service, absent here); starting it reports nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static void init(Context context, InitConfig config) {
    }
}
