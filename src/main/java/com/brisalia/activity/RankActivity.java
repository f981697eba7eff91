/*
 * Shows three ranking lists as swipeable pages under a styled tab strip. onCreate sets the layout,
 * then setupViewPager attaches a fragment pager adapter, binds the strip to the pager, sets a
 * page-change listener that receives this activity, and styles the tabs. The adapter creates each
 * page's fragment the first time it is asked for one and keeps it in a field.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.example.ltest.R;
import com.brisalia.news.PopularityFragment;
import com.brisalia.news.ProfitFragment;
import com.brisalia.news.RankFragment;

public class RankActivity extends BaseActivity {

	private Activity activity;
	private DisplayMetrics metrics;

	private PagerSlidingTabStrip tabStrip;

	// 3个fragment
	com.brisalia.news.RankFragment comprehensiveFragment;// 综合排行

	com.brisalia.news.PopularityFragment popularityFragment;// 人气榜

	com.brisalia.news.ProfitFragment incomeFragment;// 收益榜

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		setTitle("排行榜");

		setContentView(R.layout.activity_rank);

		setupViewPager();
	}

	private void setupViewPager() {

		// Metrics are read here because styleTabs needs them to convert dp and sp values.
		metrics = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager_rank);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_rank);

		pager.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));

		// The strip takes its tab count and titles from the adapter, so the adapter must be set
		// first.
		tabStrip.setViewPager(pager);

		tabStrip.setOnPageChangeListener(new RankPageChangeListener(this));

		styleTabs();

	}

	private class RankPagerAdapter extends FragmentPagerAdapter {

		public RankPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The title order must match the position cases in getItem; getCount returns 3 from this
		 * array.
		 */
		private final String[] titles = { "综合", "人气", "收益" };

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				// Each fragment is built once, and later calls for the same position return the
				// stored instance.
				if (comprehensiveFragment == null) {
					comprehensiveFragment = new RankFragment();
				}
				fragment = comprehensiveFragment;
				break;
			case 1:
				if (popularityFragment == null) {
					popularityFragment = new PopularityFragment();
				}
				fragment = popularityFragment;
				break;
			case 2:
				if (incomeFragment == null) {
					incomeFragment = new ProfitFragment();
				}
				fragment = incomeFragment;
				break;
			}
			return fragment;
		}
	}

	private void styleTabs() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// applyDimension turns dp into pixels by screen density; for example, at density 3 the 4
		// dp indicator is 12 px.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, metrics));
		tabStrip.setIndicatorColor(Color.parseColor("#007bfd"));
		tabStrip.setSelectedTextColor(Color.parseColor("#007bfd"));
		tabStrip.setTabBackground(Color.TRANSPARENT);
	}

}
