/*
 * Pull-to-refresh listener for a WebView that holds the WebActivity it belongs to; the library
 * calls onRefresh with the view that was pulled.
 */
package com.brisalia.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class WebRefreshListener implements OnRefreshListener<WebView> {
	final WebActivity activity;

	WebRefreshListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<WebView> refreshView) {
	}

}
