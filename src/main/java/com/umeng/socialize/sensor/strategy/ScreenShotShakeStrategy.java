/*
 * Turns a completed shake into a screenshot that is shown in a ScreenShotDialog on the hosting
 * activity. ScreenShotHelper's adapter is created only when it is absent, so later shakes reuse
 * the adapter built from the first activity.
 */
package com.umeng.socialize.sensor.strategy;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.scrshot.adapter.ActivityScrShotAdapter;
import com.umeng.socialize.sensor.screenshot.ScreenShotDialog;

public class ScreenShotShakeStrategy extends BaseShakeService {

	public ScreenShotShakeStrategy(Activity activity) {
		super(activity);
	}

	@Override
	public void shakeComplete() {

		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (ScreenShotHelper.getScrShotAdapter() == null) {
			ActivityScrShotAdapter adapter = new ActivityScrShotAdapter(activity);
			ScreenShotHelper.setScrShotAdapter(adapter);
		}
		
        // The listener is set again on every shake so that callbacks reach this strategy's
        // listener.
        ScreenShotHelper.setScrShotListener(listener);

		// 截图
		Bitmap bitmap = ScreenShotHelper.takeScreenShot();

		// 显示Dialog
		ScreenShotDialog dialog = new ScreenShotDialog(activity);
		dialog.setScreenBitmap(bitmap);
		dialog.show();
	}
}
