/*
 * Cancel button of the NewsFragment long-press popup: it closes the popup if it is showing, clears
 * popupShowing, and drops the reference.
 */
package com.brisalia.news;

import android.view.View;

class DismissPopupClickListener3 implements View.OnClickListener {
	
	final NewsFragment owner;

	DismissPopupClickListener3(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
			owner.popupShowing = false;
			owner.popupWindow = null;
		}
	}

}
