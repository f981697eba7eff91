package com.brisalia;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's SystemClock.sleep only moves its clock, so the app's timer threads, which sleep
 * between one message and the next, would flood the main thread. Off the main thread this
 * pauses for real, for at most a tenth of a second, so the tests don't wait out the app's delays.
 */
@Implements(SystemClock.class)
public class BackgroundSleepShadow extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        // On the main looper, only the paused clock advances, as in the inherited shadow.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(Math.min(millis, 100));
        } catch (InterruptedException e) {
            // Restore the interrupt flag so the sleeping thread's own loop can still see it and
            // stop.
            Thread.currentThread().interrupt();
        }
    }
}
