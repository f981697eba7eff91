/*
 * Routes MineCommentFragment's pull gestures. A pull down stamps the current date and time on the
 * header and calls loadFirstPage, and a pull up calls loadNextPage. The field named adapter holds
 * that fragment.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class LoadMoreRefreshListener implements
		OnRefreshListener2<ListView> {
	final MineCommentFragment adapter;

	LoadMoreRefreshListener(MineCommentFragment adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// FORMAT_ABBREV_ALL keeps the label short by abbreviating month and weekday names.
		String label = DateUtils.formatDateTime(adapter.activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		adapter.loadFirstPage();
	}
	

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		adapter.loadNextPage();
		}
}
