/*
 * Routes pull gestures on the user-center list to the activity's loaders by tabIndex, 0 for posts
 * and 1 for comments. Pulling down reloads and pulling up loads more; any other index does
 * nothing.
 */
package com.brisalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener for list view
 */
class UserListRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final UserCenterActivity activity;

	UserListRefreshListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pulling down also sets the header's last-updated label to the current date and time, in
		// abbreviated form, before the load starts.
		String label = DateUtils.formatDateTime(activity.activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		switch (activity.tabIndex) {
			case 0:
				activity.loadPosts();
				break;
			case 1:
				activity.loadComments();
				break;
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		switch (activity.tabIndex) {
			case 0:
				activity.loadMorePosts();
				break;
			case 1:
				activity.loadMoreComments();
				break;
		}
	}
}
