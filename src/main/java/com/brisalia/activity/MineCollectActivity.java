/*
 * Shows the user's collected posts and news as two swipeable tabs. The pager adapter creates each
 * fragment lazily and keeps it in an activity field, so every getItem call for a position returns
 * the same instance. onPageScrolled relies on that to reach both fragments and dismiss any popup
 * either one has open while the user swipes. The tab strip is bound to the pager first and then
 * styled in setupTabs.
 */
package com.brisalia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.example.ltest.R;
import com.brisalia.news.MineCollectNewsFragment;
import com.brisalia.news.MineCollectPostListFragment;

public class MineCollectActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private DisplayMetrics displayMetrics;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;// titles

	private MineCollectPagerAdapter pagerAdapter;
	private MineCollectPostListFragment postsFragment;
	private MineCollectNewsFragment newsFragment;

	/**
	 * The array length sets the page count, and its order must match the getItem cases: index 0 is
	 * posts and index 1 is news.
	 */
	private String[] tabTitles = new String[] { "帖子", "新闻" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的收藏");
		setContentView(R.layout.activity_minecollect);

		// This must be set before setupTabs, which converts dp and sp sizes with these metrics.
		displayMetrics = getResources().getDisplayMetrics();

		viewPager = (ViewPager) findViewById(R.id.minecollect_viewpager_main);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.minecollect_tabs_main);
		pagerAdapter = new MineCollectPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// Once the strip is bound to the pager, page events reach this activity through the
		// strip's listener rather than the pager's.
		tabStrip.setOnPageChangeListener(this);

		setupTabs();
	}

	private void setupTabs() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(android.graphics.Color.TRANSPARENT);
		// applyDimension turns dp into pixels by density, and the cast truncates. At density 2.0
		// the underline is 2 px and the 4 dp indicator is 8 px.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		tabStrip.setIndicatorColor(Color.parseColor("#007bfd"));
		tabStrip.setSelectedTextColor(Color.parseColor("#007bfd"));
		tabStrip.setTabBackground(0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Close any popup left open on either page while swiping
		MineCollectPostListFragment postListFragment = (MineCollectPostListFragment) pagerAdapter
				.getItem(0);
		// The popup may not exist yet if the fragment never opened one, so it is checked for null
		// before its showing flag is trusted.
		if (null != postListFragment.getPopupWindow()
				&& postListFragment.isPopShowing()) {
			postListFragment.getPopupWindow().dismiss();
			postListFragment.setPopShowing(false);
		}

		// The local variable hides the field of the same name, but getItem(1) returns that same
		// cached field instance.
		MineCollectNewsFragment newsFragment = (MineCollectNewsFragment) pagerAdapter
				.getItem(1);
		if (null != newsFragment.getPopupWindow()
				&& newsFragment.isPopShowing()) {
			newsFragment.getPopupWindow().dismiss();
			newsFragment.setPopShowing(false);
		}
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	private class MineCollectPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public MineCollectPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				// FragmentPagerAdapter calls getItem to build a page, and onPageScrolled also
				// calls it directly. Caching makes both callers get one shared object.
				if (null == postsFragment) {
					postsFragment = new MineCollectPostListFragment();
				}
				fragment = postsFragment;
				break;
			case 1:
				if (null == newsFragment) {
					newsFragment = new MineCollectNewsFragment();
				}
				fragment = newsFragment;
				break;
			// Positions outside 0 to 1 return null. getCount keeps the pager inside that range.
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
	}

}
