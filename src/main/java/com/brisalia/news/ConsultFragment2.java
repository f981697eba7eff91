/*
 * Fragment that shows one news category as a pull-to-refresh list topped by a three-slide banner,
 * with a long-press popup for adding or removing favorites. Becoming visible posts MSG_LOAD_DATA
 * to its message handler, which requests the first page; ConsultFirstPageHandler then fills items
 * and rebuilds the banner and the list, while pulling up appends further pages. items is shared by
 * both: its first three articles feed the banner and the rest feed the list. A BannerAutoScroll
 * thread started in onCreate drives the banner through bannerHandler until onDestroy sets
 * destroyed.
 */
package com.brisalia.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisalia.model.Article;
import com.brisalia.util.DateUtil;
import com.brisalia.util.DensityUtil;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.ScreenUtil;
import com.brisalia.views.ChildViewPager;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class ConsultFragment2 extends Fragment implements
		AdapterView.OnItemLongClickListener {

	private static final String PAGE_NAME = "NewsFragment";

	// 页码

	int page = 1;
	Activity activity;
	SharedPreferences prefs;
	PullToRefreshListView refreshView;
	ListView listView;
	RequestParams requestParams;
	LinearLayout loadingLayout;
	private int baseCategoryId = 9;
	// 是否在加载
	boolean loading;
	private View cancelStoreView;
	/**
	 * Kept in step with popupWindow: each dismiss block in these listeners sets it false and nulls
	 * popupWindow together.
	 */
	public boolean popupShowing;
	PopupWindow popupWindow;
	private int screenWidth;
	int lastPosition = 0;
	ConsultListAdapter listAdapter;
	FinalBitmap bitmapLoader;

	public final static int MSG_LOAD_DATA = 20;
	public final static int MSG_DISMISS_POPUP = 21;
	FinalDb db;
	private TextView cancelButton;
	private ProgressDialog progressDialog;
	boolean ready = true;
	private TextView storeButton;
	/**
	 * Created empty in onAttach, replaced wholesale by first-page loads and appended to by
	 * next-page loads. Indices 0 to 2 are the banner slides.
	 */
	public List<Article> items;

	private View rootView;
	/**
	 * Set by ListScrollTouchListener once a drag passes 10dp and cleared on up or cancel. A long
	 * press during a drag shows no popup.
	 */
	boolean scrolling;
	/**
	 * Bound at construction; setUserVisibleHint posts to it rather than calling loadData directly.
	 */
	private Handler messageHandler = new ConsultMessageHandler2(this);

	class ConsultListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// An unset list or one shorter than the banner yields no rows instead of a negative count.
			if (items == null || items.size() < 3) {
				return 0;
			}
			// The first three articles feed the banner, so the list shows only the rest.
			return items.size() - 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (items == null || items.size() == 0) {
				return null;
			}
			ConsultItemHolder holder;
			// A recycled row carries its holder as its tag, set once below when the row is first
			// inflated.
			if (convertView != null) {
				holder = (ConsultItemHolder) convertView.getTag();
			} else {
				convertView = View
						.inflate(activity, R.layout.item_consult_detail, null);
				holder = new ConsultItemHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_consult_icon);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_consult_title);
				holder.descView = (TextView) convertView
						.findViewById(R.id.tv_consult_desc);
				convertView.setTag(holder);
			}
			// Row p shows items[p+3], skipping the three banner articles, so row 0 is the fourth
			// article.
			Article article = items.get(position + 3);
			bitmapLoader.display(holder.icon,
					"http://www.licai-news.example/data/attachment/" + article.getPic());
			holder.titleView.setText(article.getTitle());
			String times = DateUtil.getDateToString(article.getDateline());

			holder.descView.setText(times);
			return convertView;
		}
	}

	private class ConsultItemHolder {
		private ImageView icon;
		private TextView titleView;
		private TextView descView;

	}

	/**
	 * Created in onCreateView and refilled with three ImageViews on each first-page load;
	 * BannerPagerAdapter and BannerPageChangeListener index it by page.
	 */
	List<ImageView> bannerViews;
	/**
	 * Index 0 to 2 of the highlighted dot. Only the page-change listener updates it, and it is
	 * kept across reloads.
	 */
	int currentBanner = 0;
	LinearLayout pointGroup;
	TextView bannerTitleView;
	String[] bannerPics;
	String[] bannerTitles;
	ChildViewPager viewPager;
	BannerPagerAdapter bannerAdapter;
	/**
	 * Selects the category: requests use cid = 9 + id, e.g. id 2 asks for cid 11, and prefs caches
	 * the result under "consult" + id.
	 */
	int currentTitleId;

	private View headerView;

	public int getCurrentTitleId() {
		return currentTitleId;
	}

	public void setCurrentTitleId(int id) {
		this.currentTitleId = id;
	}

	/**
	 * Volatile because it is written on the lifecycle thread and read by the BannerAutoScroll
	 * thread.
	 */
	volatile boolean destroyed = false;

	/**
	 * Created together with the fragment, so its messages run on the thread that built the
	 * fragment rather than on the auto-scroll thread.
	 */
	Handler bannerHandler = new BannerSwitchHandler(this);
	List<Integer> loadedTitleIds = new ArrayList<Integer>();
	private int currentBannerIndex;

	/**
	 * 轮播图的默认图片
	 */
	private Drawable placeholderDrawable;
	/**
	 * Decoded once in onAttach and passed to bitmapLoader.display for every banner image.
	 */
	Bitmap placeholderBitmap;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		items = new ArrayList<Article>();
		bitmapLoader = FinalBitmap.create(activity);
		// Local favorites database opened as "store.db"; the long-press popup queries it and
		// CancelStoreListener deletes through it.
		db = FinalDb.create(activity, "store.db", false);
		screenWidth = ScreenUtil.getScreenWidth(activity);

		requestParams = new RequestParams();
		prefs = activity.getSharedPreferences("consult", Context.MODE_PRIVATE);
		bannerPics = new String[3];
		bannerTitles = new String[3];
		// 初始化轮播图背景
		InputStream is = activity.getResources().openRawResource(
				R.drawable.moren);
		// The stream is closed right after decoding; a close failure is only printed.
		placeholderBitmap = new BitmapDrawable(is).getBitmap();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each creation starts its own auto-scroll thread, which runs until destroyed is set.
		super.onCreate(savedInstanceState);
		// 后台开始自动滚动
		new Thread(new BannerAutoScroll(this)).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);

		refreshView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_consult_detail);
		loadingLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_consult_loading);
		// The loading overlay stays visible until the first load's onFinish hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		listView = refreshView.getRefreshableView();
		// Mode.BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next
		// page; RefreshListener handles both.
		refreshView.setMode(Mode.BOTH);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		// 设置长按和滚动监听器
		listView.setOnItemLongClickListener(this);

		listView.setOnTouchListener(new ListScrollTouchListener(this));

		// 初始化图片轮播
		headerView = View.inflate(activity, R.layout.lv_consult_detail_header,
				null);
		viewPager = (ChildViewPager) headerView.findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) headerView
				.findViewById(R.id.ll_point_group);
		bannerTitleView = (TextView) headerView
				.findViewById(R.id.tv_image_description);
		bannerViews = new ArrayList<ImageView>();

		// The banner header is added before ConsultFirstPageHandler sets the list adapter, which
		// older ListView versions require.
		listView.addHeaderView(headerView);

		listView.setOnItemClickListener(new ItemClickListener(this));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计界面跳转
		MobclickAgent.onPageStart(PAGE_NAME);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计界面跳转
		MobclickAgent.onPageEnd(PAGE_NAME);

	}

	/**
	 * Always reloads the first page; RefreshListener resets page to 1 before calling it.
	 */
	final void loadData() {
		requestFirstPage();
	}

	/**
	 * 获取第一页的数据
	 */
	private void requestFirstPage() {
		HttpUtil.get("http://www.licai-news.example/news_api.php?mod=licai&ac=article&cid="
				+ (baseCategoryId + currentTitleId), requestParams,
				new ConsultFirstPageHandler(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Visibility changes are routed through messageHandler, so the load and the popup
			// dismissal run later on its thread, not inside this callback.
			messageHandler.obtainMessage(MSG_LOAD_DATA).sendToTarget();
		} else {
			messageHandler.obtainMessage(MSG_DISMISS_POPUP).sendToTarget();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * 加载下一页的数据
	 */
	final void loadNextPage() {
		// page is incremented before the request, e.g. from 1 to 2, and nothing in
		// ConsultNextPageHandler changes it afterwards.
		page++;
		HttpUtil.get("http://www.licai-news.example/news_api.php?mod=licai&ac=article&cid="
				+ (baseCategoryId + currentTitleId)
				+ "&page="
				+ page
				+ "", requestParams, new ConsultNextPageHandler(this));
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at three, matching bannerTitles, bannerPics and the modulo in
			// BannerSwitchHandler.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			viewPager.removeView(bannerViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			currentBannerIndex = position;
			ImageView view = bannerViews.get(position);
			// Views are reused across instantiations, so a view that is still attached is not
			// added again.
			if (view.getParent() != viewPager) {
				viewPager.addView(view);
			}
			return view;
		}
	}

	// 长按弹出收藏菜单
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean result = false;
		// Any open popup is closed first, so at most one exists at a time.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupShowing = false;
			popupWindow = null;
		}
		// Positions 0 and 1 get no popup. Position p selects items[p+1], e.g. 2 selects items[3].
		// A drag already under way also suppresses the popup.
		if (position > 1 && !scrolling) {
			final Article item = items.get(position + 1);
			// Whether the aid already has a stored row decides between the add-favorite layout and
			// the cancel-favorite layout.
			List<?> list = db.findAllByWhere(Article.class, "aid = "
					+ item.getAid());
			View inflate;
			if (list == null || list.size() == 0) {
				// 没有收藏
				inflate = View.inflate(activity,
						R.layout.pop_manage_unstore_item, null);
				LinearLayout layout = (LinearLayout) inflate
						.findViewById(R.id.ll_popupwindow);
				// 收藏按钮
				storeButton = (TextView) inflate
						.findViewById(R.id.tv_main_pop_store);
				storeButton
						.setOnClickListener(new StoreArticleClickListener2(this,
								item));
				cancelButton = (TextView) inflate
						.findViewById(R.id.tv_main_pop_cancel);
				cancelButton.setOnClickListener(new PopupDismissListener(this));
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout
						.getLayoutParams();
				// The popup content is a third of the screen wide, e.g. 360px on a 1080px screen.
				layoutParams.width = screenWidth / 3;
				layout.setLayoutParams(layoutParams);
			} else {
				// 已经收藏
				inflate = View.inflate(activity,
						R.layout.pop_manage_stored_item, null);
				cancelStoreView = inflate
						.findViewById(R.id.tv_main_pop_cancel_store);
				cancelStoreView
						.setOnClickListener(new CancelStoreListener(this, item));
				LinearLayout layout = (LinearLayout) inflate
						.findViewById(R.id.ll_popupwindow);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout
						.getLayoutParams();
				layoutParams.width = screenWidth / 3;
				layout.setLayoutParams(layoutParams);
			} 

			popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int[] buttonPos = new int[2];
			view.getLocationInWindow(buttonPos);

			// Placed at x = screenWidth/3 and 40dp above the row's top edge, in window
			// coordinates.
			popupWindow.showAtLocation(parent, Gravity.LEFT
					| Gravity.TOP, screenWidth / 3,
					buttonPos[1] - DensityUtil.dip2px(activity, 40));
			popupWindow.setOutsideTouchable(true);
			popupShowing = true;
			// Returning true consumes the long press, so the item click listener does not also
			// fire.
			result = true;
		}
		return result;
	}

}
