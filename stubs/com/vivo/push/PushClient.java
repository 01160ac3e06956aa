// Stand-in for vivo push (needs the vendor's push service on a vivo phone); every request reports failure.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.listener.IPushQueryActionListener;

public class PushClient {
    /** 非 0 即失败 */
    private static final int FAILED = -1;
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize(PushConfig config) {
    }

    /**
     * Each request here posts FAILED to the main looper, unlike vivo's service, which answers 0 on
     * success.
     */
    public void bindAlias(String alias, IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(FAILED));
    }

    public void turnOnPush(IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(FAILED));
    }

    public void getRegId(IPushQueryActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail(FAILED));
    }
}
