/*
 * Shows an alphabetically indexed list of platforms, with a filter row and a rank row as list
 * headers and a letter sidebar for jumping. onCreateView opens the local database and the
 * preferences. initViews then wires the views and starts PlatformLoadTask, which waits two seconds
 * and, if nothing is loaded yet, calls loadPlatforms to post to the server.
 * PlatformResponseHandler parses the reply into rawList and decides how to cache it.
 * PlatformMessageHandler, or showPlatforms from the database copy, then builds sorted SortModel
 * entries from rawList and installs a new IndexedListAdapter. The sidebar stays hidden until that
 * list is shown.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.activity.FilterPlatformActivity;
import com.brisalia.activity.RankActivity;
import com.brisalia.adapter.IndexedListAdapter;
import com.brisalia.model.Platform;
import com.brisalia.model.SortModel;
import com.brisalia.util.ActivityLauncher;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.SortLetterComparator;
import com.brisalia.views.PlatformManager;
import com.brisalia.views.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 平台列表
 */

public class PlatformListFragment extends Fragment implements View.OnClickListener {

	/* 布局文件 */
	private View headerView;
	/* 平台筛选器 */
	private View filterHeaderView;
	/* 平台排名 */
	private View rankHeaderView;
	/* 加载时的提示框 */
	View loadingView;

	/* 字母索引 */
	public SideBar sideBar;
	/* 索引的字母 */
	public TextView letterDialog;

	/**
	 * Public because SideBarLetterListener scrolls it; the adapter is replaced with a new one each
	 * time the list is rebuilt.
	 */
	public ListView listView;
	public IndexedListAdapter adapter;
	private PlatformManager platformManager;

	/* 当前activity */
	Activity activity;

	/* 本地数据库 */
	FinalDb db;
	/* 从服务端获取的平台列表 */
	List<Platform> rawList;
	/* 已加载的平台列表 */
	List<Platform> allPlatforms;
	/* 用于显示的平台列表 */
	List<SortModel> platforms;
	/**
	 * Holds the encoded "downtime" and "lastTime" keys that PlatformResponseHandler uses to decide
	 * when to rewrite the cache.
	 */
	SharedPreferences prefs;

	/**
	 * Orders the SortModel entries before they are handed to the adapter.
	 */
	SortLetterComparator comparator;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		headerView = inflater.inflate(R.layout.fragment_navigation, null);
		db = FinalDb.create(activity, "platform.db", false);
		prefs = activity.getSharedPreferences("wdty", Context.MODE_PRIVATE);
		initViews();
		return headerView;
	}

	private void initViews() {
		platformManager = PlatformManager.getInstance();
		comparator = new SortLetterComparator();
		loadingView = headerView.findViewById(R.id.pb_loading_navigation);

		sideBar = (SideBar) headerView.findViewById(R.id.navigation_sidrbar);
		// The sidebar and letter popup stay hidden until there is a sorted list to jump through.
		sideBar.setVisibility(View.GONE);
		letterDialog = (TextView) headerView.findViewById(R.id.navigation_dialog);
		letterDialog.setVisibility(View.GONE);
		sideBar.setTextView(letterDialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

		filterHeaderView = View.inflate(activity,
				R.layout.frgmnet_find_platform_header, null);
		filterHeaderView.findViewById(R.id.ll_filter_platform).setOnClickListener(
				this);
		rankHeaderView = View.inflate(activity,
				R.layout.frgmnet_find_platform_header_two, null);
		rankHeaderView.findViewById(R.id.ll_rank).setOnClickListener(this);
		listView = (ListView) headerView
				.findViewById(R.id.navigation_country_lvcountry);
		listView.setSelector(R.drawable.fragment_block_bg);
		// Headers are added in this order, so filter is position 0 and rank is position 1; this is
		// why item clicks and sidebar jumps offset by 2.
		listView.addHeaderView(filterHeaderView);
		listView.addHeaderView(rankHeaderView);
		listView.setOnItemClickListener(new PlatformItemClickListener(this));
		// 加载平台数据
		new PlatformLoadTask().execute();
	}

	/**
	 * Sleeps two seconds in the background, then on the UI thread loads from the server only if
	 * allPlatforms is still null or empty, so a recreated view that already has data sends no
	 * request.
	 */
	private class PlatformLoadTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return simulateLoad(params);
		}

		@Override
		protected void onPostExecute(String[] result) {
			onPlatformsLoaded(result);
		}

		protected String[] simulateLoad(Void... params) {
			SystemClock.sleep(2000);
			return null;
		}

		protected void onPlatformsLoaded(String[] result) {
			if ((allPlatforms == null) || (allPlatforms.size() == 0)) {
				loadPlatforms();
			}
		}
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("FindPlatformFragment");
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("FindPlatformFragment");
		super.onPause();
	}

	/**
	 * For each name, this takes the id and icon of the first rawList entry with that name, then
	 * converts the name to pinyin and uppercases its first letter. A letter A to Z becomes the
	 * sort letter, and anything else becomes "#". For example, pinyin starting with "b" gives "B",
	 * and a leading digit gives "#". rawList must be set and every pinyin must be non-empty.
	 */
	List<SortModel> buildPlatformList(String[] names) {
		List<SortModel> list = new ArrayList<SortModel>();
		for (int i = 0; i < names.length; i++) {
			SortModel model = new SortModel();
			model.setName(names[i]);
			String platformId = findPlatformId(names[i]);
			String icon = findPlatformIcon(names[i]);
			model.setId(platformId);
			model.setIcon(icon);
			// 汉字转换成拼音
			String pinyin = platformManager.getSelling(names[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				model.setSortLetters(sortString.toUpperCase());
			} else {
				model.setSortLetters("#");
			}
			list.add(model);
		}
		return list;
	}

	/**
	 * Linear scan: with duplicate names, the first match wins; a name not found gives null.
	 */
	private String findPlatformId(String name) {
		for (int i = 0; i < rawList.size(); i++) {
			if (name.equals(rawList.get(i).getName())) {
				return rawList.get(i).getId();
			}
		}
		return null;
	}

	private String findPlatformIcon(String name) {
		for (int j = 0; j < rawList.size(); j++) {
			if (name.equals(rawList.get(j).getName())) {
				return rawList.get(j).getIcon();
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 过滤平台
		case R.id.ll_filter_platform:
			// Passes the number of entries in rawList to the filter screen.
			ActivityLauncher.startActivity(activity, FilterPlatformActivity.class,
					rawList.size());

			break;

		// 平台排名
		case R.id.ll_rank:
			ActivityLauncher.startActivity(activity, RankActivity.class);
			break;

		default:
			break;
		}
	}

	/* * * * * * * * * 从服务端获取平台列表 * * * * * */
	boolean wifiConnected;

	/** 从网络获取平台数据 */
	private void loadPlatforms() {
		// rawList holds an empty list until the handler replaces it with the parsed reply.
		rawList = new ArrayList<Platform>();
		HttpUtil.post("http://api.lendwatch.example/Platform/getPlatformInfoData",
				new PlatformResponseHandler(this));
	}

	/** 将获取的平台列表保存到数据库 */
	void saveToDb(List<Platform> result) {
		// Copies five fields into a fresh Platform for each entry and saves each one separately;
		// PlatformCacheRunnable calls this off the UI thread.
		for (int i = 0; i < result.size(); i++) {
			Platform model = new Platform();
			model.setName(result.get(i).getName());
			model.setId(result.get(i).getId());
			model.setIcon(result.get(i).getIcon());
			model.setUrl(result.get(i).getUrl());
			model.setInital(result.get(i).getInital());
			db.save(model);
		}
	}

	/**
	 * 从平台数据中获取平台名称
	 */
	String[] namesOf(List<Platform> platforms) {
		// Names keep the list's order, so index i matches platforms.get(i).
		String[] names = new String[platforms.size()];
		for (int i = 0; i < platforms.size(); i++) {
			names[i] = platforms.get(i).getName();
		}
		return names;
	}

	/**
	 * 从平台数据中得到平台ID
	 */
	@SuppressWarnings("unused")
	private String[] idsOf(List<Platform> platforms) {
		String[] ids = new String[platforms.size()];
		for (int i = 0; i < platforms.size(); i++) {
			ids[i] = platforms.get(i).getId();
		}
		return ids;
	}

	/** 使用平台数据更新UI */
	private void showPlatforms() {
		// Rebuilds from the database copy rather than the network reply, and points allPlatforms
		// at the same list so PlatformLoadTask will not reload.
		rawList = db.findAll(Platform.class);
		allPlatforms = rawList;
		platforms = buildPlatformList(namesOf(rawList));
		Collections.sort(platforms, comparator);
		sideBar.setVisibility(View.VISIBLE);
		adapter = new IndexedListAdapter(activity, platforms);
		listView.setAdapter(adapter);
	}

	/**
	 * Receives message 0 from PlatformCacheRunnable once the cache write has finished.
	 */
	Handler handler = new PlatformMessageHandler(this);
}
