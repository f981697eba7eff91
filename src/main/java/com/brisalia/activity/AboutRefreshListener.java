/*
 * Listens for pull-to-refresh gestures on a WebView for AboutActivity; the refresh callback has an
 * empty body, so a pull changes no page or activity state.
 */
package com.brisalia.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AboutRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	final AboutActivity activity;
	
	AboutRefreshListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {

	}

}
