/*
 * Connects the platform list's pull gestures to paging. Pulling down makes
 * FilterPlatformListActivity load its first page again, and pulling up makes it load the next
 * page.
 */
package com.brisalia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PlatformListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FilterPlatformListActivity activity;

	PlatformListRefreshListener(FilterPlatformListActivity listActivity) {
		this.activity = listActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.loadNextPage();
	}
}
