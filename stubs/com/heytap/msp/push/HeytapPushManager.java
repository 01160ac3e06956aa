// Stand-in for HeyTap (OPPO) push (needs the vendor's push service on an OPPO-family phone); registration reports an error.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        String pkg = context.getPackageName();
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(-1, "推送服务不可用", pkg, null));
    }
}
