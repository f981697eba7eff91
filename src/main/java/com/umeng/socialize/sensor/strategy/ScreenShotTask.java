/*
 * Captures a bitmap in doInBackground from the owning ScreenShotHelper's screenShotSource and logs
 * how long the capture took. It then hands the result back through owner.onBitmapCaptured.
 * doInBackground and onPostExecute only delegate to captureBitmap and deliverBitmap.
 */
package com.umeng.socialize.sensor.strategy;

import android.graphics.Bitmap;

import com.umeng.socialize.common.BackgroundTask;
import com.umeng.socialize.utils.LogUtil;

class ScreenShotTask extends BackgroundTask {
	
	final ScreenShotHelper owner ;
	
	ScreenShotTask(ScreenShotHelper helper){
		super();
		owner = helper;
	}

	@Override
	protected Object doInBackground() {
		return this.captureBitmap();
	}

	@Override
	protected void onPostExecute(Object bitmap) {
		this.deliverBitmap((Bitmap)bitmap);
	}
	
	protected Bitmap captureBitmap(){
		// With no source set, null is returned, and that null is still delivered to the owner.
		if( owner.screenShotSource == null ){
			return null;
		}
		
        long startTime = System.currentTimeMillis();
		final Bitmap bitmap = owner.screenShotSource.takeScreenShot();

        LogUtil.d("asyncTakeScrShot","### 异步截图耗时 : " + (System.currentTimeMillis() - startTime) + " 毫秒.");
		
		return bitmap;
	}
	
	protected void deliverBitmap(Bitmap result){
		owner.onBitmapCaptured(result);
	}

}
