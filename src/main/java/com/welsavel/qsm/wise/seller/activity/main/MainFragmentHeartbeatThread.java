package com.welsavel.qsm.wise.seller.activity.main;

import android.os.SystemClock;

/**
 * 定时线程，每5秒钟向主线程发送一次消息
 */
class MainFragmentHeartbeatThread extends Thread {

    final MainFragment fragment;

    MainFragmentHeartbeatThread(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The sleep comes before the send, so the first 198 message goes out about 5 s after start
        // and then every 5 s, until the fragment interrupts it in onDestroy. sendEmptyMessage runs
        // the handling on adHandler's own looper thread, not on this thread.
        while (!isInterrupted()) {
            SystemClock.sleep(5000);
            if (isInterrupted()) {
                break;
            }
            fragment.adHandler.sendEmptyMessage(198);
        }
    }
}
