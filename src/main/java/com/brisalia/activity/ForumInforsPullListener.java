/*
 * Connects pull-to-refresh on ForumInforsActivity's list to a fresh RefreshTask for a pull in
 * either direction. Only a pull down also sets the header's last-updated label to the current
 * abbreviated date and time.
 */
package com.brisalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumInforsPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ForumInforsActivity activity;

	ForumInforsPullListener(ForumInforsActivity activity) {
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

		activity.new RefreshTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Same task as a pull down, minus the label update.
		activity.new RefreshTask().execute();
	}

}
