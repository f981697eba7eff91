/*
 * Connects CommentToMineFragment's pull-to-refresh gestures to its loaders: pulling down stamps
 * the header's last-updated label with the current date and time and reloads page 1, and pulling
 * up requests the next page.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MineCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CommentToMineFragment owner;

	MineCommentRefreshListener(CommentToMineFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(owner.activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		owner.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		owner.loadNextPage();
	}
}
