/*
 * Switches the user-center header between two states as the list scrolls, based only on the index
 * of the first visible item.
 */
package com.brisalia.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

/**
 * Toggles the header views while the list scrolls
 */
class UserListScrollListener implements AbsListView.OnScrollListener {
	final UserCenterActivity activity;

	UserListScrollListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// At index 2 or more, the top frame shows, the header turns white, both pending flags are
		// set and the in-list tab views are hidden. At positions 0 and 1 the grey header and the
		// in-list tabs return and the flags are cleared. The check runs on every scroll callback.
		if (firstVisibleItem >= 2) {
			activity.contentHeaderView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			activity.hotFrameTop.setVisibility(View.VISIBLE);
			activity.remarkTabPending = true;
			activity.postTabPending = true;
			activity.activityHotLine.setVisibility(View.GONE);
			activity.activityHotPostTab.setVisibility(View.GONE);
			activity.activityRemarkTab.setVisibility(View.GONE);
		} else {
			activity.hotFrameTop.setVisibility(View.GONE);
			activity.contentHeaderView.setBackgroundColor(Color.parseColor("#cccccc"));
			activity.remarkTabPending = false;
			activity.postTabPending = false;
			activity.activityHotLine.setVisibility(View.VISIBLE);
			activity.activityHotPostTab.setVisibility(View.VISIBLE);
			activity.activityRemarkTab.setVisibility(View.VISIBLE);
		}
	}
}
