/*
 * Builds the main screen as a ViewPager of four fragments under a tab strip, and adds the "+"
 * action to the bar. onCreate sets up the pager and tabs, registers MainUpdateListener and starts
 * the Umeng update check, then calls showAvatarIcon. showAvatarIcon reads the uid from the "wdty"
 * preferences. For a logged-in user it either shows a saved avatar file at once and posts a
 * request to refresh it, or posts a request to download it. MainPagerAdapter records the
 * platform-list fragment in platformFragment when it creates that page, so other code can reach
 * it.
 */
package com.brisalia.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.astuetz.PagerSlidingTabStrip;
import com.brisalia.menu.PlusActionProvider;
import com.brisalia.news.ForumFragment;
import com.brisalia.news.HomeFragment;
import com.brisalia.news.MineFragment;
import com.brisalia.news.PlatformListFragment;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.Md5Utils;
import com.example.ltest.R;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

/**
 * The main screen: the four tabs Home, Forum, Platforms and Mine, in that order. At start it
 * checks for an update, and for a logged-in user it shows the avatar as the action-bar icon.
 */
public class MainActivity extends BaseActivity {
	/**
	 * The tab labels; their order fixes which fragment each position gets in
	 * MainPagerAdapter.getItem.
	 */
	private static final String[] TITLES = { "首页", "论坛", "平台", "我的" };

	MainPagerAdapter pagerAdapter;
	PlatformListFragment platformFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager_main);
		// With 4 tabs the limit is 3, so every page stays alive beside the current one and is not
		// rebuilt when the user switches tabs.
		pager.setOffscreenPageLimit(TITLES.length - 1);
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_main);
		tabStrip.setViewPager(pager);
		tabStrip.setOnPageChangeListener(new MainPageChangeListener(this));
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// The indicator is 3 dp high, turned into pixels for this screen's density.
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics()));
		tabStrip.setIndicatorColor(Color.parseColor("#007bfd"));
		tabStrip.setSelectedTextColor(Color.parseColor("#007bfd"));

		UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this, 1));
		UmengUpdateAgent.update(this);
		showAvatarIcon();
	}

	/**
	 * A logged-in user's avatar is the action-bar icon: shown at once from the saved copy, which
	 * is then refreshed; downloaded first when there is none yet.
	 */
	private void showAvatarIcon() {
		String uid = prefs.getString(Md5Utils.encode("uid"), "0");
		// "0" is the default when no uid is saved, so no avatar is fetched for a user who is not
		// logged in.
		if ("0".equals(uid)) {
			return;
		}
		File icon = new File(Environment.getExternalStorageDirectory() + "/wdty", "icon.png");
		// Creates the "wdty" folder on external storage so the icon file can be written there.
		icon.getParentFile().mkdirs();
		// The uid must be decimal digits that fit an int. It is padded to nine digits and split
		// 3/2/2/2: uid 12345 gives "000012345" and the path 000/01/23/45_avatar_small.jpg.
		String idString = String.format("%09d", Math.abs(Integer.parseInt(uid)));
		String url = "http://www.lending.example/uc_server/data/avatar/" + idString.substring(0, 3) + "/"
				+ idString.substring(3, 5) + "/" + idString.substring(5, 7) + "/" + idString.substring(7, 9)
				+ "_avatar_small.jpg";
		if (icon.exists()) {
			// The saved copy shows at once, and the request below fetches a fresh copy through
			// MainAvatarResponseHandler, which gets the same file.
			actionBar.setIcon(new BitmapDrawable(getResources(), icon.getPath()));
			HttpUtil.post(url, null, new MainAvatarResponseHandler(this, icon));
		} else {
			// With no saved copy, MainIconDownloadHandler gets the file and the action bar, so the
			// icon appears only after the download.
			HttpUtil.post(url, null, new MainIconDownloadHandler(this, icon, actionBar));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// SHOW_AS_ACTION_ALWAYS keeps the "+" item on the bar instead of in the overflow menu;
		// PlusActionProvider supplies what it does.
		menu.add("+").setActionProvider(new PlusActionProvider(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	/** Creates each tab's fragment once and keeps it, so getItem gives the page that shows. */
	class MainPagerAdapter extends FragmentPagerAdapter {
		/**
		 * One slot per tab title; a slot stays null until getItem first asks for that position.
		 */
		private final Fragment[] fragments = new Fragment[TITLES.length];

		MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (fragments[position] == null) {
				switch (position) {
				case 0:
					fragments[position] = new HomeFragment();
					break;
				case 1:
					fragments[position] = new ForumFragment();
					break;
				case 2:
					// This tab's fragment is also kept in the activity field platformFragment.
					platformFragment = new PlatformListFragment();
					fragments[position] = platformFragment;
					break;
				// Position 3, the last of the four titles, falls through to here.
				default:
					fragments[position] = new MineFragment();
					break;
				}
			}
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}
	}
}
