// Stand-in for Xiaomi push (needs the vendor's push service); results would come by a receiver the app does not declare, so nothing is reported.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }
}
