/*
 * Handles the fragment's visibility messages on the handler's looper. MSG_SHOW_PAGE reloads the
 * channel's articles, and MSG_HIDE_PAGE closes any open long-press popup; other message codes pass
 * through untouched.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class PageMessageHandler extends Handler {
	
	final NewsFragment owner;

	PageMessageHandler(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case NewsFragment.MSG_SHOW_PAGE:{
			owner.refreshArticles();
		}
			break;
		case NewsFragment.MSG_HIDE_PAGE:{
			if(owner.popupWindow != null && owner.popupWindow.isShowing()){
				owner.popupWindow.dismiss();
				owner.popupShowing = false;
				owner.popupWindow = null;
			}
		}
			break;
		}
		super.handleMessage(msg);
	}
}
