/*
 * Pull-to-refresh callbacks for NewsFragment2. Pulling down stamps the header with the current
 * abbreviated date and time, resets the page counter and reloads the first page. Pulling up asks
 * for the next page, which loadNextPage numbers itself.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	PullRefreshListener2(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String label = DateUtils.formatDateTime(fragment.activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		
		// 更新标签
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Needed because loadFirstPage leaves page untouched; without it, later pull-ups would
		// keep counting from the old page.
		fragment.page = 1;
		// 加载网络数据
		fragment.loadFirstPage();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		fragment.loadNextPage();
	}
	
	final NewsFragment2 fragment;
}
