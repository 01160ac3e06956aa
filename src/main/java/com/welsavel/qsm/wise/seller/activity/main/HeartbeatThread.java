package com.welsavel.qsm.wise.seller.activity.main;

import android.os.SystemClock;

class HeartbeatThread extends Thread {
    final ERPMainFragment fragment;

    HeartbeatThread(ERPMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs without end, sending message 198 to bannerHandler every 5 seconds (5*1000 ms). What
        // the message does is up to the handler.
        while (true) {
            SystemClock.sleep(5*1000);
            fragment.bannerHandler.sendEmptyMessage(198);
        }
    }
}
