/*
 * Shows one lending platform's page: a pull-to-refresh list that switches between the platform's
 * comments and threads found by its name, with a rating summary header above the comments.
 * onCreate reads the platform id and name from the intent, builds three header views and both
 * adapters, then requests the platform info and the first page of comments; each response handler
 * is given this activity. Two pairs of tabs, one floating above the list and one inside it as a
 * header, are kept in step by onClick, which swaps the adapter, slides both indicators and adds or
 * removes the rating header. `currentTab` then decides how a tapped row maps back to a comment or
 * a post.
 */
package com.brisalia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSONObject;
import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisalia.model.PostData;
import com.brisalia.model.WOMData;
import com.brisalia.util.ActivityLauncher;
import com.brisalia.util.DateUtil;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.Md5Utils;
import com.brisalia.util.ScreenUtil;
import com.brisalia.util.StarRatingUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PlatformHomepageActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	protected static final String LOG_TAG = "PlatformHomepageActivity";

	private TextView dynamicTab, dataTab;

	ImageView indicatorHead;
	private ImageView indicator;
	/**
	 * `currentOffsetIndex` is the tab (0 or 1) the indicators now sit under, and the start point
	 * of the next slide; `lineWidth` is the pixel width of the bottom_line image.
	 */
	private int currentOffsetIndex, lineWidth;
	int screenWidth;
	/**
	 * onItemClick reads this to choose the header offset and the list to index.
	 */
	int currentTab;// 当前列表展示的数据，0为评论，1为帖子

	private View womHeader;

	private String platformId;

	private String platformName;// 用来请求今日头条

	/**
	 * 平台评分与评价人数
	 */
	TextView markText, personNumText;

	/**
	 * Starts hidden in initViews.
	 */
	View topFrame;// 顶部悬浮窗口

	PullToRefreshListView pullRefreshList;

	private ListView listView;

	ImageView rankImage;

	/**
	 * 标识当前前台数据视图
	 */
	private int newTab;// 0为评论，1为68头条

	/**
	 * 网络请求使用的页数
	 */
	int page = 1;

	/**
	 * header视图
	 */
	View headerOne, headerTwo;// one是网址栏目，two是选项卡

	/**
	 * header标签
	 */
	TextView headerDataTab, dynamicHeaderTab;

	/**
	 * 三个评分
	 */
	TextView safetyText, serviceText, experienceText;

	/**
	 * 数据源
	 */
	List<WOMData> comments;// 评论数据源

	List<PostData> posts;// 68头条数据源

	JSONObject platformInfo;// 平台信息数据源

	CommentAdapter commentAdapter;// 评论适配器

	PostAdapter postAdapter;// 68头条适配器

	private SharedPreferences numPrefs;

	/**
	 * Each flag is set only when the floating tab is tapped, and it is read and cleared within
	 * that same click.
	 */
	boolean openDynamicOnSwitch;
	boolean openDataOnSwitch;

	/**
	 * Used by the avatar loader both while loading and on failure.
	 */
	Bitmap defaultAvatar;

	ImageLoader imageLoader;

	private FinalBitmap finalBitmap;

	private boolean finished;

	Activity activity;

	ProgressBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platformhomepage);
		activity = this;
		// Must be read before initViews, which uses it to place the indicators.
		screenWidth = ScreenUtil.getScreenWidth(this);
		Intent intent = getIntent();
		platformId = intent.getStringExtra("id");
		platformName = intent.getStringExtra("name");
		setTitle(platformName);
		numPrefs = getSharedPreferences("Num", Activity.MODE_PRIVATE);
		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon);
		imageLoader = ImageLoader.getInstance();
		finalBitmap = FinalBitmap.create(activity);

		initViews();

		// Requested after initViews so the list and comment adapter already exist.
		loadComments();
	}

	@SuppressLint("InflateParams")
	public void initViews() {

		loadingBar = (ProgressBar) findViewById(R.id.platform_homepager_loading);

		findViewById(R.id.rl_to_comment).setOnClickListener(this);

		topFrame = findViewById(R.id.ll_plat_frame_top);
		topFrame.setVisibility(View.GONE);
		dynamicTab = (TextView) findViewById(R.id.tv_plat_dynamic);
		dynamicTab.setOnClickListener(this);
		// Comments show first, so their tab starts disabled, and a disabled view fires no click.
		dynamicTab.setEnabled(false);
		dataTab = (TextView) findViewById(R.id.tv_plat_data);
		dataTab.setOnClickListener(this);
		indicator = (ImageView) findViewById(R.id.iv_plat_indicator);
		indicator.setOnClickListener(this);// 拦截该按钮，使其不可点击
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_platform);
		listView = pullRefreshList.getRefreshableView();
		// 0xFFFFFF has a zero alpha byte, so the selector is fully transparent and tapped rows
		// show no highlight.
		listView.setSelector(new ColorDrawable(0xFFFFFF));
		// BOTH lets a pull from either end reach HomepageRefreshListener.
		pullRefreshList.setMode(Mode.BOTH);

		// headerView添加顶部导航tab并添加,位于listview的头部
		// 导航头部视图
		headerOne = View.inflate(this, R.layout.activity_platformhomepage_header_one, null);
		headerOne.findViewById(R.id.rl_toPlatform_web).setOnClickListener(this);

		// womHeader是静态部分;
		womHeader = View.inflate(this, R.layout.item_platform_wom_header, null);
		womHeader.findViewById(R.id.ll_toweb).setOnClickListener(this);
		markText = (TextView) womHeader.findViewById(R.id.tv_platform_mark);
		personNumText = (TextView) womHeader.findViewById(R.id.tv_platform_personNum);
		rankImage = (ImageView) womHeader.findViewById(R.id.iv_platform_rank);
		safetyText = (TextView) womHeader.findViewById(R.id.tv_item_safety_num);
		serviceText = (TextView) womHeader.findViewById(R.id.tv_item_service_num);
		experienceText = (TextView) womHeader.findViewById(R.id.tv_item_experience_num);

		// two部分
		headerTwo = View.inflate(this, R.layout.activity_platformhomepage_header_two, null);

		indicatorHead = (ImageView) headerTwo.findViewById(R.id.iv_plat_head_indicator);

		// 指示条的初始位置
		lineWidth = BitmapFactory
				.decodeResource(getResources(), R.drawable.bottom_line).getWidth();
		// This centres the line within half the screen; for example, a 1080 px screen and a 200 px
		// line give (540 - 200) / 2 = 170.
		int offset = (screenWidth / 2 - lineWidth) / 2;
		Matrix matrix = new Matrix();
		currentOffsetIndex = 0;
		matrix.postTranslate(offset, 0);
		indicatorHead.setImageMatrix(matrix);
		// The same matrix goes on both indicators so the floating copy and the header copy line
		// up.
		indicator.setImageMatrix(matrix);

		dynamicHeaderTab = (TextView) headerTwo.findViewById(R.id.tv_plat_head_dynamic);
		dynamicHeaderTab.setOnClickListener(this);
		dynamicHeaderTab.setEnabled(false);
		headerDataTab = (TextView) headerTwo.findViewById(R.id.tv_plat_head_data);
		headerDataTab.setOnClickListener(this);

		// The rating header is added last, and it is the only header the tab switch removes and
		// adds again.
		listView.addHeaderView(headerOne);
		listView.addHeaderView(headerTwo);
		listView.addHeaderView(womHeader);
		pullRefreshList.setOnRefreshListener(new HomepageRefreshListener(this));

		postAdapter = new PostAdapter();
		commentAdapter = new CommentAdapter();// 添加评论数据的适配器
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new HomepageScrollListener(this));
		loadPlatformInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 menu.add(0, 0, 0, "去点评").setIcon(R.drawable.platform_infor)
		 .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case 0:
			ActivityLauncher.startActivity(this, AboutPlatformInforActivity.class, platformId,
					platformName);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void loadPlatformInfo() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("pid", platformId);
		HttpUtil.post("http://api.lendinghub.example/Platform/getPlatformInfo", requestParams,
				new HomepageDetailHandler(this));
	}

	final void loadComments() {

		// A fresh load always starts over at page 1; loadMoreComments builds on this value.
		page = 1;// 设置为第一页

		RequestParams requestParams = new RequestParams();
		requestParams.put("pid", platformId);
		requestParams.put("page", page + "");

		HttpUtil.post("http://api.lendinghub.example/Platform/getPlatformComment", requestParams,
				new HomepageListHandler(this));
	}

	final void loadMoreComments() {

		// The page is raised before the request, so the first load-more after loadComments asks
		// for page 2.
		page++;

		RequestParams requestParams = new RequestParams();
		requestParams.put("pid", platformId);
		requestParams.put("page", page + "");

		HttpUtil.post("http://api.lendinghub.example/Platform/getPlatformComment", requestParams,
				new HomepageLoadMoreHandler(this));

	}

	final void loadThreads() {

		RequestParams requestParams = new RequestParams();

		// Threads are looked up by platform name, not by id, and carry no page number.
		requestParams.put("name", platformName);

		HttpUtil.post("http://api.lendinghub.example/Platform/getThreadSolr", requestParams,
				new HomepageItemsHandler(this));

	}

	@Override
	public void onClick(View v) {
		newTab = 0;
		switch (v.getId()) {
		// No break: the floating tab sets its flag, then falls through to the code shared with the
		// header tab.
		case R.id.tv_plat_dynamic:
			openDynamicOnSwitch = true;
		case R.id.tv_plat_head_dynamic:
			listView.setAdapter(commentAdapter);
			newTab = 0;
			// The slide runs in pixels from the current tab's half to the new one; for example, on
			// a 1080 px screen, going from comments to threads runs from 0 to 540.
			TranslateAnimation animation = new TranslateAnimation(currentOffsetIndex * screenWidth
					/ 2, newTab * screenWidth / 2, 0, 0);
			animation.setDuration(300);
			// Keeps the indicators at the end point once the animation finishes.
			animation.setFillAfter(true);
			indicatorHead.startAnimation(animation);
			indicator.startAnimation(animation);
			currentOffsetIndex = newTab;
			currentTab = 0;
			// The rating header belongs only to the comment view, so it comes back when switching
			// to comments.
			listView.addHeaderView(womHeader);
			// Only a switch made from the floating tabs moves the list to row 2; a switch from the
			// header tabs keeps the scroll position.
			if (openDynamicOnSwitch) {
				listView.setSelection(2);
				openDynamicOnSwitch = false;
			}
			// Platform info is requested again on each switch to comments.
			loadPlatformInfo();

			// The tab now shown is disabled and the other enabled, so tapping the current tab does
			// nothing.
			dynamicTab.setEnabled(false);
			dynamicHeaderTab.setEnabled(false);
			indicatorHead.setEnabled(true);
			indicator.setEnabled(true);

			break;
		case R.id.tv_plat_data:
			openDataOnSwitch = true;
		case R.id.tv_plat_head_data:
			listView.setAdapter(postAdapter);
			newTab = 1;
			TranslateAnimation animation2 = new TranslateAnimation(currentOffsetIndex * screenWidth
					/ 2, newTab * screenWidth / 2, 0, 0);
			animation2.setDuration(300);
			animation2.setFillAfter(true);
			indicatorHead.startAnimation(animation2);
			indicator.startAnimation(animation2);
			currentOffsetIndex = newTab;
			currentTab = 1;
			// Removing the rating header leaves one header fewer, which is why onItemClick uses
			// offset 3 on this tab.
			listView.removeHeaderView(womHeader);
			if (openDataOnSwitch) {
				listView.setSelection(2);
				openDataOnSwitch = false;
			}
			// Threads are fetched again on every switch to this tab.
			loadThreads();
			dynamicTab.setEnabled(true);
			dynamicHeaderTab.setEnabled(true);
			indicatorHead.setEnabled(false);
			indicator.setEnabled(false);

			break;
		case R.id.rl_to_comment:
			// A stored uid of "0", or none at all because the default is "0", counts as not logged
			// in.
			if ("0".equals(prefs.getString(Md5Utils.encode("uid"), "0"))) {
				Toast.makeText(this, "您还没有登录哦", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
			} else {
				ActivityLauncher.startActivity(activity, AddCommentActivity.class, platformId);
			}
			break;
		case R.id.rl_toPlatform_web:
			// The website is known only once the platform's info has arrived.
			if (platformInfo != null) {
				ActivityLauncher.startActivity(activity, AboutPlatformActivity.class, platformName,
						platformInfo.getString("url"));
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int service_score = 0;
		int ex_score = 0;
		int safe_score = 0;
		switch (currentTab) {
		case 0:
			// On the comment tab rows 0 to 3 are header rows, so position 4 maps to comments[0].
			if (position > 3) {
				Intent commentIntent = new Intent(activity, WomInforActivity.class);
				commentIntent.putExtra("name", comments.get(position - 4).getUname());
				commentIntent.putExtra("time",
						DateUtil.getDateToString(comments.get(position - 4).getCreate_time()));
				commentIntent.putExtra("context", comments.get(position - 4).getContent());
                // Any exception from a score getter leaves that score at 0, and the detail screen
                // is still opened.
                try {
                    service_score = comments.get(position - 4).getService_score();
                } catch (Exception e) {
                }
                try {
                    ex_score = comments.get(position - 4).getEx_score();
                } catch (Exception e) {
                }
                try {
                    safe_score = comments.get(position - 4).getSafe_score();
                } catch (Exception e) {
                }
				commentIntent.putExtra("serviceScore", service_score);
				commentIntent.putExtra("exScore", ex_score);
				commentIntent.putExtra("safeScore", safe_score);
				commentIntent.putExtra("id", comments.get(position - 4).getUid());
				startActivity(commentIntent);
				overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);// 修改动画渐变效果
			}
			break;
		case 1:
			// 前三项是列表的头部视图
			if (position > 2) {
				// For example, position 3 gives posts[0].
				PostData post = posts.get(position - 3);
				Intent intent = new Intent(activity, WebActivity.class);
				// The thread page address is built from the post's tid and opened inside
				// WebActivity.
				intent.putExtra("key", "http://www.lendinghub.example/thread-" + post.getTid() + "-1-1.html?_isapp=1");
				intent.putExtra("type", "post");
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
			}
			break;
		}
	}

	/**
	 * 评论适配器
	 */
	class CommentAdapter extends BaseAdapter {

		/**
		 * The holder is kept as a field and reassigned on each getView call.
		 */
		ViewHolder holder = null;

		private CommentAdapter() {
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows.
			return comments != null && comments.size() > 0 ? comments.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns no items; onItemClick reads `comments` and `posts` directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// With no data, getView returns null instead of a row.
			if (comments != null && comments.size() != 0) {
				if (convertView != null) {
					view = convertView;
					holder = (ViewHolder) convertView.getTag();
				} else {
					// 1. 整个列表只会加载十个左右convertView，使用手指滑动的时候会不停的走if语句
					holder = new ViewHolder();
					view = View.inflate(PlatformHomepageActivity.this, R.layout.item_platform_wom,
							null);
					holder.nameText = (TextView) view.findViewById(R.id.tv_wom_name);
					holder.timeText = (TextView) view.findViewById(R.id.tv_wom_time);
					holder.contentText = (TextView) view.findViewById(R.id.tv_wom_content);
					holder.photo = (ImageView) view.findViewById(R.id.iv_wom_photo);
					holder.starImage = (ImageView) view.findViewById(R.id.iv_wom_star);
					view.setTag(holder);
				}
				// buildAvatarUrl parses the uid as an integer, so a non-numeric uid throws
				// NumberFormatException here.
				String headPath = buildAvatarUrl(comments.get(position).getUid());
				// The timestamp makes the address differ on every bind, so the avatar is requested
				// each time the row is drawn.
				finalBitmap.display(holder.photo, headPath + "?time=" + System.currentTimeMillis(),
						defaultAvatar, defaultAvatar);
				holder.nameText.setText(comments.get(position).getUname());
				holder.timeText.setText(DateUtil.getDateToString(comments.get(position)
						.getCreate_time()));
				holder.contentText.setText(comments.get(position).getContent());
				// Stars are the integer average of the three scores; for example, 5 + 4 + 3 = 12
				// gives 4, and 5 + 5 + 4 = 14 also gives 4.
				int totalNum = comments.get(position).getService_score()
						+ comments.get(position).getEx_score()
						+ comments.get(position).getSafe_score();
				int starNum = totalNum / 3;
				StarRatingUtils.showStarNum(activity, holder.starImage, starNum);
			}
			return view;
		}

	}

	class PostAdapter extends BaseAdapter {

		private PostAdapter() {
		}

		@Override
		public int getCount() {
			return posts != null && posts.size() > 0 ? posts.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			if (posts != null && posts.size() != 0) {
				if (convertView != null) {
					view = convertView;
					holder = (ViewHolder) convertView.getTag();
				} else {
					holder = new ViewHolder();
					view = View.inflate(activity, R.layout.item_platform_post, null);
					holder.nameText = (TextView) view.findViewById(R.id.tv_item_platform_title);
					holder.timeText = (TextView) view.findViewById(R.id.tv_item_platform_time);
					// contentText holds the reply count here, not the post body.
					holder.contentText = (TextView) view.findViewById(R.id.tv_item_platform_num);
					view.setTag(holder);
				}
				holder.nameText.setText(posts.get(position).getSubject());
				holder.timeText.setText(DateUtil
						.getDateToString(posts.get(position).getDateline()));
				holder.contentText.setText(posts.get(position).getReplies() + "评论");
			}
			return view;
		}
	}

	private static class ViewHolder {
		private TextView nameText, timeText, contentText;
		private ImageView starImage, photo;
	}

	private String buildAvatarUrl(String userId) {
		// The uid is padded with zeros to nine digits and split 3/2/2/2 into the path; for
		// example, uid "12345" gives "000012345" and the path 000/01/23/45_avatar_small.jpg.
		String uid = String.format("%09d", Math.abs(Integer.parseInt(userId)));
		return "http://www.lendinghub.example/uc_server/data/avatar/" + uid.substring(0, 3) + "/"
				+ uid.substring(3, 5) + "/" + uid.substring(5, 7) + "/" + uid.substring(7, 9)
				+ "_avatar_small.jpg";
	}

	/**
	 * 上拉加载时提示没有更多帖子
	 */
	class LoadMoreTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			// Does no work beyond a 500 ms pause, then always reports that there are no more
			// threads.
			return simulateDelay(params);
		}

		@Override
		protected void onPostExecute(String[] result) {
			showNoMoreThreads(result);
		}

		protected String[] simulateDelay(Void... params) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			return null;
		}

		protected void showNoMoreThreads(String[] result) {
			// Ends the pull animation before the toast.
			pullRefreshList.onRefreshComplete();
			Toast.makeText(getApplicationContext(), "没有更多帖子", Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}
	}

	/**
	 * 68头条下拉刷新
	 */
	private class RefreshTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return simulateDelay(params);
		}

		@Override
		protected void onPostExecute(String[] result) {
			finishRefresh(result);
		}

		protected String[] simulateDelay(Void... params) {
			try {
				// The pause is 4 s on the comment tab and 1 ms on the thread tab.
				if (currentTab == 0) {
					Thread.sleep(4000);
				} else {
					Thread.sleep(1);
				}
			} catch (InterruptedException e) {
			}
			return null;
		}

		protected void finishRefresh(String[] result) {
			// The thread list is redrawn before the pull indicator is released.
			postAdapter.notifyDataSetChanged();
			pullRefreshList.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
