/*
 * Drives both pull directions of the news list. Pulling down stamps the header with the current
 * date and time, goes back to page 1, and reloads the channel; pulling up asks for the next page.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final NewsFragment owner;

	PullRefreshListener(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		String label = DateUtils.formatDateTime(owner.activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Resetting pageNumber makes the next pull-up request page 2 again.
		owner.pageNumber = 1;
		owner.refreshArticles();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadMoreArticles();
	}
}
