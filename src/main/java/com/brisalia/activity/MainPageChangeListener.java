/*
 * Reacts to MainActivity's ViewPager. Any scroll state change hides the platform fragment's letter
 * dialog if it is visible. Scrolling while page 0 is the leftmost visible page dismisses
 * HomeFragment's popup. onPageSelected casts pages 0 to 3 to HomeFragment, ForumFragment,
 * PlatformListFragment and MineFragment, so reordering pagerAdapter would throw
 * ClassCastException.
 */
package com.brisalia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brisalia.news.ForumFragment;
import com.brisalia.news.HomeFragment;
import com.brisalia.news.MineFragment;
import com.brisalia.news.PlatformListFragment;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// 当前页面如果有PlatformLetterDialog,就消失
		if (activity.platformFragment != null
				&& activity.platformFragment.letterDialog != null) {
			// Checked on each drag start, settle and idle, so the letter overlay disappears as
			// soon as a swipe begins.
			if (activity.platformFragment.letterDialog.getVisibility() == View.VISIBLE) {
				activity.platformFragment.letterDialog.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the leftmost visible page, so this runs both while page 0 rests and while it
		// is dragged toward page 1.
		if (position == 0) {
			HomeFragment fragment = (HomeFragment) activity.pagerAdapter
					.getItem(position);
			// The isPopShowing flag makes the dismiss happen once, not on every scroll frame.
			if (fragment.isPopShowing()) {
				fragment.getPopupWindow().dismiss();
				fragment.setPopShowing(false);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		Fragment fragment = activity.pagerAdapter
				.getItem(position);
		switch (position) {
		case 0:
			HomeFragment homeFragment  = (HomeFragment) fragment;
			break;
		case 1:
			ForumFragment forumFragment = (ForumFragment) fragment;
			
			break;
		case 2:
			PlatformListFragment platformFragment = (PlatformListFragment) fragment;
			break;
		case 3:
			MineFragment mineFragment = (MineFragment) fragment;
			
			
			break;
		default:;
		}
	}
}
