package com.welsavel.qsm.wise.seller.activity.main.household;

import android.os.SystemClock;

class HeartbeatThread extends Thread {
    final HomeFragment hostFragment;

    HeartbeatThread(HomeFragment fragment) {
        this.hostFragment = fragment;
    }

    @Override
    public void run() {
        // Every 5 seconds message 198 is posted to the host handler. The loop ends once the host
        // fragment is no longer added, and SystemClock.sleep ignores interrupts.
        while (hostFragment.isAdded()) {
            SystemClock.sleep(5000L);
            if (!hostFragment.isAdded()) {
                break;
            }
            hostFragment.handler.sendEmptyMessage(198);
        }
    }
}
