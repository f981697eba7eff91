/*
 * Lists the posts stored in a local FinalDb database. LoadPostsTask reads every stored
 * FocusPostData off the UI thread and hands the rows to PostAdapter. Tapping a row opens the post
 * in WebActivity. A long press opens a small popup whose buttons (the separate collect,
 * cancel-collection and cancel listeners) change the store and start a fresh LoadPostsTask. Those
 * listeners use the package-private activity, db, popupWindow and popShowing fields directly. Each
 * close path here first checks for null and isShowing, then dismisses, clears popShowing and nulls
 * popupWindow.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ltest.R;
import com.brisalia.activity.WebActivity;
import com.brisalia.model.FocusPostData;
import com.brisalia.util.DateUtil;
import com.brisalia.util.DensityUtil;
import com.brisalia.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MineCollectPostListFragment extends Fragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private View rootView;
	private ListView listView;
	private PostAdapter adapter;
	private List<FocusPostData> posts;

	private View loadingView;
	private int screenWidth;

	/**
	 * Host activity captured in onAttach. It serves as the context for the database, inflation,
	 * toasts and launches, so it must be set before onCreateView runs.
	 */
	Activity activity;
	/**
	 * The long-press popup currently shown, or null after a close path has dismissed it. The
	 * listener classes read and clear it too.
	 */
	PopupWindow popupWindow;
	
	private TextView storeButton;
	private TextView cancelButton;
	private View cancelStoreButton;
	/**
	 * Set true right after the popup is shown and false at each dismiss in this code.
	 */
	boolean popShowing;
	
	
	/**
	 * Local store of collected posts, opened in onCreateView. The listeners call save and delete
	 * on it directly.
	 */
	FinalDb db ;
	
	public boolean isPopShowing() {
		return popShowing;
	}

	public void setPopShowing(boolean popShowing) {
		this.popShowing = popShowing;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Starts as an empty list so PostAdapter can count rows before the first load returns.
		posts = new ArrayList<FocusPostData>();
		rootView = inflater.inflate(R.layout.fragment_minecollect_post,
				container, false);
		screenWidth = ScreenUtil.getScreenWidth(activity);
		// The store must exist before initViews, because initViews starts LoadPostsTask, which
		// queries it.
		db = FinalDb.create(activity,"store.db",false);  // FinalDB初始化
		initViews();
		return rootView;
	}
	
	

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("MineCollectPostListFragment"); // 统计页面
		super.onResume();
	}
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("MineCollectPostListFragment");  // 统计页面
		super.onPause();
	}
	

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.lv_minecollect_post);
		loadingView = rootView.findViewById(R.id.pb_loading_store_post);
		adapter = new PostAdapter();
		listView.setAdapter(adapter);
		// The first load starts once the adapter is attached. Its rows arrive later on the UI
		// thread through showPosts.
		new LoadPostsTask().execute();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);   // 点击有两个事件，长按则是另外一个。
		listView.setOnScrollListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Any open popup is closed first, so tapping a row both dismisses it and opens the post.
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			popShowing = false;
			popupWindow = null;
		}
		
		FocusPostData post = posts.get(position);
		Intent intent = new Intent(activity, WebActivity.class);
		// The page address is built from the post's tid. WebActivity receives it under "key", with
		// "type" set to "post".
		intent.putExtra("key", "http://www.loanboard.example/thread-" + post.getTid()
				+ "-1-1.html");
		intent.putExtra("type", "post");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.alpha_discover_in);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			popShowing = false;
			popupWindow = null;
		}
		final FocusPostData thread = posts.get(position);
		// Looks the post up by tid to choose the popup. No match shows the collect/cancel layout;
		// a match shows the cancel-collection layout.
		List<FocusPostData> threads = db.findAllByWhere(FocusPostData.class, "tid = " + thread.getTid());
		View contentView = null;
		if(threads==null || threads.size()==0){
			// 没有被收藏,显示下面的这个界面
			contentView = View.inflate(activity,R.layout.pop_manage_unstore_item,null);
			// 获得删除按钮和收藏按钮
			LinearLayout pop_manage_linear = (LinearLayout) contentView.findViewById(R.id.ll_popupwindow);
			//收藏按钮
			storeButton = (TextView) contentView.findViewById(R.id.tv_main_pop_store);
			storeButton.setOnClickListener(new CollectSaveListener(this,thread));
			//取消按钮
			cancelButton = (TextView) contentView.findViewById(R.id.tv_main_pop_cancel);
			cancelButton.setOnClickListener(new CancelPopupListener2(this));
			//设置整个窗口的宽度是屏幕的三分之一
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) pop_manage_linear.getLayoutParams();
			// Example: on a 1080-pixel-wide screen, integer division gives a 360-pixel panel.
			params.width = screenWidth/3;	 //设置弹出框的宽度是屏幕的1/3
			pop_manage_linear.setLayoutParams(params);
			
			
		}else {
			// 已经被收藏了,显示下面的这个
			contentView = View.inflate(activity,R.layout.pop_manage_stored_item,null);
			// 获得删除按钮和收藏按钮
			cancelStoreButton = contentView.findViewById(R.id.tv_main_pop_cancel_store);
			cancelStoreButton.setOnClickListener(new CancelCollectListener(this,thread));
			LinearLayout pop_manage_linear = (LinearLayout) contentView.findViewById(R.id.ll_popupwindow);
			//设置收藏弹出框的宽度
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) pop_manage_linear.getLayoutParams();
			params.width = screenWidth/3;	 //设置弹出框的宽度是屏幕的1/3
			pop_manage_linear.setLayoutParams(params);
		}
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		int[]location = new int[2];
		view.getLocationInWindow(location);
		// The left edge sits one third of the screen in. The top sits 40 dp, converted to pixels
		// by DensityUtil.dip2px, above the pressed row's top as given by getLocationInWindow.
		popupWindow.showAtLocation(parent, Gravity.LEFT|Gravity.TOP,screenWidth/3, location[1]-DensityUtil.dip2px(activity, 40));
		popupWindow.setOutsideTouchable(true);	//是否设置点击外部不消失，设置成true为消失
		popShowing = true;
		// Returning true consumes the long press, so the list does not also fire onItemClick for
		// it.
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Every scroll callback closes the popup, because it sits at fixed window coordinates and
		// would drift away from its row.
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			popShowing = false;
			popupWindow = null;
		}
	}

	/**
	 * The query runs in doInBackground off the UI thread. The progress view and list updates run
	 * in onPreExecute and onPostExecute on the UI thread.
	 */
	class LoadPostsTask extends AsyncTask<Void, Object, List<FocusPostData>> {

		@Override
		protected void onPreExecute() {
			// 显示progressBar
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<FocusPostData> doInBackground(Void... params) {
			// 加载微贴
			return loadPosts(params);
		}

		@Override
		protected void onPostExecute(List<FocusPostData> result) {
			// 隐藏progressBar
			showPosts(result);
		}

		protected List<FocusPostData> loadPosts(Void... params) {
			// Returns every stored FocusPostData row, with no filter or ordering applied here.
			return db.findAll(FocusPostData.class);
		}

		protected void showPosts(List<FocusPostData> posts) {
			loadingView.setVisibility(View.GONE);
			// Replaces the fragment's list reference, so the adapter reads the new rows on the
			// notify that follows.
			MineCollectPostListFragment.this.posts = posts;
			adapter.notifyDataSetChanged();
			// An empty store leaves zero rows and shows a toast saying there are no posts yet.
			if (MineCollectPostListFragment.this.posts.size() == 0){
				Toast.makeText(activity, "还未有帖子", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class PostAdapter extends BaseAdapter {

		@Override
		public int getCount() { // ListView的长度
			// Null-safe size: both a null list and an empty one give zero rows.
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
			if (posts == null || posts.size() == 0) {
				// 什么也不显示
				return null;
			}
			PostViewHolder holder;
			// Recycled rows reuse the holder kept in their tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView != null) {
				holder = (PostViewHolder) convertView.getTag();
			} else {
				holder = new PostViewHolder();
				convertView = View.inflate(activity,
						R.layout.activity_focuspost_item, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_focuspost_title);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_focuspost_time);
				holder.replyView = (TextView) convertView
						.findViewById(R.id.tv_focuspost_num);
				// The reply view is hidden on each newly inflated row. Its text is still set below
				// but never seen.
				holder.replyView.setVisibility(View.GONE);
				convertView.setTag(holder);
			}
			FocusPostData post = posts.get(position);  
			holder.titleView.setText(post.getSubject());
			holder.timeView.setText(DateUtil.getDateToString(post.getDateline()));
			holder.replyView.setText(post.getReplies() + "评论");
			return convertView;
		}

	}

	/**
	 * Holds a row's three text views in the row's tag, so getView can reuse them.
	 */
	private static class PostViewHolder {
		private TextView titleView;
		private TextView timeView;
		private TextView replyView;
	}

}
