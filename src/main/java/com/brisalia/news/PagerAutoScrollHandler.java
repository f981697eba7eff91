/*
 * Advances the fragment's header pager by one page on each message 0, wrapping after the third
 * page, so page 2 goes back to page 0.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class PagerAutoScrollHandler extends Handler {
	
	PagerAutoScrollHandler(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}
	

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			int index = fragment.viewPager.getCurrentItem();
			fragment.viewPager.setCurrentItem((index + 1) % 3);
			break;
		}
	}
	
	final NewsFragment2 fragment;
}
