/*
 * Watches raw touches on NewsFragment3's list. Once the finger has moved more than 10 dp
 * vertically since it went down, any open popup is closed and scrolling is set, which blocks
 * long-press popups until the gesture ends.
 */
package com.brisalia.news;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brisalia.util.DensityUtil;

class ListTouchListener4 implements OnTouchListener {
	private int startY;
	private int currentY;
	final NewsFragment3 fragment;

	ListTouchListener4(NewsFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = (int) event.getY();
			break;
			case MotionEvent.ACTION_MOVE:
				currentY = (int) event.getY();
				if (Math.abs(currentY - startY) > DensityUtil.dip2px(fragment.activity, 10)) {
					if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
						fragment.popupWindow.dismiss();
						fragment.popupShowing = false;
						fragment.popupWindow = null;
					}
					fragment.scrolling = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// The scrolling flag stays set until the finger lifts or the gesture is cancelled.
				fragment.scrolling = false;
			break;
		}
		// Returning false leaves every event to the list itself, so scrolling and item clicks
		// still work.
		return false;
	}
}
