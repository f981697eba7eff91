/*
 * Sends message 0 to owner.bannerHandler every three seconds until owner.destroyed is set.
 */
package com.brisalia.news;

import android.os.SystemClock;

class AutoPlayRunnable implements Runnable {
	final ConsultFragment owner;

	AutoPlayRunnable(ConsultFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while(!owner.destroyed) {
			SystemClock.sleep(3000);
			owner.bannerHandler.sendEmptyMessage(0);
		}
	}
}
