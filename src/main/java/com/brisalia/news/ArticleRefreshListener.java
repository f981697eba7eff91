/*
 * Handles pull gestures on NewsFragment3's list. A pull down stamps the current date and time on
 * the loading header, resets page to 1 and reloads the category. A pull up fetches the next page.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ArticleRefreshListener implements OnRefreshListener2<ListView> {
	final NewsFragment3 fragment;

	ArticleRefreshListener(NewsFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Without this reset, the next pull-up would continue from the old page count instead of
		// asking for page 2.
		fragment.page =1;
		fragment.refreshArticles();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMoreArticles();
	}
}
