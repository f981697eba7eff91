/*
 * Shows one news category as a pull-to-refresh article list topped by a three-page image carousel.
 * Requests use the category id categoryBase + titleId and hand replies to ConsultListHandler2 or
 * MoreArticlesHandler. ArticleAdapter lists articles from the fourth one on. Small listener
 * classes share this fragment's package fields: popupWindow and popupShowing for the long-press
 * favorite popup, scrolling from the touch listener, and destroyed for the carousel thread that
 * posts to autoScrollHandler every three seconds. Becoming visible posts MSG_LOAD to
 * messageHandler, which loads the first page.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

/**
 * Long presses open a popup that stores or removes the pressed article as a favorite in the local
 * FinalDb.
 */
public class NewsFragment2 extends Fragment implements
		AdapterView.OnItemLongClickListener 
{
	private static final String TAG = "NewsFragment";
	
	Activity activity;
	ListView listView;
	
	private View rootView;
	private View headerView;
	
	PullToRefreshListView refreshListView;
	
	/**
	 * Created anew in onAttach and filled by the response handlers that receive this fragment.
	 */
	public List<Article> articles;
	ArticleAdapter listAdapter;
	/** 当前页 */
	int page = 1;
	/** 栏目基数 */
	private int categoryBase = 9;
	
	int offset = 0;
	
	ChildViewPager viewPager;
	TextView imageDescription;
	LinearLayout pointGroup;
	
	/** 轮播图图片的集合 */
	List<ImageView> headerImages;
	
	/** 标题的集合 */
	String subtitles[];
	/** 标题的集合 */
	String titles[];
	
	/** 轮播图片的Adapter */
	HeaderPagerAdapter pagerAdapter;
	
	boolean active = true;
	
	private RequestParams params;
	
	FinalDb db;
	
	/** 异步下载图片的工具类 */
	FinalBitmap bitmapLoader;
	
	private ProgressDialog progressDialog;
	
	private Drawable placeholderDrawable;
	
	boolean ready;
	LinearLayout loadingLayout; // 进度加载的View
	
	/**
	 * Created with the fragment, so setUserVisibleHint can post to it even before any view exists.
	 */
	private Handler messageHandler = new FragmentMessageHandler(this);
	
	/** 收藏文章的popupwindow */
	PopupWindow popupWindow;
	/** 是否弹出报告号popupwindow */
	public boolean popupShowing;
	
	/**
	 * Screen width in pixels, taken in onAttach; a third of it both sizes and places the popup.
	 */
	private int screenWidth;
	/** 取消收藏按钮 */
	private View cancelStoreButton;
	/** 收藏按钮 */
	private TextView storeButton;
	/** 返回按钮 */
	private TextView cancelButton;
	
	/**
	 * Set by ListTouchListener3 while a drag exceeds 10 dp and cleared on up or cancel.
	 */
	boolean scrolling;
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parentView, View view,
			int position, long id) {
		// A popup from an earlier press is closed first, so at most one exists at a time.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupShowing = false;
			popupWindow = null;
		}
		// Positions 0 and 1 never get a popup, nor does any press during a drag. Returning false
		// then leaves the press unconsumed.
		if (position > 1 && !scrolling) {
			View popupView;
			// 被点击的article
			final Article article = articles.get(position + 1);

			// Whether a row with this aid exists in the store decides which popup layout is used.
			// sqlLiteral keeps the value from breaking the where clause.
			List<Article> list = db.findAllByWhere(Article.class, "aid = "
					+ sqlLiteral(article.getAid()));
			if (list != null && list.size() != 0) {
				popupView = View.inflate(activity,
						R.layout.pop_manage_stored_item, null);
				cancelStoreButton = popupView
						.findViewById(R.id.tv_main_pop_cancel_store);
				cancelStoreButton
						.setOnClickListener(new CancelFavoriteClickListener(this,
								article));
				LinearLayout layout = (LinearLayout) popupView
						.findViewById(R.id.ll_popupwindow);
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) layout
						.getLayoutParams();
				// The panel is a third of the screen wide, e.g. 360 px on a 1080 px screen.
				params.width = screenWidth / 3;
				layout.setLayoutParams(params);
			} else {
				// Not stored yet, so this layout offers a store button and a close button, while
				// the stored layout above wires only removal.
				popupView = View.inflate(activity,
						R.layout.pop_manage_unstore_item, null);
				LinearLayout layout = (LinearLayout) popupView
						.findViewById(R.id.ll_popupwindow);
				storeButton = (TextView) popupView
						.findViewById(R.id.tv_main_pop_store);
				storeButton.setOnClickListener(new SaveArticleClickListener(this,
						article));
				cancelButton = (TextView) popupView
						.findViewById(R.id.tv_main_pop_cancel);
				cancelButton.setOnClickListener(new CancelPopupClickListener(this));
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) layout
						.getLayoutParams();
				params.width = screenWidth / 3;
				layout.setLayoutParams(params);
			}
			// The popup is sized to its content; popupWindow and popupShowing let the other
			// listeners close it.
			popupWindow = new PopupWindow(popupView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int[] location = new int[2];
			view.getLocationInWindow(location);
			// Placed at x = screen width / 3 and 40 dp, converted by DensityUtil, above the
			// pressed row's top in the window.
			popupWindow.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP,
					screenWidth / 3, location[1] - DensityUtil.dip2px(activity, 40));// 把popupwindow放在v下面
			popupWindow.setOutsideTouchable(true);
			popupShowing = true;
			// Returning true consumes the press, so no item click follows it.
			return true;
		}
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Builds all state that needs no view: the article list, image loader, the "store.db"
		// favorites database, screen width, request params, preferences and the three-slot title
		// arrays.
		this.activity = activity;
		
		// A new list on each attach, so articles from an earlier attachment are dropped.
		articles = new ArrayList<Article>();
		bitmapLoader = FinalBitmap.create(activity);
		db = FinalDb.create(activity, "store.db", false);
		// 获得屏幕的宽
		screenWidth = ScreenUtil.getScreenWidth(activity);
		
		params = new RequestParams();
		prefs = activity.getSharedPreferences("consult", Context.MODE_PRIVATE);
		
		subtitles = new String[3];
		titles = new String[3];
		
		InputStream inputStream = activity.getResources().openRawResource(R.drawable.moren);
        Drawable drawable = new BitmapDrawable(inputStream);
        defaultBitmap = ((BitmapDrawable)drawable).getBitmap();
        // The stream is closed only after the bitmap is taken from the drawable; a failed close is
        // just printed.
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	Bitmap defaultBitmap; // 默认的bitmap
	
	SharedPreferences prefs;
	
	List<Integer> pageIds = new ArrayList<Integer>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts a thread that keeps ticking the carousel until onDestroy sets destroyed, one for the
		// fragment however often its view is made.
		new Thread(new AutoScrollRunnable(this)).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
		
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_consult_detail);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_consult_loading);
		// 显示加载界面
		loadingLayout.setVisibility(View.VISIBLE);
		
		// 获取标签中的ListView对象
		listView = refreshListView.getRefreshableView();

		// 设置下拉模式，两端都可以
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// 设置下拉刷新的监听器
		refreshListView.setOnRefreshListener(new PullRefreshListener2(this));
		// Long presses go to this fragment and touches to ListTouchListener3, which together
		// decide whether a popup may open.
		listView.setOnItemLongClickListener(this);
		listView.setOnTouchListener(new ListTouchListener3(this));
		
		headerView = View.inflate(activity, R.layout.lv_consult_detail_header,
				null);
		
		viewPager = (ChildViewPager) headerView.findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) headerView
				.findViewById(R.id.ll_point_group);
		imageDescription = (TextView) headerView
				.findViewById(R.id.tv_image_description);
		
		// Starts empty, yet HeaderPagerAdapter reads its first three images by position. The
		// header added below becomes a list row of its own, which shifts the positions the click
		// listeners receive.
		headerImages = new ArrayList<ImageView>();
		// 添加头模块
		listView.addHeaderView(headerView);
		// 点击监听器
		listView.setOnItemClickListener(new ArticleItemClickListener2(this));
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same name so the analytics can pair them.
		MobclickAgent.onPageStart("NewsFragment"); // 统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsFragment");
	}
	
	/**
	 * 从网络获取数据
	 */
	final void loadFirstPage() {
		// Only forwards to requestArticles; the page counter is reset by the pull-down listener,
		// not here.
		requestArticles();
	}
	
	private void requestArticles() {
		// Sends no page parameter. The category id is categoryBase + titleId, e.g. titleId 2 gives
		// cid 11. The shared params object is sent unchanged.
		HttpUtil.get(
				"http://www.lendwatch.example/lendwatch_api.php?mod=licai&ac=article&cid="
						+ (categoryBase + titleId), params,
				new ConsultListHandler2(this));
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Loading is posted to messageHandler rather than run inside the hint call; losing
			// visibility closes the popup the same way.
			messageHandler.obtainMessage(MSG_LOAD).sendToTarget();
		} else {
			messageHandler.obtainMessage(MSG_HIDE_POPUP).sendToTarget();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/** 页面的消息命令码 */
	public static final int MSG_LOAD = 20;
	/**
	 * Both codes are read only by FragmentMessageHandler.
	 */
	public static final int MSG_HIDE_POPUP = 21;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// destroyed is volatile because AutoScrollRunnable reads it on its own thread. The loop
		// checks it before each three-second sleep, so one more tick can still be posted after
		// destroy.
		destroyed = true;
	}
	
	int counter = 0;
	
	volatile boolean destroyed = false;
	
	/**
	 * Moves the carousel on each message 0 from AutoScrollRunnable.
	 */
	Handler autoScrollHandler = new PagerAutoScrollHandler(this);
	
	/**
	 * 头部的适配器
	 */
	class HeaderPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Always three pages, so headerImages must hold at least three images before the pager
			// asks for them.
			return 3;
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// A removed page keeps its ImageView in headerImages, so it can be added again later.
			viewPager.removeView(headerImages.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// ViewPager also builds neighbouring pages, so this holds the last page built, not
			// necessarily the one on screen.
			currentPageIndex = position;
			ImageView image = headerImages.get(position);
			// The parent check skips an image the pager already holds, which addView would reject.
			if (image.getParent() != viewPager)
				viewPager.addView(image);
			
			return image;
		}
	}
	
	/** 当前的页面 */
	private int currentPageIndex;
	
	/**
	 * Category offset added to categoryBase in every request; changed through setCurrentTitleId.
	 */
	int titleId;
	
	public int getCurrentTitleId() {
		return titleId;
	}
	
	public void setCurrentTitleId(int currentTypeId) {
		this.titleId = currentTypeId;
	}
	
	/**
	 * 网络加载下一页面
	 */
	final void loadNextPage() {
		// Advances first, so the request names the new page: from page 1 it asks for page=2. The
		// pull-down listener resets the counter to 1.
		page = page + 1;
		HttpUtil.get(
				"http://www.lendwatch.example/lendwatch_api.php?mod=licai&ac=article&cid="
						+ (categoryBase + titleId) + "&page=" + page, params,
				new MoreArticlesHandler(this));
	}
	

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	/**
	 * Digit-only text with an optional leading minus is used bare. Anything else is quoted with
	 * inner single quotes doubled: 42 stays 42 and a'b becomes 'a''b'. A null value becomes the
	 * quoted text 'null'.
	 */
	private static String sqlLiteral(Object value) {
		String text = String.valueOf(value);
		if (text.matches("-?\\d+")) {
			return text;
		}
		return "'" + text.replace("'", "''") + "'";
	}
	
	private class ArticleViewHolder {
		private ImageView image;
		
		private TextView titleText;
		/** 文章的时间 */
		private TextView descText;
	}
	
	/**
	 * 适配器
	 */
	class ArticleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int count = 0;
			if (articles != null && articles.size() >= 3) {
				// Leaves out the three carousel articles; fewer than three articles give none.
				count = articles.size() - 3;
			}
			return count;
		}
		
		@Override
		public Object getItem(int position) {
			// Gives no item; article data is read from the fragment's list instead.
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ArticleViewHolder holder;
			// With no articles no row view is made.
			if (articles == null || articles.size() == 0) {
				return null;
			}
			
			// A recycled row brings its holder as a tag, so only new rows are inflated and
			// searched.
			if (convertView != null) {
				holder = (ArticleViewHolder) convertView.getTag();
			}
			else {
				// 适配器的ListView视图
				convertView = View.inflate(activity, R.layout.item_consult_detail,
						null);
				// ArticleViewHolder
				holder = new ArticleViewHolder();
				// 设置图片
				holder.image = (ImageView) convertView
						.findViewById(R.id.iv_consult_icon);
				// 设置标题
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_consult_title);
				// 设置时间
				holder.descText = (TextView) convertView
						.findViewById(R.id.tv_consult_desc);
				
				convertView.setTag(holder);
			}
			
			// 前三篇文章用于轮播图
			Article article = articles.get(position + 3);
			
			// Row p shows articles[p + 3], so row 0 shows the fourth article. Its picture path is
			// appended to the attachment base address.
			bitmapLoader.display(
					holder.image,
					"http://www.lendwatch.example/data/attachment/" + article.getPic());
			holder.titleText.setText(article.getTitle());
			// The article's dateline is formatted by DateUtil for the second text line.
			String time = DateUtil.getDateToString(article.getDateline());
			
			holder.descText.setText(time);
			
			return convertView;
		}
	}
}
