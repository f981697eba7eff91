/*
 * Shows one news category as a pull-to-refresh list with a three-slide banner header, plus a
 * long-press popup for saving or removing an article as a favorite. onAttach builds the shared
 * resources, onCreate starts the carousel thread, and onCreateView wires the list, its listeners
 * and the header. Becoming visible posts a load message to visibilityHandler. That handler and the
 * pull listener reach the server through refreshArticles and loadMoreArticles. The listeners in
 * this package read and write the package-private fields directly.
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
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

public class NewsFragment3 extends Fragment implements OnItemLongClickListener {
	private static final String PAGE_NAME = "NewsFragment";
	
	public static final int MSG_LOAD_ARTICLES = 20;
	public static final int MSG_DISMISS_POPUP = 21;
	
	/**
	 * Added to baseCategoryId to form the cid of every request, so with the base of 9 a title id
	 * of 2 gives cid 11.
	 */
	int currentTitleId;

	public int getCurrentTitleId() {
		return currentTitleId;
	}
	
	public void setCurrentTitleId(int currentTitleId) {
		this.currentTitleId = currentTitleId;
	}
	/**pop-up**/
	private TextView storeText;
	/**
	 * Set by onItemLongClick. The package's close handlers dismiss it, clear popupShowing and
	 * reset it to null.
	 */
	PopupWindow popupWindow;
	public boolean popupShowing;
	private View cancelStoreView;
	FinalDb database;
	private int screenWidth;
	private TextView cancelText;
	
	/**
	 * 页码
	 */
	int page = 1;
	/**
	 * 加载标识
	 */
	boolean loading;
	/**
	 * 刷新列表
	 */
	PullToRefreshListView refreshListView;
	/**
	 * 用来标识刷新列表是否滑动，当滑动时，修改其值
	 */
	boolean scrolling;
	/**
	 * Holds the loaded articles in server order. The list shows them from index 3 on.
	 */
	public List<Article> articles;
	FinalBitmap bitmapLoader;
	Activity activity;
	private ProgressDialog progressDialog;
	private RequestParams requestParams;
	SharedPreferences consultPrefs;
	
	/**
	 * 分类id基数，请求时与当前标题id相加
	 */
	private int baseCategoryId = 9;
	int lastPage = 0;
	/**
	 * 是否可进行刷新操作
	 */
	boolean refreshable = true;
	/**
	 * Both handlers bind to the looper of the thread that constructs the fragment, so their
	 * messages run there and not on the carousel thread.
	 */
	private Handler visibilityHandler = new VisibilityHandler(this);
	Handler carouselHandler = new CarouselHandler2(this);
	LinearLayout loadingView;
	/**
	 * 判断fragment是否已销毁
	 */
	volatile boolean destroyed = false;
	private Drawable defaultDrawable;
	Bitmap defaultBitmap;
	
	String[] bannerUrls;
	String[] bannerTitles;
	List<Integer> loadedPages = new ArrayList<>();
	ListView listView;
	private View rootView;
	/**
	 * Starts empty in onCreateView. BannerAdapter reads positions 0 to 2 from it, so it needs
	 * three image views before the pager asks for pages.
	 */
	List<ImageView> bannerViews;
	LinearLayout pointGroup;
	ChildViewPager bannerPager;
	TextView bannerTitleView;
	BannerAdapter bannerAdapter;
	private View headerView;
	NewsListAdapter listAdapter;
	private int bannerIndex;
	int pointIndex = 0;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		articles = new ArrayList<>();
		bitmapLoader = FinalBitmap.create(activity);
		database = FinalDb.create(activity, "store.db", false);
		screenWidth = ScreenUtil.getScreenWidth(activity);
		requestParams = new RequestParams();
		consultPrefs = activity.getSharedPreferences("consult", Context.MODE_PRIVATE);
		bannerUrls = new String[3];
		bannerTitles = new String[3];
		// The stream is only needed while the bitmap is decoded, so it is closed right after; a
		// close failure is only logged.
		InputStream is = activity.getResources().openRawResource(R.drawable.moren);
		BitmapDrawable bd = new BitmapDrawable(is);
		defaultBitmap = bd.getBitmap();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The carousel thread lives from here until onDestroy sets destroyed.
		new Thread(new CarouselRunnable(this)).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_consult_detail);
		loadingView = (LinearLayout) rootView.findViewById(R.id.ll_consult_loading);
		loadingView.setVisibility(View.VISIBLE);
		listView = refreshListView.getRefreshableView();
		// Mode.BOTH enables pull down to reload and pull up for the next page, and
		// ArticleRefreshListener handles both.
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(new ArticleRefreshListener(this));
		listView.setOnItemLongClickListener(this);
		listView.setOnTouchListener(new ListTouchListener4(this));
		
		headerView = View.inflate(activity, R.layout.lv_consult_detail_header,
				null);
		bannerPager = (ChildViewPager) headerView.findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) headerView.findViewById(R.id.ll_point_group);
		bannerTitleView = (TextView) headerView.findViewById(R.id.tv_image_description);
		
		bannerViews = new ArrayList<>();
		
		// Older Android versions accept header views only before setAdapter, so the banner header
		// is added here when the view is created.
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(new ArticleItemClickListener3(this));
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_NAME);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
	}

	final void refreshArticles() {
		requestArticles();
	}
	
	private void requestArticles() {
		// The reload carries no page parameter. The page count matters only to loadMoreArticles.
		HttpUtil.get("http://www.licai-news.example/news_api.php?mod=licai&ac=article&cid=" + (baseCategoryId + currentTitleId), requestParams, new ConsultListHandler(this));
	}
	
	/**
	 * Handle visibility hint message.
	 */
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The work is posted instead of done inline, so visibilityHandler handles it later rather
		// than inside this call.
		if(isVisibleToUser) {
			visibilityHandler.obtainMessage(MSG_LOAD_ARTICLES).sendToTarget();
		} else {
			visibilityHandler.obtainMessage(MSG_DISMISS_POPUP).sendToTarget();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// destroyed is volatile, so the carousel thread sees this write and leaves its loop at its
		// next check.
		destroyed = true;
	}
	
	/**
	 * 轮播图适配器
	 */
	class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// There are always three pages, the same count the carousel wraps around.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			bannerPager.removeView(bannerViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// This records the last position the pager instantiated. That is not always the page
			// on screen, since the pager also instantiates neighbours ahead.
			bannerIndex = position;
			ImageView imageView = bannerViews.get(position);
			// The same ImageView is reused for each position, and adding a view that already has a
			// parent throws, hence the check.
			if(imageView.getParent() != bannerPager) {
				bannerPager.addView(imageView);
			}
			return imageView;
		}
	}

	/**
	 * 加载下一页
	 */
	final void loadMoreArticles() {
		// page is raised before the request, so after a refresh sets it to 1 the first pull-up
		// asks for page 2.
		page++;
		HttpUtil.get("http://www.licai-news.example/news_api.php?mod=licai&ac=article&cid=" + (baseCategoryId + currentTitleId) + "&page=" + page, requestParams, new MoreConsultHandler(this));
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	/**
	 * 长按弹出popupWindow
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns true only when a popup is shown. That consumes the long press, so the item click
		// listener does not also open the article.
		boolean result = false;
		
		// 如果popupWindow不为空并且处于显示状态，则关闭
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupShowing = false;
			popupWindow = null;
		}
		// Positions 0 and 1 never get a popup, and neither does any row while a drag is in
		// progress. The article is read at position + 1, as in the item click listener.
		if (position > 1 && !scrolling) {
			Article article = articles.get(position + 1);
			// Any stored row with this aid counts as a favorite, so the popup offers removal
			// instead of saving.
			List<Article> temp = database.findAllByWhere(Article.class,
					"aid = " + article.getAid());
			
			View contentView;
			// 未收藏时出现的是“收藏”
			if (temp == null || temp.size() == 0) {
				contentView = View.inflate(activity, R.layout.pop_manage_unstore_item,
						null);
				LinearLayout ll_popupwindow = (LinearLayout) contentView
						.findViewById(R.id.ll_popupwindow);
				storeText = (TextView) contentView
						.findViewById(R.id.tv_main_pop_store);
				storeText.setOnClickListener(new FavoriteClickListener(this, article));
				cancelText = (TextView) contentView
						.findViewById(R.id.tv_main_pop_cancel);
				cancelText.setOnClickListener(new DismissPopupClickListener2(this));
				
				LayoutParams params = (LayoutParams) ll_popupwindow
						.getLayoutParams();
				// For example, on a 1080-pixel-wide screen the popup content is 360 pixels wide.
				params.width = screenWidth / 3;
				ll_popupwindow.setLayoutParams(params);
			}
			// 已收藏时出现的是“取消收藏”
			else {
				contentView = View.inflate(activity, R.layout.pop_manage_stored_item,
						null);
				cancelStoreView = contentView
						.findViewById(R.id.tv_main_pop_cancel_store);
				cancelStoreView.setOnClickListener(new CancelStoreClickListener4(this, article));
				LinearLayout ll_popupwindow = (LinearLayout) contentView
						.findViewById(R.id.ll_popupwindow);
				LayoutParams params = (LayoutParams) ll_popupwindow
						.getLayoutParams();
				params.width = screenWidth / 3;
				ll_popupwindow.setLayoutParams(params);
			}
			// 创建popupWindow
			popupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// 获取控件在窗口中的位置
			int[] location = new int[2];
			// The popup is placed a third of the screen in from the left and 40 dp above the
			// pressed row's top, using the row's window coordinates.
			view.getLocationInWindow(location);
			// 显示popwindow
			popupWindow.showAtLocation(parent, Gravity.TOP
					| Gravity.LEFT, screenWidth / 3, location[1]
					- DensityUtil.dip2px(activity, 40));
			
			// 设置触摸外围得时候关闭
			popupWindow.setOutsideTouchable(true);
			popupShowing = true;
			result = true;
		}
		return result;
	}

	private class ViewHolder {
		private ImageView icon;
		private TextView title;
		private TextView desc;
	}
	
	class NewsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The first three articles are left out of the list. Ten articles give 7 rows, with
			// row 0 showing articles[3], and fewer than three give none.
			return (articles != null && articles.size() >= 3) ? articles.size() - 3 : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			if (articles != null && articles.size() != 0) {
				// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a
				// row is first inflated.
				if (view != null) {
					holder = (ViewHolder) view.getTag();
				} else {
					view = View.inflate(activity,
							R.layout.item_consult_detail, null);
					holder = new ViewHolder();
					holder.icon = (ImageView) view
							.findViewById(R.id.iv_consult_icon);
					holder.title = (TextView) view
							.findViewById(R.id.tv_consult_title);
					holder.desc = (TextView) view
							.findViewById(R.id.tv_consult_desc);
					view.setTag(holder);
				}

				Article article = articles.get(position + 3);

				bitmapLoader.display(holder.icon,
						"http://www.licai-news.example/data/attachment/"
								+ article.getPic());

				holder.title.setText(article.getTitle());

				String desc = DateUtil.getDateToString(article.getDateline());

				holder.desc.setText(desc);
			} else {
				view = null;
			}
			return view;
		}
	}
	
}
