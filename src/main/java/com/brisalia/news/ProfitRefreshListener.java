/*
 * Handles a pull on the profit list. It stamps the refresh header with the current date and time
 * in abbreviated form, then starts a new profit request; the response handler later ends the
 * refresh.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProfitRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ProfitFragment owner;
	ProfitRefreshListener(ProfitFragment profitFragment) {
		this.owner=profitFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(owner.context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		owner.getProfitDataTask();
	}

}
