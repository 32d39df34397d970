package com.bratatec.btmfootball.bethemanager2022;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits for the app's AsyncTasks: runs the main looper until the condition holds (60 s at most, for slower machines). */
final class TestSupport {
    private TestSupport() {}

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // The short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 60 s");
    }
}
