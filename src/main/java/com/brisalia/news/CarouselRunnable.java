/*
 * Worker loop started by NewsFragment3.onCreate that sends message 0 to carouselHandler every
 * three seconds until destroyed is set.
 */
package com.brisalia.news;

import android.os.SystemClock;

class CarouselRunnable implements Runnable {
	final NewsFragment3 fragment;

	CarouselRunnable(NewsFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while(!fragment.destroyed) {
			SystemClock.sleep(3000);
			fragment.carouselHandler.sendEmptyMessage(0);
		}
	}
}
