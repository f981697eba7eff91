/*
 * Runs after a delay to close a ScreenShotDialog. It locks on the dialog so that the isShowing
 * check and dismiss() cannot interleave with other code synchronized on that dialog.
 */
package com.umeng.socialize.sensor.screenshot;

import android.util.Log;

/**
 * 线程，在ScreenShotDialog仍显示时将其取消
 */
class DismissRunnable implements Runnable {
	final ScreenShotDialog dialog;
	DismissRunnable(ScreenShotDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		synchronized (dialog) {
			if(dialog.isShowing){
				Log.d(ScreenShotDialog.TAG,"#### postDelayed#run is execute.");
				try{
					// An exception from dismiss() is printed, not rethrown, so the posted task
					// never crashes its thread.
					dialog.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				Log.d(ScreenShotDialog.TAG,"####mDismissRunnable ,The ScreenShotDialog is Destoried");
			}
		}
		
	}
}
