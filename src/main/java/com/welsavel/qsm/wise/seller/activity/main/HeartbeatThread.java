package com.welsavel.qsm.wise.seller.activity.main;

import android.os.SystemClock;

class HeartbeatThread extends Thread {
    final ERPMainFragment fragment;

    HeartbeatThread(ERPMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Sends message 198 to bannerHandler every 5 seconds (5*1000 ms) until the fragment
        // interrupts it in onDestroy. What the message does is up to the handler.
        while (!isInterrupted()) {
            SystemClock.sleep(5*1000);
            if (isInterrupted()) {
                break;
            }
            fragment.bannerHandler.sendEmptyMessage(198);
        }
    }
}
