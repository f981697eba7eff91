/*
 * Shows one channel's articles as a pull-to-refresh list whose header is a three-slide image
 * carousel. Becoming visible posts MSG_SHOW_PAGE to PageMessageHandler, which calls
 * refreshArticles. The HTTP reply goes to ArticleResponseHandler2, which writes articles,
 * pagerImages, titles and the adapters into this fragment's package-private fields. The first
 * three articles feed the carousel and the rest feed the list. A background thread advances the
 * carousel every three seconds through CarouselHandler, and a long press opens a popup to store or
 * unstore an article in a FinalDb. The views the handlers touch are assigned only in onCreateView.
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

public class NewsFragment extends Fragment implements AdapterView.OnItemLongClickListener {
	private static final String TAG = "NewsFragment";

	Activity activity;
	
	private View rootView;
	ListView listView;
	PullToRefreshListView pullRefreshList;
	LinearLayout loadingView;
	private View headerView;
	ChildViewPager viewPager;
	TextView titleText;
	LinearLayout pointGroup;
	
	/**
	 * Both arrays hold three entries, one per carousel slide; they are sized in onAttach and
	 * filled by ArticleResponseHandler2.onFinish.
	 */
	String[] imageUrls;
	String[] titles;

	/**
	 * Each response handler replaces this list wholesale. Indexes 0 to 2 go to the carousel and
	 * index 3 onward to the list rows.
	 */
	public List<Article> articles; 	//文章列表
	/**
	 * Made empty in onCreateView and refilled with three ImageViews on each load;
	 * ArticlePagerAdapter hands these same views to the pager.
	 */
	List<ImageView> pagerImages; 	//轮播图片集合
	FinalDb db;
	
	/**
	 * Reset to 1 on pull-down and incremented before each load-more request, so the first pull-up
	 * asks for page 2.
	 */
	int pageNumber = 1;  // 当前页数
	int titleId; 		// 频道ID
	/**
	 * Added to titleId to form the cid query value, e.g. titleId 2 requests cid 11.
	 */
	private int channelOffset = 9;
	
	
	FinalBitmap imageLoader;
	private int screenWidth;
	
	private RequestParams requestParams;
	
	/**
	 * Set by ListTouchListener during a drag and cleared on lift; onItemLongClick ignores presses
	 * while it is true.
	 */
	boolean scrolling; // 滚动标志
	public boolean popupShowing; // popupwindow显示标志
	/**
	 * Non-null only while a popup is open. ArticleItemClickListener, ListTouchListener,
	 * PageMessageHandler, onItemLongClick and the cancel buttons each dismiss it, clear
	 * popupShowing and set it back to null.
	 */
	PopupWindow popupWindow;
	private View cancelStoreView;
	private TextView storeText;
	private TextView cancelText;
	
	private ProgressDialog progressDialog;
	
	ArticleListAdapter listAdapter;
	ArticlePagerAdapter pagerAdapter;
	
	/**
	 * Decoded once in onAttach from R.drawable.moren; the carousel uses it while an image loads
	 * and again if loading fails.
	 */
	Bitmap defaultBitmap;
	
	int previousTitleId = 0;
	
	boolean refreshable = true; // 是否可以刷新
	
	public static final int MSG_SHOW_PAGE = 20;
	public static final int MSG_HIDE_PAGE = 21;
	
	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructs it;
	 * setUserVisibleHint routes its requests through it.
	 */
	private Handler handler = new PageMessageHandler(this);
	
	/**
	 * 获取频道ID
	 * @return
	 */
	public int getCurrentTitleId() {
		return titleId;
	}
	
	/**
	 * 设置频道ID
	 * @param titleId
	 */
	public void setCurrentTitleId(int titleId) {
		// titleId selects both the cid that is requested and the preferences key of the cached
		// reply.
		this.titleId = titleId;
	}
	
	SharedPreferences prefs;
	private Drawable placeholderDrawable;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.activity = activity;
		// Starts empty so the adapters and the long-press lookup have a list before the first
		// reply arrives.
		articles = new ArrayList<Article>();
		
		imageLoader = FinalBitmap.create(activity);
		// The same store.db holds the favourites that onItemLongClick looks up and the popup
		// listeners write.
		db = FinalDb.create(activity, "store.db", false);
		
		screenWidth = ScreenUtil.getScreenWidth(activity);
		
		requestParams = new RequestParams();
		
		// Cached JSON for each channel lives in this file, under keys "consult" plus titleId.
		prefs = activity.getSharedPreferences("consult", Context.MODE_PRIVATE);
		imageUrls = new String[3];
		titles = new String[3];
		
		InputStream in = activity.getResources().openRawResource(R.drawable.moren);
		// The stream is closed after decoding; a failing close is only printed.
		defaultBitmap = new BitmapDrawable(in).getBitmap();
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The carousel thread runs until onDestroy sets destroyed, one for the fragment however
		// often its view is made; it only posts messages, and the pager changes on the main thread.
		new Thread(new CarouselTimerTask(this)).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
		
		pullRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_consult_detail);
		loadingView = (LinearLayout) rootView
				.findViewById(R.id.ll_consult_loading);
		
		loadingView.setVisibility(View.VISIBLE);
		
		listView = pullRefreshList.getRefreshableView();
		
		// BOTH enables both pull-down refresh and pull-up load-more, which PullRefreshListener
		// handles.
		pullRefreshList.setMode(Mode.BOTH);
		pullRefreshList.setOnRefreshListener(new PullRefreshListener(this));
		
		listView.setOnItemLongClickListener(this);
		listView.setOnTouchListener(new ListTouchListener(this));
		
		headerView = View.inflate(activity, R.layout.lv_consult_detail_header,
				null);
		
		viewPager = (ChildViewPager) headerView
				.findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) headerView.findViewById(R.id.ll_point_group);
		titleText = (TextView) headerView
				.findViewById(R.id.tv_image_description);
		// A new empty list is made on each view creation, so carousel images from an earlier view
		// are not reused.
		pagerImages = new ArrayList<ImageView>();
		
		// The header is added here, before ArticleResponseHandler2 later calls setAdapter, so it
		// scrolls with the list as its first row.
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(new ArticleItemClickListener(this));
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, for MobclickAgent page
		// tracking.
		MobclickAgent.onPageStart("NewsFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsFragment");
	}
	
	/**
	 * 刷新文章列表数据
	 */
	final void refreshArticles() {
		requestArticles();
	}
	
	private void requestArticles() {
		
		// No page parameter is sent, so this fetches the channel from its start; cid is
		// channelOffset plus titleId.
		String path = "http://www.article-portal.example/portal_api.php?mod=licai&ac=article&cid=" + (channelOffset + titleId);
		HttpUtil.get(path, requestParams, new ArticleResponseHandler2(this));
	}
	
	/**
	 * 当前轮播图片的下标
	 */
	int carouselIndex = 0;


	/**
	 * 是否已销毁，用于停止轮播线程
	 */
	volatile boolean destroyed = false;
	/**
	 * True from ArticleResponseHandler2.onStart until its onFinish.
	 */
	boolean loading;
	/**
	 * Created on the constructing thread, so CarouselTimerTask's messages are handled there rather
	 * than on the timer thread.
	 */
	Handler carouselHandler = new CarouselHandler(this);
	
	/**
	 * Each finished load appends its titleId, repeats included.
	 */
	List<Integer> loadedTitleIds = new ArrayList<Integer>();
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if(isVisibleToUser){
			// Each time the fragment becomes visible a reload is posted, so the channel is fetched
			// again; becoming hidden posts a popup close.
			handler.obtainMessage(MSG_SHOW_PAGE).sendToTarget();
		}else{
			handler.obtainMessage(MSG_HIDE_PAGE).sendToTarget();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends CarouselTimerTask's loop once its current sleep finishes.
		destroyed = true;
	}
	
	/**
	 * 加载更多文章
	 */
	final void loadMoreArticles() {
		pageNumber++;
		String path = "http://www.article-portal.example/portal_api.php?mod=licai&ac=article&cid=" + (channelOffset + titleId) + "&page=" + pageNumber;
		// Requests the next page; the reply goes to ArticleResponseHandler3, not to the handler
		// that refreshArticles uses.
		HttpUtil.get(path, requestParams, new ArticleResponseHandler3(this));
	}
	
	/**
	 * 获取popupwindow
	 * @return
	 */
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	/**
	 * 列表长按点击事件，显示popupwindow
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupShowing = false;
			popupWindow = null;
		}
		if (position <= 1)  // 两个头布局
			return false;
		
		// While a drag past ListTouchListener's threshold is in progress, the long press is
		// ignored.
		if (scrolling)
			return false;
		
		// Same position-plus-one lookup as ArticleItemClickListener: position 2 reads articles[3].
		Article article = articles.get(position+1);
		// A non-empty match on aid means the article is already stored, so that popup offers only
		// unstoring.
		List<Article> temp = db.findAllByWhere(Article.class, "aid = "
				+ article.getAid());
		View contentView;
		if(temp!=null && temp.size()!=0){
			contentView = View.inflate(activity,
					R.layout.pop_manage_stored_item, null);
			cancelStoreView = contentView
					.findViewById(R.id.tv_main_pop_cancel_store);
			cancelStoreView.setOnClickListener(new CancelStoreClickListener(this, article));
			LinearLayout llPopup = (LinearLayout) contentView
					.findViewById(R.id.ll_popupwindow);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPopup
					.getLayoutParams();
			params.width = screenWidth / 3;
			llPopup.setLayoutParams(params);
		} else{
			contentView = View.inflate(activity,
					R.layout.pop_manage_unstore_item, null);
			LinearLayout llPopup = (LinearLayout) contentView
					.findViewById(R.id.ll_popupwindow);
			storeText = (TextView) contentView
					.findViewById(R.id.tv_main_pop_store);
			// The popup for an unstored article offers storing, plus a cancel button that only
			// closes it.
			storeText.setOnClickListener(new FavoriteClickListener2(this, article));
			cancelText = (TextView) contentView
					.findViewById(R.id.tv_main_pop_cancel);
			cancelText.setOnClickListener(new DismissPopupClickListener3(this));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPopup
					.getLayoutParams();
			params.width = screenWidth / 3;
			llPopup.setLayoutParams(params);
		}
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// With a 1080-pixel screen, the popup content is 360 pixels wide and is placed at x 360,
		// 40 dp above the pressed row's top.
		popupWindow.showAtLocation(parent, Gravity.LEFT
				+ Gravity.TOP, (screenWidth / 3),
				location[1] - DensityUtil.dip2px(activity, 40));
		popupWindow.setOutsideTouchable(true);
		popupShowing = true;
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	
	
	/**
	 * 文章列表项的ViewHolder
	 *
	 */
	private class ArticleViewHolder {
		private ImageView icon;
		private TextView title;
		private TextView desc;
	}

	/**
	 * 文章的ListView的ViewPager适配器
	 *
	 */
	class ArticlePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Always three pages; the response handler fills three images, from fewer articles in
			// turn.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself, so identity is the match.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes from the pager the view stored in pagerImages at that position.
			viewPager.removeView(pagerImages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			pagerIndex = position;
			ImageView imageView = pagerImages.get(position);
			// Images are kept in pagerImages and reused, so one already attached to the pager is
			// not added again.
			if(imageView.getParent() != viewPager)
				viewPager.addView(imageView);
			return imageView;
		}
		
	}
	
	private int pagerIndex;
	
	/**
	 * 文章的ListView适配器
	 *
	 */
	class ArticleListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The first three articles belong to the carousel; a list of 1 or 2 gives no rows.
			return articles == null || articles.size() < 3 ? 0 : articles.size() - 3;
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
			if (articles == null || articles.size() == 0)
				return null;

			ArticleViewHolder holder;
			// Rows are recycled: a reused view carries its holder in its tag, so the child lookups
			// run only when a row is first inflated.
			if (convertView != null) {
				holder = (ArticleViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(activity,
						R.layout.item_consult_detail, null);
				holder = new ArticleViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_consult_icon);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_consult_title);
				holder.desc = (TextView) convertView
						.findViewById(R.id.tv_consult_desc);
				convertView.setTag(holder);
			}
			
			// 前三篇文章用于轮播，列表从第四篇开始

			Article article = articles.get(position + 3);

			imageLoader.display(holder.icon,
					"http://www.article-portal.example/data/attachment/" + article.getPic());
			holder.title.setText(article.getTitle());
			String desc = DateUtil.getDateToString(article.getDateline());
			holder.desc.setText(desc);

			return convertView;
		}

	}

}
