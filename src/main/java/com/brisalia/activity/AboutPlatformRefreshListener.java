/*
 * Pull-to-refresh listener for a WebView that holds the AboutPlatformActivity it was made for; the
 * library calls onRefresh with the view that was pulled.
 */
package com.brisalia.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class AboutPlatformRefreshListener implements OnRefreshListener<WebView> {
	final AboutPlatformActivity activity;

	AboutPlatformRefreshListener(AboutPlatformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
	}

}
