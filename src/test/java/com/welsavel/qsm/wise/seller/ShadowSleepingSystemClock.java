package com.welsavel.qsm.wise.seller;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host setup: Robolectric's SystemClock.sleep only moves its fake clock forward, so the home pages'
 * endless ad threads (sleep 5 s, then post to the main looper) would spin and flood the looper with
 * due messages. Off the main thread this sleeps for real, as on a phone. A thread whose sleep began in an earlier
 * test of the same JVM sleeps on and posts no more: on a phone its screens would have gone with their process, and here its message
 * would run against the next test's fresh application.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowSleepingSystemClock extends ShadowPausedSystemClock {
    private static volatile int test;

    @Resetter
    public static void reset() {
        ShadowPausedSystemClock.reset();
        test++;
    }

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        int sleptIn = test;
        // like the phone's SystemClock.sleep: not cut short by an interrupt, which is kept for afterwards
        boolean interrupted = false;
        while (true) {
            try {
                Thread.sleep(millis);
                if (sleptIn == test) {
                    break;
                }
                millis = Long.MAX_VALUE;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
