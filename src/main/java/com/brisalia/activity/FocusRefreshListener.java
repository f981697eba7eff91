/*
 * Handles both pull gestures of a pull-to-refresh ListView by running a new DynamicLoadTask on the
 * given FocusDynamicActivity. A pull-down also stamps the current date and time as the
 * last-updated label before loading.
 */
package com.brisalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Both pull directions reload the same way through a new DynamicLoadTask.
 */
class FocusRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	FocusRefreshListener(final FocusDynamicActivity activity) {
		this.activity = activity;
	}

	final FocusDynamicActivity activity;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows the abbreviated date plus time, formatted with the context held in the
		// activity's activity field.
		String label = DateUtils.formatDateTime(activity.activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.new DynamicLoadTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {

		activity.new DynamicLoadTask().execute();

	}

}
