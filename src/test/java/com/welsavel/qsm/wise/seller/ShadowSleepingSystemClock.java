package com.welsavel.qsm.wise.seller;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host setup: Robolectric's SystemClock.sleep only moves its fake clock forward, so the home pages'
 * endless ad threads (sleep 5 s, then post to the main looper) would spin and flood the looper with
 * due messages. Off the main thread this sleeps for real, as on a phone.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowSleepingSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        // like the phone's SystemClock.sleep: not cut short by an interrupt, which is kept for afterwards
        boolean interrupted = false;
        while (true) {
            try {
                Thread.sleep(millis);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
