// Stand-in for Huawei Scan Kit's camera scan view (needs a camera and the kit's native decoder); there is no camera, so a code reaches the callback only through deliverScan, and only while the view is scanning.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private OnResultCallback callback;
    /** 介于 onStart/onResume/resumeContinuouslyScan 与 onPause/onStop/onDestroy/pauseContinuouslyScan 之间 */
    private boolean scanning;

    public RemoteView(Context context) {
        super(context);
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 相机读到一个码：扫描中且有回调时交给回调，返回是否已交出。
     */
    public boolean deliverScan(String code) {
        if (!scanning || callback == null) {
            return false;
        }
        callback.onResult(new HmsScan[]{new HmsScan(code)});
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
        scanning = true;
    }

    public void onResume() {
        scanning = true;
    }

    public void onPause() {
        scanning = false;
    }

    public void onStop() {
        scanning = false;
    }

    public void onDestroy() {
        scanning = false;
    }

    /** 没有闪光灯可开 */
    public boolean switchLight() {
        return false;
    }

    public void pauseContinuouslyScan() {
        scanning = false;
    }

    public void resumeContinuouslyScan() {
        scanning = true;
    }
}
