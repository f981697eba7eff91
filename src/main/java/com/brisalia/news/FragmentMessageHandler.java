/*
 * Dispatches the fragment's visibility messages, which setUserVisibleHint sends. MSG_LOAD starts
 * loading the first page, and MSG_HIDE_POPUP closes any open favorite popup. Other codes do
 * nothing here.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class FragmentMessageHandler extends Handler{
	
	FragmentMessageHandler(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case NewsFragment2.MSG_LOAD:
				fragment.loadFirstPage();
				break;
			case NewsFragment2.MSG_HIDE_POPUP:
				if (fragment.popupWindow != null && fragment.popupWindow.isShowing())
				{
					fragment.popupWindow.dismiss();
					fragment.popupShowing = false;
					fragment.popupWindow = null;
				}
		}
		super.handleMessage(msg);
	}
	
	final NewsFragment2 fragment;
}
