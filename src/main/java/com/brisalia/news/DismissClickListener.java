/*
 * Closes the fragment's popup if it is showing, then clears the shown flag and drops the window
 * reference so a later check sees no popup.
 */
package com.brisalia.news;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ConsultFragment owner;

	DismissClickListener(ConsultFragment consultFragment) {
		this.owner = consultFragment;
	}

	@Override
	public void onClick(View v) {
		if(owner.popupWindow!=null&&owner.popupWindow.isShowing()){
			owner.popupWindow.dismiss();
			owner.popupShowing=false;
			owner.popupWindow=null;
		}
	}
}
