// Stand-in for Umeng push (needs the vendor's push service); registration and alias report failure.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
    }

    /**
     * Always posts onFailure to the main looper, unlike Umeng's SDK, which can call onSuccess with
     * a device token.
     */
    public void register(UPushRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", "推送服务不可用"));
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMessage(false, "推送服务不可用，别名未设置"));
    }

    /** 没有推送服务，不会有消息交给处理者 */
    public void setMessageHandler(UmengMessageHandler messageHandler) {
    }
}
