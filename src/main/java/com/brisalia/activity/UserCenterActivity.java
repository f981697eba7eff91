/*
 * Shows one user's profile page: a header with the avatar and details, then a tab bar that
 * switches a single pull-to-refresh list between that user's posts and comments. onCreate reads
 * the user id from the "key" extra, builds the views, and requests the user data and the first
 * page of posts. Separate handler classes receive the replies, and refresh and scroll listener
 * classes drive paging. loadPosts and loadComments reset their page counter to 1, while the
 * load-more methods raise it before posting, so each counter holds the page last requested for its
 * list.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisalia.model.PostData;
import com.brisalia.model.RemarkData;
import com.brisalia.util.DateUtil;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.ScreenUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class UserCenterActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	/**
	 * User id from the intent's "key" extra. It is sent as "uid" with each request here and parsed
	 * as an integer by buildAvatarUrl.
	 */
	private String uid;
	Activity activity;
	View hotFrameTop;
	ProgressBar loadingProgress;
	TextView activityHotPostTab;
	TextView activityRemarkTab;
	PullToRefreshListView pullToRefreshList;
	View contentHeaderView;
	ImageView activityHotLine;
	/**
	 * Page counters for the two lists, starting at page 1.
	 */
	int postPage = 1;
	int commentPage = 1;

	private TextView hotPostTab;
	private TextView hotRemarkTab;
	private ImageView hotLine;
	private int cursorWidth;
	private int screenWidth;

	private ListView listView;
	private View headerView;

	private ImageView avatarView;
	private Bitmap defaultAvatar;

	TextView cityText;
	TextView urlText;

	/**
	 * Current data for each tab, read by the adapters and by onItemClick. A null or empty list
	 * shows no rows.
	 */
	List<PostData> posts;
	List<RemarkData> comments;
	PostAdapter postAdapter;
	CommentAdapter commentAdapter;
	/**
	 * Set only by the pinned top tab bar, so that only clicks there scroll the list to position 2.
	 * Each flag is cleared after use.
	 */
	boolean postTabPending;
	boolean remarkTabPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("个人中心");
		setContentView(R.layout.activity_user_center);
		activity = this;
		screenWidth = ScreenUtil.getScreenWidth(this);
		// 获取用户ID
		uid = getIntent().getStringExtra("key");
		// 获取默认头像
		defaultAvatar = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_icon);
		// 初始化界面
		initViews();
		// 获取用户数据
		requestUserData();

		// The posts tab is the adapter set in initViews, so only its first page is requested here.
		// Comments load when their tab is chosen.
		loadPosts();
	}

	/**
	 * 获取用户信息
	 */
	private void requestUserData() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);

		HttpUtil.post("http://api.lendingportal.example/Auth/getUserData", params,
				new UserInfoResponseHandler2(this));

	}

	/**
	 * Shows the image at url in avatarView through FinalBitmap, with user_icon drawn both while
	 * the image loads and if loading fails.
	 */
	protected void loadAvatar(String url) {
		Bitmap emptyBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_icon);
		FinalBitmap fb = FinalBitmap.create(activity);

		fb.display(avatarView, url, emptyBitmap, emptyBitmap);

	}

	/**
	 * Zero-pads the absolute value of the numeric uid to nine digits and splits it 3/2/2/2 into
	 * path parts. For example, uid "12345" gives "000012345" and the path
	 * 000/01/23/45_avatar_small.jpg. A non-numeric uid makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	final String buildAvatarUrl(String uid) {
		String formatValue = "";
		int parseInt = Integer.parseInt(uid);
		// 格式化9位
		formatValue = String.format("%09d", new Object[] { Integer
				.valueOf(Math.abs(parseInt)) });
		StringBuilder stringBuilder = new StringBuilder(
				"http://www.lendingportal.example/uc_server/data/avatar/");
		stringBuilder.append(formatValue.substring(0, 3)).append("/");
		stringBuilder.append(formatValue.substring(3, 5)).append("/");
		stringBuilder.append(formatValue.substring(5, 7)).append("/");
		stringBuilder.append(formatValue.substring(7, 9));
		stringBuilder.append("_avatar_small.jpg");
		return stringBuilder.toString();
	}

	/**
	 * 初始化界面控件
	 */
	public void initViews() {
		loadingProgress = (ProgressBar) findViewById(
				R.id.pb_loading_hotnews);
		loadingProgress.setVisibility(View.GONE);

		hotFrameTop = findViewById(R.id.ll_hot_frame_top);
		// The pinned top copy of the tab bar starts hidden. UserListScrollListener receives the
		// list's scroll events.
		hotFrameTop.setVisibility(View.GONE);

		hotPostTab = (TextView) findViewById(R.id.tv_hot_post);
		hotPostTab.setOnClickListener(this);

		hotRemarkTab = (TextView) findViewById(R.id.tv_hot_remark);
		hotRemarkTab.setOnClickListener(this);

		hotLine = (ImageView) findViewById(R.id.iv_hot_line);
		hotLine.setOnClickListener(this);

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lv_hotnew);
		listView = this.pullToRefreshList.getRefreshableView();

		pullToRefreshList.setMode(Mode.BOTH);

		headerView = View.inflate(this,
				R.layout.activity_platformhomepage_header_one, null);

		avatarView = (ImageView) this.headerView
				.findViewById(R.id.iv_toinformation);

		cityText = (TextView) headerView
				.findViewById(R.id.tv_platform_homepager_city);
		urlText = (TextView) headerView
				.findViewById(R.id.tv_platform_homepager_url);

		contentHeaderView = View.inflate(this, R.layout.fragment_hotnew_layout,
				null);

		activityHotLine = (ImageView) this.contentHeaderView
				.findViewById(R.id.iv_activity_hot_line);
		// 获取下划线宽度：
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.bottom_line).getWidth();
		// Centers the underline within its half of the screen. For example, a 720 px screen and a
		// 120 px line give (360 - 120) / 2 = 120 px.
		int offset = ((screenWidth / 2 - cursorWidth) / 2);

		Matrix matrix = new Matrix();
		this.cursorPosition = 0;
		matrix.postTranslate(offset, 0);

		activityHotLine.setImageMatrix(matrix);
		// The same matrix on both underlines keeps the top bar and the in-list bar aligned.
		hotLine.setImageMatrix(matrix);

		activityHotPostTab = (TextView) this.contentHeaderView
				.findViewById(R.id.tv_activity_hot_post);
		activityHotPostTab.setOnClickListener(this);
		activityRemarkTab = (TextView) this.contentHeaderView
				.findViewById(R.id.tv_plat_head_remark);
		activityRemarkTab.setOnClickListener(this);
		// Header order matters: the profile header is added first and the tab bar second.
		// onItemClick treats the first three positions as non-data rows.
		listView.addHeaderView(this.headerView);

		this.listView.addHeaderView(this.contentHeaderView);

		this.pullToRefreshList.setOnRefreshListener(new UserListRefreshListener(
				this));

		this.postAdapter = new PostAdapter();
		commentAdapter = new CommentAdapter();

		listView.setAdapter(postAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new UserListScrollListener(
				this));

	}

	/**
	 * Raises commentPage before posting, so the first call after loadComments asks for page 2.
	 * UserListLoadHandler receives the reply.
	 */
	protected void loadMoreComments() {
		commentPage += 1;
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("page", String.valueOf(commentPage));
		HttpUtil.post("http://api.lendingportal.example/Auth/getPlatformComment", params,
				new UserListLoadHandler(this));
	}

	protected void loadMorePosts() {
		postPage += 1;

		// 获取帖子列表
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("page", String.valueOf(postPage));
		HttpUtil.post("http://api.lendingportal.example/Auth/getThreadInfo", params,
				new UserCenterLoadMoreHandler(this));

	}

	/**
	 * Restarts the posts list at page 1. The reply goes to UserCenterRefreshHandler rather than
	 * the load-more handler.
	 */
	final void loadPosts() {
		this.postPage = 1;
		// 获取帖子列表
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("page", String.valueOf(postPage));
		HttpUtil.post("http://api.lendingportal.example/Auth/getThreadInfo", params,
				new UserCenterRefreshHandler(this));
	}

	/**
	 * Restarts the comments list at page 1. It runs on every switch to the comments tab, and
	 * UserCenterDataHandler receives the reply.
	 */
	final void loadComments() {
		commentPage = 1;
		// 获取点评列表
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("page", String.valueOf(commentPage));
		HttpUtil.post("http://api.lendingportal.example/Auth/getPlatformComment", params,
				new UserCenterDataHandler(this));
	}

	/**
	 * Half of the screen the underline rests on: 0 for left, 1 for right. Each tab animation
	 * starts from this position.
	 */
	private int cursorPosition;
	/**
	 * Current tab, 0 for posts and 1 for comments. onItemClick uses it to choose the data list.
	 */
	int tabIndex;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The top-bar tab cases have no break: each sets its pending flag, then runs the in-list
		// tab case below it.
		case R.id.tv_hot_post:
			this.postTabPending = true;
		case R.id.tv_activity_hot_post:
			listView.setAdapter(postAdapter);
			// Slides both underlines from the current half to the left half; on a 720 px screen
			// that is from x = 360 to 0 when cursorPosition is 1. The shift adds to the matrix
			// offset, and fill-after keeps the line in its end position.
			TranslateAnimation animation = (new TranslateAnimation(cursorPosition
					* screenWidth / 2, 0 * screenWidth / 2, 0, 0));
			// 动画时间
			animation.setDuration(300);
			// 动画结束是保持动画状态
			animation.setFillAfter(true);

			this.activityHotLine.startAnimation(animation);
			hotLine.startAnimation(animation);

			this.cursorPosition = 0;
			this.tabIndex = 0;

			if (this.postTabPending) {
				listView.setSelection(2);
				this.postTabPending = false;
			}
			break;

		case R.id.tv_hot_remark:
			this.remarkTabPending = true;
		case R.id.tv_plat_head_remark:
			listView.setAdapter(commentAdapter);

			// Slides both underlines to the right half, ending at x = screenWidth / 2, which is
			// 360 on a 720 px screen.
			TranslateAnimation animation1 = (new TranslateAnimation(
					cursorPosition * screenWidth / 2, 1 * screenWidth / 2, 0,
					0));
			// 动画时间
			animation1.setDuration(300);
			// 动画结束是保持动画状态
			animation1.setFillAfter(true);
			activityHotLine.startAnimation(animation1);
			hotLine.startAnimation(animation1);
			cursorPosition = 1;

			tabIndex = 1;

			if (this.remarkTabPending) {
				listView.setSelection(2);
				this.remarkTabPending = false;
			}

			// Comments are fetched again from page 1 on every switch to this tab, while the posts
			// tab reuses its loaded data.
			loadComments();
			break;
		}

	}

	/**
	 * Adapter for the comments tab, reading the outer comments list. getItem returns null and
	 * getItemId returns 0; onItemClick indexes comments itself.
	 */
	class CommentAdapter extends BaseAdapter {

		ViewHolder holder = null;

		private CommentAdapter() {
		}

		@Override
		public int getCount() {
			return ((UserCenterActivity.this.comments != null && UserCenterActivity.this.comments
					.size() > 0) ? UserCenterActivity.this.comments.size() : 0);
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
			if (UserCenterActivity.this.comments == null
					|| UserCenterActivity.this.comments.size() == 0) {
				return null;
			}
			if (convertView != null) {
				// Recycled rows carry their ViewHolder in the tag set when the row was inflated.
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = View.inflate(UserCenterActivity.this,
						R.layout.activity_mineremark_item, null);

				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_mineremark_title);
				holder.starImage = (ImageView) convertView
						.findViewById(R.id.iv_mineremark_starNum);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.tv_mineremark_content);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_mineremark_time);
				convertView.setTag(holder);
			}

			RemarkData comment = UserCenterActivity.this.comments.get(position);
			holder.titleText.setText("点评了 " + comment.getName());
			holder.timeText.setText(DateUtil.getDateToString(comment
					.getCreate_time()));
			holder.contentText.setText(comment.getContent());

			return convertView;
		}
	}

	/**
	 * Adapter for the posts tab. Each row shows the subject, the formatted dateline, and the reply
	 * count followed by 评论, for example 5评论.
	 */
	class PostAdapter extends BaseAdapter {

		private PostAdapter() {
		}

		@Override
		public int getCount() {
			return ((UserCenterActivity.this.posts != null && UserCenterActivity.this.posts
					.size() > 0) ? UserCenterActivity.this.posts.size() : 0);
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
			if (UserCenterActivity.this.posts == null
					|| UserCenterActivity.this.posts.size() == 0) {
				return null;
			}
			ViewHolder holder;
			if (convertView != null) {
				holder = (ViewHolder) convertView
						.getTag();
			} else {
				holder = new ViewHolder();
				convertView = View.inflate(
						UserCenterActivity.this.activity,
						R.layout.item_platform_post, null);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_item_platform_title);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_item_platform_time);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.tv_item_platform_num);
				convertView.setTag(holder);
			}
			holder.titleText.setText(UserCenterActivity.this.posts
					.get(position).getSubject());
			holder.timeText.setText(DateUtil
					.getDateToString(UserCenterActivity.this.posts
							.get(position).getDateline()));
			holder.contentText.setText(UserCenterActivity.this.posts
					.get(position).getReplies()
					+ "评论");
			return convertView;
		}
	}

	/**
	 * Row views shared by both adapters. Each adapter fills only the fields found in its own
	 * layout.
	 */
	private static class ViewHolder {
		private ImageView avatar;
		private TextView titleText;
		private ImageView badge;
		private TextView timeText;
		private TextView contentText;
		private ImageView starImage;
	}

	/**
	 * Positions 0 to 2 are skipped, so the data index is position - 3. For example, a tap at
	 * position 5 opens posts.get(2) or comments.get(2), depending on tabIndex.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PostData post;
		switch (this.tabIndex) {
		case 0:
			if (position <= 2) {
				return;
			}

			post = this.posts.get(position - 3);
			Intent intent = new Intent(activity, WebActivity.class);
			// Builds the post's web address from its tid, with _isapp=1 in the query, and passes
			// "post" as the type extra.
			intent.putExtra("key", "http://www.lendingportal.example/thread-"
					+ post.getTid() + "-1-1.html?_isapp=1");
			intent.putExtra("type", "post");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.alpha_discover_in);
			break;

		case 1:
			if (position <= 2) {
				return;
			}

			Intent intent2 = new Intent(activity, WomInforActivity.class);

			intent2.putExtra("name", this.comments.get(position - 3).getUname());
			intent2.putExtra("time", DateUtil.getDateToString(this.comments
					.get(position - 3).getCreate_time()));
			intent2.putExtra("context", this.comments.get(position - 3)
					.getContent());

            int serviceScore = 0;
            int exScore = 0;
            int safeScore = 0;
            // Each score stays 0 if its getter throws, so one bad field does not stop the detail
            // screen from opening.
            try {serviceScore = this.comments.get(position - 3).getService_score();} catch (Exception e){}
            try {exScore = this.comments.get(position - 3).getEx_score();} catch (Exception e){}
            try {safeScore = this.comments.get(position - 3).getSafe_score();} catch (Exception e){}
			intent2.putExtra("serviceScore", serviceScore);
			intent2.putExtra("exScore", exScore);
			intent2.putExtra("safeScore", safeScore);
			intent2.putExtra("id",this.comments.get(position - 3).getUid());
			
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.alpha_discover_in);
			break;
		}

	}
}
