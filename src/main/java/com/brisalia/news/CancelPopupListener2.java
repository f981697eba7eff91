/*
 * Click handler for the popup's plain cancel button. It only closes the popup, clearing popShowing
 * and the popupWindow reference the same way the other popup handlers do.
 */
package com.brisalia.news;

import android.view.View;

class CancelPopupListener2 implements View.OnClickListener{
	final MineCollectPostListFragment fragment;

	CancelPopupListener2(MineCollectPostListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(fragment.popupWindow != null && fragment.popupWindow.isShowing()){
			fragment.popupWindow.dismiss();
			fragment.popShowing = false;
			fragment.popupWindow = null;
		}
	}
}
