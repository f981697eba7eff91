/*
 * Closes ForumDetailActivity's menu popup when it is open and consumes that touch. Otherwise it
 * returns false, so the touched view handles the event as usual.
 */
package com.brisalia.activity;

import android.view.MotionEvent;
import android.view.View;

class ForumDetailTouchListener implements View.OnTouchListener {

	final ForumDetailActivity activity;
	
	ForumDetailTouchListener(ForumDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
			result = true;

		}
		return result;
	}

}
