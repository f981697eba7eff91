/*
 * Connects pull gestures on the focus and fans list to its activity. Only a pull-down also stamps
 * the header with a last-updated label, which is formatted with the activity as its context.
 */
package com.brisalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener for the focus and fans list. Both pull directions start a new
 * FansRefreshTask.
 */
class FocusFansRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private final FocusFansListActivity focusFansListActivity;

	FocusFansRefreshListener(
			FocusFansListActivity focusFansListActivity) {
		this.focusFansListActivity = focusFansListActivity;
	}

	@Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is the current moment as abbreviated date plus time, in the device's locale.
        String label = DateUtils.formatDateTime(this.focusFansListActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // 下拉刷新操作

    	this.focusFansListActivity.new FansRefreshTask().execute();
    }

    /**
     * This path does not touch the label, so after a pull-up the header keeps the time of the most
     * recent pull-down.
     */
    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载操作
    	this.focusFansListActivity.new FansRefreshTask().execute();
    }
}
