/*
 * Routes pull gestures on the platform homepage list by the activity's currentTab. Tab 0 works on
 * comments and tab 1 on threads. A pull-down reloads the tab, and a pull-up fetches more. Any
 * other tab index only gets the label update on a pull-down.
 */
package com.brisalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomepageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private final PlatformHomepageActivity platformHomepageActivity;

	HomepageRefreshListener(
			PlatformHomepageActivity platformHomepageActivity) {
		this.platformHomepageActivity = platformHomepageActivity;
	}

	@Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only a pull-down stamps the label, as abbreviated date plus time in the device's locale.
        String label = DateUtils.formatDateTime(this.platformHomepageActivity.activity, System.currentTimeMillis(),
                                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // 下拉刷新操作
        switch (this.platformHomepageActivity.currentTab) {
            case 0 :
            this.platformHomepageActivity.loadComments();
                break;
            case 1 :
            this.platformHomepageActivity.loadThreads();
                break;
            default :
                break;
        }

    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载操作
        switch (this.platformHomepageActivity.currentTab) {
            case 0 :
            this.platformHomepageActivity.loadMoreComments();
                break;
            case 1 :
            // Tab 1 loads more through a new LoadMoreTask on each pull, not through an activity
            // method as tab 0 does.
            this.platformHomepageActivity.new LoadMoreTask().execute();
                break;
            default :
                break;
        }

    }

}
