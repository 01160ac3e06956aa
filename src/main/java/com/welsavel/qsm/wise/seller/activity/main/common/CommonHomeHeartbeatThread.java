package com.welsavel.qsm.wise.seller.activity.main.common;

import android.os.SystemClock;

/**
 * 定时线程，每5秒钟向主线程发送一次消息
 */
class CommonHomeHeartbeatThread extends Thread {

    final CommonHomeFragment fragment;

    CommonHomeHeartbeatThread(CommonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The sleep comes before the send, so the first 198 message goes out about 5 s after start
        // and then every 5 s, on handler's looper thread. The loop ends once the fragment is no
        // longer added.
        while (fragment.isAdded()) {
            SystemClock.sleep(5000);
            if (!fragment.isAdded()) {
                break;
            }
            fragment.handler.sendEmptyMessage(198);
        }
    }
}
