/*
 * Advances the NewsFragment carousel one page each time message 0 arrives, wrapping from the last
 * page back to the first.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler {
	
	final NewsFragment owner;

	CarouselHandler(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			// There are three pages, so from page 2 the next item is (2 + 1) % 3 = 0.
			int item = (owner.viewPager.getCurrentItem() + 1) % 3;
			owner.viewPager.setCurrentItem(item);
			break;

		default:
			break;
		}
	}
	
	
}
