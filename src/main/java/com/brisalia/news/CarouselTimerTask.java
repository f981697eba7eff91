/*
 * Sends message 0 to the fragment's carousel handler every three seconds until the fragment is
 * destroyed.
 */
package com.brisalia.news;

import android.os.SystemClock;

class CarouselTimerTask implements Runnable {
	
	final NewsFragment owner;

	CarouselTimerTask(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while(!owner.destroyed){
			// destroyed is checked only before each sleep, so one more message can follow
			// onDestroy.
			SystemClock.sleep(3000);
			owner.carouselHandler.sendEmptyMessage(0);
		}
	}
}
