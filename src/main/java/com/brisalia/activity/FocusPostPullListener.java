/*
 * Maps pull-to-refresh gestures on FocusPostListActivity's list to paging. A pull down stamps the
 * last-updated label and reloads from the first page; a pull up asks for the following page.
 */
package com.brisalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FocusPostPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final FocusPostListActivity activity;

	FocusPostPullListener(FocusPostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		activity.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// If this request fails, FocusPostResponseHandler sets the activity's page counter one
		// below its value at request start.
		activity.loadNextPage();
	}

}
