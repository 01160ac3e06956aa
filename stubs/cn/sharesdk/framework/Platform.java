// Stand-in for the ShareSDK Platform (the real SDK needs the vendor's service and the WeChat/Kuaishou apps); here no client app is installed, so sign-in reports failure and isClientValid answers false.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        this.listener = l;
    }

    /** 客户端未安装：授权结果异步以失败报给监听者 */
    public void authorize() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + " 客户端未安装"));
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }

    /** 客户端是否可用，异步回调；此处没有客户端，总是 false */
    public void isClientValid(ShareSDKCallback<Boolean> cb) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onCallback(Boolean.FALSE));
    }
}
