/*
 * Watches touches on the news list to tell drags from long presses. A vertical move past 10 dp
 * closes any popup and sets the fragment's scrolling flag, which onItemLongClick checks; lifting
 * or cancelling the touch clears the flag.
 */
package com.brisalia.news;

import android.view.MotionEvent;
import android.view.View;

import com.brisalia.util.DensityUtil;

class ListTouchListener implements View.OnTouchListener {
	
	final NewsFragment owner;
	
	ListTouchListener(NewsFragment owner) {
		this.owner = owner;
	}

	private int startY;
	private int lastY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// lastY is set only on touch-down, so distance is measured from where the finger
			// landed, not from the previous move.
			lastY = (int) event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			owner.scrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startY = (int) event.getY();
			if (Math.abs(startY - lastY) > DensityUtil.dip2px(owner.activity,
					10)) {
				if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
					owner.popupWindow.dismiss();
					owner.popupShowing = false;
					owner.popupWindow = null;
				}
				owner.scrolling = true;
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event to the list, so scrolling and clicks still reach it.
		return false;
	}
}
