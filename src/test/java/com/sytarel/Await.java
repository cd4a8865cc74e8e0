package com.sytarel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for the SDK's background work while the main looper's clock moves on with real time, as
 * on a device, for about 10 s at most.
 */
public final class Await {
    private Await() {}

    public static void until(String what, BooleanSupplier condition) {
        // This runs 1000 rounds of 10 ms, so the looper clock moves 10 s in all before the wait
        // fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep lets background threads make progress between looper steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting goes on until the limit.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
