/*
 * Shows the platforms matching a filter query in a pull-to-refresh list and opens a platform's
 * home page when a row is tapped. The query arrives as the "selected" intent extra. loadFirstPage
 * and loadNextPage append the current page number to it, encrypt the result and post it, handing
 * the reply to a response handler that receives this activity. The platforms list is shared by
 * PlatformListAdapter, which draws one row per entry, and by onItemClick, which maps a tapped row
 * back to its entry.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisalia.model.Platform;
import com.brisalia.util.ActivityLauncher;
import com.brisalia.util.CryptoUtils;
import com.brisalia.util.DateUtil;
import com.brisalia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FilterPlatformListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	PullToRefreshListView pullListView;
	private ListView listView;
	PlatformListAdapter adapter;
	Activity activity;
	private FinalBitmap bitmapLoader;
	/**
	 * Backs both the adapter and the click mapping, so entries must be in place before the adapter
	 * is notified.
	 */
	List<Platform> platforms;
	/**
	 * One-based page counter; loadFirstPage resets it to 1 and loadNextPage advances it.
	 */
	int page = 1;
	boolean isLoading = false;
	ProgressBar loadingBar;
	private String selected;
	/**
	 * Copy of page taken on each next-page request.
	 */
	int lastPage; // 上一次请求的页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		platforms = new ArrayList<Platform>();
		bitmapLoader = FinalBitmap.create(this);
		setTitle("筛选结果");
		setContentView(R.layout.activity_filterplatform);
		// Expected to end just before a page value. If the extra is missing, this is null and the
		// concatenated text starts with "null".
		selected = getIntent().getStringExtra("selected");
		initViews();
		loadFirstPage();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		loadingBar = (ProgressBar) findViewById(R.id.pb_manager_loading);
		loadingBar.setVisibility(View.VISIBLE);

		pullListView = (PullToRefreshListView) findViewById(R.id.lv_filterplatform);
		// 设置刷新模式
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The current time from DateUtil serves as the top view's refreshing text and its
		// last-updated label; the second setLastUpdatedLabel call replaces the first.
		String label = DateUtil.getCurTime();
		pullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		pullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(label);

		// getLoadingLayoutProxy(false, true) addresses only the bottom loading view, which is
		// pulled up for paging.
		pullListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("加载更多");
		pullListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

		// 下拉刷新
		pullListView.setOnRefreshListener(new PlatformListRefreshListener(this));
		listView = pullListView.getRefreshableView();
		// Rows are drawn without separators; the divider and its height are both cleared.
		listView.setDivider(null);
		listView.setDividerHeight(0);
		adapter = new PlatformListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 加载数据
	 */
	final void loadFirstPage() {
		// Resetting to 1 makes a refresh start over from the first page.
		page = 1;
		String selec = null;
		RequestParams rp = new RequestParams();
		// For selected "h=0&c=0&x=0&r=0&t=0&p=" and page 1, the text encrypted is
		// h=0&c=0&x=0&r=0&t=0&p=1.
		selec = CryptoUtils.getEncrypt(selected + page, 0);
		rp.put("selected", selec);
		HttpUtil.post("http://api.p2peye.com/Platform/searchPlatform", rp, new PlatformListResponseHandler(this));

	}

	/**
	 * 加载数据
	 */
	final void loadNextPage() {
		// The counter is incremented before the request, so after the first page the first call
		// asks for page 2.
		page++;

		lastPage = page;

		String selec = null;
		RequestParams rp = new RequestParams();
		selec = CryptoUtils.getEncrypt(selected + page, 0);
		rp.put("selected", selec);
		// The page number goes out twice: inside the encrypted query and as a plain "p" parameter.
		rp.put("p", String.valueOf(page));
		// Uses PlatformPageHandler, a different handler from the first-page load.
		HttpUtil.post("http://api.p2peye.com/Platform/searchPlatform", rp, new PlatformPageHandler(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of platforms: position 0 is skipped and position 3 opens
		// platforms.get(2).
		int realPosition = position;
		if (realPosition > 0) {
			/***
			 * 点击平台列表后进入进入主页的资源 1.平台名称 2.该平台的id号
			 */
			ActivityLauncher.startActivity(this, PlatformHomepageActivity.class, platforms.get(realPosition - 1).getId(), platforms.get(realPosition - 1).getName());

		}
	}

	private static class PlatformViewHolder {
		private TextView titleView;
		private ImageView logoView;
		private TextView catalogView;
	}

	public class PlatformListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return platforms.size();
		}

		/**
		 * Returns the position itself, not the Platform.
		 */
		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PlatformViewHolder viewHolder = null;
			// A row's views are looked up once and cached in its tag; recycled rows reuse the
			// holder.
			if (convertView == null) {
				viewHolder = new PlatformViewHolder();
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.item, null);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
				viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);

				viewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_navigation_img);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PlatformViewHolder) convertView.getTag();
			}
			// The catalog text is hidden on every bind, so no row ever shows it.
			viewHolder.catalogView.setVisibility(View.GONE);
			Platform platform = (Platform) platforms.get(position);
			viewHolder.titleView.setText(platform.getName());
			// The icon path is appended to the fixed host string, and FinalBitmap loads that image
			// into the logo view.
			bitmapLoader.display(viewHolder.logoView, "http://www.p2peye.com" + platform.getIcon(), null, null);

			return convertView;
		}
	}
}
