/*
 * Handler for the banner timer. Each message 0 moves bannerPager one slide on, wrapping over three
 * slides, so item 2 becomes (2 + 1) % 3 = 0.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class CarouselHandler2 extends Handler {
	final NewsFragment3 fragment;

	CarouselHandler2(NewsFragment3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 0:
				fragment.bannerPager.setCurrentItem((fragment.bannerPager.getCurrentItem() + 1) % 3);
				break;
		}
	}
}
