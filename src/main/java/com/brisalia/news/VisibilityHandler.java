/*
 * Carries out the work that NewsFragment3.setUserVisibleHint posts. MSG_LOAD_ARTICLES reloads the
 * current category, MSG_DISMISS_POPUP closes any open popup and resets its fields, and other codes
 * are only passed to the base handler.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class VisibilityHandler extends Handler {
	final NewsFragment3 fragment;

	VisibilityHandler(NewsFragment3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case NewsFragment3.MSG_LOAD_ARTICLES:
				fragment.refreshArticles();
				break;
			case NewsFragment3.MSG_DISMISS_POPUP:
				if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
					fragment.popupWindow.dismiss();
					fragment.popupShowing = false;
					fragment.popupWindow = null;
				}
				break;
		}
		super.handleMessage(msg);
	}
}
