package com.brisalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brisalia.util.Md5Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.SiteApiServer;

/** What the screen tests share: the API server's replacement, waiting for it, the next screen. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() {
        try {
            SiteApiServer.start();
        } catch (Exception e) {
            // The checked exception is wrapped so tests without a throws clause can start the
            // server.
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper, its clock and the app's background work run until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            // Up to 600 rounds of 25 ms looper time plus a 25 ms real sleep, about 15 s of each,
            // before giving up.
            for (int i = 0; i < 600; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                // The check comes after the looper ran, so results it just delivered count in the
                // same round. An Exception from the condition ends the wait as
                // IllegalStateException.
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Starts the screen that the given one asked for, checking that it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent. If the screen started nothing, the intent is
        // null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static String nextStarted(Activity from) {
        // This also consumes the started intent, so a later call sees the following one or null.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logs a user in as the app records it: the uid in the "wdty" preferences. */
    public static void logIn(String uid) {
        // The key is the MD5 form of "uid", the same as the app's. commit() writes before
        // returning, so the next screen built reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("wdty", 0).edit()
                .putString(Md5Utils.encode("uid"), uid).commit();
    }
}
