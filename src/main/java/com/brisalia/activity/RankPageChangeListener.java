/*
 * Loads a ranking page's data the first time the pager selects it. Positions 0, 1 and 2 map to the
 * comprehensive, popularity and income fragments, each with its own fetch method. Scroll callbacks
 * are ignored.
 */
package com.brisalia.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class RankPageChangeListener implements OnPageChangeListener {
	private final RankActivity rankActivity;

	RankPageChangeListener(
			RankActivity rankActivity) {
		this.rankActivity = rankActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 当前页的数据还没加载时才去请求
		switch (position) {
		case 0:
			// The null check on the fragment skips a page that does not exist yet. Once a
			// fragment's list is non-null, selecting that page again fetches nothing.
			if (this.rankActivity.comprehensiveFragment != null && this.rankActivity.comprehensiveFragment.rankList == null) {
				this.rankActivity.comprehensiveFragment.getMultipleDataTask();
			}
			break;
		case 1:
			if (this.rankActivity.popularityFragment != null && this.rankActivity.popularityFragment.items == null) {
				this.rankActivity.popularityFragment.getPopularityDataTask();
			}
			break;
		case 2:
			if (this.rankActivity.incomeFragment != null && this.rankActivity.incomeFragment.items == null) {
				this.rankActivity.incomeFragment.getProfitDataTask();
			}
			break;

		default:
			break;
		}
	}

}
