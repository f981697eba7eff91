/*
 * Handles a pull on the popularity list. It stamps the refresh header with the current date and
 * time in abbreviated form, then starts a new popularity request; the response handler later ends
 * the refresh.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PopularityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final PopularityFragment owner;
	PopularityRefreshListener(PopularityFragment popularityFragment) {
		this.owner=popularityFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(owner.context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		owner.getPopularityDataTask();
	}

}
