package com.bratatec.btmfootball.bethemanager2022;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits for the app's AsyncTasks: runs the main looper until the condition holds (10 s at most). */
final class TestSupport {
    private TestSupport() {}

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }
}
