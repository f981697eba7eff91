/*
 * Swaps between two sets of tab headers on the platform homepage as the list scrolls. Once the
 * first visible row index reaches 2, the top frame appears over a white header, and the in-list
 * indicator and tabs are hidden. Below that index everything is reversed, with a grey header. The
 * activity's two switch flags are set in the same branch as these visibility changes.
 */
package com.brisalia.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

class HomepageScrollListener implements AbsListView.OnScrollListener {
	private final PlatformHomepageActivity platformHomepageActivity;

	HomepageScrollListener(
			PlatformHomepageActivity platformHomepageActivity) {
		this.platformHomepageActivity = platformHomepageActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// onScroll fires many times during one scroll, so each branch sets every value outright
		// instead of toggling it. For example, index 1 always yields the in-list tabs and index 2
		// the top frame.
		if (firstVisibleItem >= 2) {

			this.platformHomepageActivity.headerTwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.platformHomepageActivity.topFrame.setVisibility(View.VISIBLE);

			this.platformHomepageActivity.openDataOnSwitch = true;
			this.platformHomepageActivity.openDynamicOnSwitch = true;

			this.platformHomepageActivity.indicatorHead.setVisibility(View.GONE);
			this.platformHomepageActivity.dynamicHeaderTab.setVisibility(View.GONE);
			this.platformHomepageActivity.headerDataTab.setVisibility(View.GONE);

		} else {
			this.platformHomepageActivity.topFrame.setVisibility(View.GONE);
			this.platformHomepageActivity.headerTwo.setBackgroundColor(Color.parseColor("#cccccc"));

			this.platformHomepageActivity.openDataOnSwitch = false;
			this.platformHomepageActivity.openDynamicOnSwitch = false;

			this.platformHomepageActivity.indicatorHead.setVisibility(View.VISIBLE);
			this.platformHomepageActivity.dynamicHeaderTab.setVisibility(View.VISIBLE);
			this.platformHomepageActivity.headerDataTab.setVisibility(View.VISIBLE);
		}

	}
}
