/*
 * Pull-to-refresh listener for a WebView wrapped by the PullToRefresh library; it keeps a
 * reference to AboutPlatformInforActivity and receives onRefresh when the user pulls.
 */
package com.brisalia.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class InforRefreshListener implements OnRefreshListener<WebView> {
	final AboutPlatformInforActivity activity;

	InforRefreshListener(AboutPlatformInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {

	}
}
