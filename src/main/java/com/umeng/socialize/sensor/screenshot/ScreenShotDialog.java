/*
 * Shows a bitmap in a dialog whose whole content is one image view. Tapping the image reports a
 * cancel button to the screenshot helper's sensor listener and then dismisses the dialog. show
 * posts a DismissRunnable for this dialog, and isShowing tracks show and dismiss.
 */
package com.umeng.socialize.sensor.screenshot;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.sensor.UMSensor;
import com.umeng.socialize.sensor.strategy.ScreenShotHelper;

/**
 * Shows the screenshot a shake took; a tap closes it, and it closes by itself after a while.
 */
public class ScreenShotDialog extends Dialog {
	public static String TAG = ScreenShotDialog.class.getSimpleName();
	static final long SHOW_MILLIS = 5000;

	boolean isShowing;
	private final ImageView screenView;
	/**
	 * Created on the constructing thread, so the delayed runnable runs on that thread's looper.
	 */
	private final Handler handler = new Handler();

	public ScreenShotDialog(Activity activity) {
		super(activity);
		screenView = new ImageView(activity);
		screenView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenShotHelper.getSensorListener().onButtonClick(UMSensor.ButtonType.CANCEL);
				dismiss();
			}
		});
		setContentView(screenView);
	}

	public void setScreenBitmap(Bitmap bitmap) {
		screenView.setImageBitmap(bitmap);
	}

	@Override
	public synchronized void show() {
		super.show();
		isShowing = true;
		// Posted after SHOW_MILLIS, 5 s; a dismissal by tap does not remove it from the handler.
		handler.postDelayed(new DismissRunnable(this), SHOW_MILLIS);
	}

	@Override
	public synchronized void dismiss() {
		isShowing = false;
		super.dismiss();
	}
}
