package com.umeng.socialize.sensor.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.socialize.sensor.strategy.ScreenShotShakeStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shake to screenshot: the activity's picture shows in its dialog, which closes by itself. */
@RunWith(RobolectricTestRunner.class)
public class ShakeScreenShotTest {
    @Test
    public void showsTheActivitysScreenshotThenDismissesIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new ScreenShotShakeStrategy(activity).shakeComplete();
        ScreenShotDialog dialog = (ScreenShotDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing);
        ImageView screen = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getWindow().getDecorView().getWidth(),
                ((BitmapDrawable) screen.getDrawable()).getBitmap().getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScreenShotDialog.SHOW_MILLIS));
        assertFalse(dialog.isShowing);
        assertFalse(dialog.isShowing());
    }
}
