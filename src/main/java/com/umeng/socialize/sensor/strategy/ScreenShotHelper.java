package com.umeng.socialize.sensor.strategy;

import android.graphics.Bitmap;

import com.umeng.scrshot.adapter.ActivityScrShotAdapter;
import com.umeng.socialize.sensor.UMSensor;
import com.umeng.socialize.sensor.shake.ShakeConfig;

/**
 * Takes the screenshots of the shake strategy from the adapter set, at once, or in the background
 * when ShakeConfig asks for it; the screenshot dialog's events go to the listener set.
 */
public class ScreenShotHelper {
	/**
	 * These fields are static, so one adapter and one listener serve every shake.
	 */
	static UMSensor.OnSensorListener listener;
	private static ActivityScrShotAdapter adapter;
	private static final StrategySensorListener sensorListener = new StrategySensorListener();
	private static Bitmap lastCapture;

	final ActivityScrShotAdapter screenShotSource;

	private ScreenShotHelper(ActivityScrShotAdapter source) {
		screenShotSource = source;
	}

	public static ActivityScrShotAdapter getScrShotAdapter() {
		return adapter;
	}

	public static void setScrShotAdapter(ActivityScrShotAdapter scrShotAdapter) {
		adapter = scrShotAdapter;
	}

	public static void setScrShotListener(UMSensor.OnSensorListener scrShotListener) {
		listener = scrShotListener;
	}

	/** What hears the screenshot dialog's buttons and hands them on to the listener set. */
	public static UMSensor.OnSensorListener getSensorListener() {
		return sensorListener;
	}

	/** The screenshot; taken in the background, it is the last one finished. */
	public static Bitmap takeScreenShot() {
		// The helper holds the adapter as it is now. Setting a different adapter later does not
		// change a running task.
		ScreenShotHelper helper = new ScreenShotHelper(adapter);
		if (ShakeConfig.getInstance().isAsyncTakeScrShot()) {
			new ScreenShotTask(helper).execute();
			// In the background path the task has only just started, so this returns the previous
			// capture, which is null the first time.
			return lastCapture;
		}
		// The immediate path returns null while no adapter is set.
		return adapter == null ? null : adapter.takeScreenShot();
	}

	void onBitmapCaptured(Bitmap bitmap) {
		lastCapture = bitmap;
	}
}
