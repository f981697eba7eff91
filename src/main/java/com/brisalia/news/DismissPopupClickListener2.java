/*
 * Closes NewsFragment3's long-press popup and resets popupShowing and popupWindow. onItemLongClick
 * attaches it to the popup's cancel text, which does nothing more.
 */
package com.brisalia.news;

import android.view.View;
import android.view.View.OnClickListener;

class DismissPopupClickListener2 implements OnClickListener {
	final NewsFragment3 fragment;

	DismissPopupClickListener2(NewsFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
			fragment.popupShowing = false;
			fragment.popupWindow = null;
		}
	}
}
