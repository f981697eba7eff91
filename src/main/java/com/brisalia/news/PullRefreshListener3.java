/*
 * Starts a new RefreshPageTask for each pull, since an AsyncTask runs only once; owner.new is
 * needed because the task is an inner class.
 */
package com.brisalia.news;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener<WebView> {

	PullRefreshListener3(ForumFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		owner.new RefreshPageTask().execute(refreshView);
	}

	final ForumFragment owner;
}
