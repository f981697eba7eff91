/*
 * Closes the fragment's favorite popup if one is showing. It also resets popupShowing and
 * popupWindow, so the other listeners treat the popup as gone.
 */
package com.brisalia.news;

import android.view.View;

/** 返回按钮的点击事件 */
class CancelPopupClickListener implements View.OnClickListener {
	
	CancelPopupClickListener(NewsFragment2 newsfragment) {
		fragment = newsfragment;
	}
	
	@Override
	public void onClick(View v) {
		// 判断弹出框是否为空（如果不为空，并且在显示，就消失）
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
			fragment.popupShowing = false;
			fragment.popupWindow = null;
		}
	}
	
	final NewsFragment2 fragment;
}
