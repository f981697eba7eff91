/*
 * Closes the owning HomeFragment's popup if it is showing, clears popShowing, and drops the
 * reference so later null checks see no popup.
 */
package com.brisalia.news;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
	
	final HomeFragment owner;

	DismissPopupClickListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
			owner.popShowing = false;
			owner.popupWindow = null;
		}
	}

}
