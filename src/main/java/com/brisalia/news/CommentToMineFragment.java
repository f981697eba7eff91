/*
 * Shows a pull-to-refresh list of replies to the current user's threads, fetched one page at a
 * time from the server. onCreateView inflates the layout and reads the preferences, then initViews
 * wires the list and calls loadFirstPage. A pull down reloads page 1 and a pull up asks for the
 * next page, both through MineCommentRefreshListener. FirstPageResponseHandler replaces the
 * comments list and NextPageResponseHandler appends to it, and each then tells CommentAdapter to
 * redraw. Tapping a row opens that thread in WebActivity.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisalia.activity.WebActivity;
import com.brisalia.model.MineCommentData;
import com.brisalia.util.DateUtil;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.Md5Utils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 回复我的-帖子
 */

public class CommentToMineFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach and used as the Context for inflation, preferences, toasts and intents; the
	 * response handlers also read it for their toasts.
	 */
	Activity activity;
	private View rootView;
	/**
	 * The last page requested. loadFirstPage resets it to 1, loadNextPage raises it before
	 * sending, and NextPageResponseHandler puts it back when a page fails.
	 */
	int page = 1;

	/* 加载提示框 */
	View loadingView;
	/**
	 * Null until the first page arrives; FirstPageResponseHandler replaces it and
	 * NextPageResponseHandler appends to it.
	 */
	List<MineCommentData> comments;
	PullToRefreshListView refreshList;
	private ListView listView;
	CommentAdapter adapter;
	private FinalBitmap bitmapLoader;
	private SharedPreferences prefs;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// The bitmap loader is created on attach, before any row is drawn, because getView uses it
		// for every avatar.
		bitmapLoader = FinalBitmap.create(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_from_mine, null);
		// Preferences must be ready before initViews, since loadFirstPage reads the stored uid
		// from them.
		prefs = activity.getSharedPreferences("wdty", Context.MODE_PRIVATE);
		initViews();
		return rootView;
	}

	private void initViews() {
		loadingView = rootView.findViewById(R.id.pb_loading_from_mine);
		loadingView.setVisibility(View.GONE);
		refreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list_comment);
		listView = refreshList.getRefreshableView();
		// BOTH enables the pull-down reload and the pull-up next-page gestures handled by
		// MineCommentRefreshListener.
		refreshList.setMode(Mode.BOTH);
		refreshList
				.setOnRefreshListener(new MineCommentRefreshListener(this));
		adapter = new CommentAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Called last because the response handlers touch loadingView, adapter and refreshList,
		// which must already be assigned.
		loadFirstPage();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("CommentToMineFragment");
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("CommentToMineFragment");
		super.onPause();
	}

	/**
	 * 根据用户UID获取用户头像地址
	 */
	private String avatarUrl(String uid) {
		// Pads the absolute uid to nine digits and splits it into 3/2/2/2 path parts; for example,
		// uid "12345" gives "000012345" and the path 000/01/23/45_avatar_small.jpg. A uid that is
		// not a number makes parseInt throw.
		String uid2 = String.format("%09d", Math.abs(Integer.parseInt(uid)));
		return "http://www.lendwatch.example/uc_server/data/avatar/"
				+ uid2.substring(0, 3) + "/" + uid2.substring(3, 5) + "/"
				+ uid2.substring(5, 7) + "/" + uid2.substring(7, 9)
				+ "_avatar_small.jpg";
	}

	/* * * * * * * * * * *评论列表的加载* * * * * * * * * * * * */
	/* 加载首页，对应下拉刷新 */
	final void loadFirstPage() {
		// Page is reset before the request so a later pull-up continues from page 2.
		page = 1;
		RequestParams params = new RequestParams();
		// The uid is stored under the Md5Utils-encoded key "uid"; "0" is sent when none is saved.
		params.put("uid", prefs.getString(Md5Utils.encode("uid"), "0"));
		params.put("page", String.valueOf(page));
		HttpUtil.post("http://api.lendwatch.example/Auth/getThreadComment", params,
				new FirstPageResponseHandler(this));
	}

	/**
	 * 加载下一页
	 */
	void loadNextPage() {
		// The counter is raised before sending; NextPageResponseHandler.onStart takes page - 1 as
		// the value to restore if this page fails.
		page++;
		RequestParams params = new RequestParams();
		params.put("uid", prefs.getString(Md5Utils.encode("uid"), "0"));
		params.put("page", String.valueOf(page));
		HttpUtil.post("http://api.lendwatch.example/Auth/getThreadComment", params,
				new NextPageResponseHandler(this));
	}

	/**
	 * Reads the fragment's comments list directly, so a handler only has to replace or extend that
	 * list and call notifyDataSetChanged.
	 */
	public class CommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list and an empty list both count as zero rows.
			if (comments == null) {
				return 0;
			} else {
				if (comments.size() > 0) {
					return comments.size();
				}
				return 0;

			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the comment; callers look up data in comments
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (comments != null && comments.size() != 0) {
				CommentViewHolder holder;
				// A recycled row already carries its holder in the tag set below, so the
				// findViewById lookups run only once per inflated row.
				if (convertView != null) {
					holder = (CommentViewHolder) convertView.getTag();
				} else {
					holder = new CommentViewHolder();
					convertView = View.inflate(activity,
							R.layout.activity_minecomment_item, null);
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.iv_minecomment_photo);
					holder.name = (TextView) convertView
							.findViewById(R.id.tv_minecomment_name);
					holder.time = (TextView) convertView
							.findViewById(R.id.tv_minecomment_time);
					holder.content = (TextView) convertView
							.findViewById(R.id.tv_minecomment_content);
					holder.replyContent = (TextView) convertView
							.findViewById(R.id.tv_minecomment_contentreply);
					convertView.setTag(holder);
				}

				MineCommentData commentData = comments.get(position);
				bitmapLoader.display(holder.avatar,
						avatarUrl(commentData.getAuthorid()));
				holder.name.setText(commentData.getAuthor());
				holder.time.setText(DateUtil.getDateToString(commentData
						.getDateline()));
				holder.content.setText(commentData.getMessage());
				// The reply line is built as HTML so the username shows in blue; Html.fromHtml
				// turns it and the appended subject into styled text.
				String subject = "回复了<font color='#3399ff'> "
						+ commentData.getUsername() + " " + "</font>的帖子：";
				Spanned spanned = Html.fromHtml(subject
						+ commentData.getSubject());
				holder.replyContent.setText(spanned);
			} else {
				convertView = null;
			}
			return convertView;
		}

	}

	/**
	 * Caches the five views of one list row so getView can fill a recycled row without searching
	 * the view tree again.
	 */
	private static class CommentViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView time;
		private TextView content;
		private TextView replyContent;
	}

	/**
	 * Waits one second and then closes the refresh header; it fetches nothing.
	 */
	class CommentRefreshTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return simulateLoad(params);
		}

		@Override
		protected void onPostExecute(String[] result) {
			onRefreshDone(result);
		}

		/**
		 * Runs on the background thread, so the one-second sleep does not block the UI.
		 */
		protected String[] simulateLoad(Void... params) {
			try {
				// 延时一秒后再结束刷新
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}

			return null;
		}

		/**
		 * Runs on the UI thread, where the refresh header has to be closed.
		 */
		protected void onRefreshDone(String[] result) {
			refreshList.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The pull-to-refresh list puts its own header row at position 0, so one is subtracted to
		// index comments.
		MineCommentData minecomment = comments.get(position - 1);

		Intent intent = new Intent(activity, WebActivity.class);
		// The thread page address is built from the thread id; for example, tid 42 gives
		// thread-42-1-1.html?_isapp=1.
		intent.putExtra("key", "http://www.lendwatch.example/thread-"
				+ minecomment.getTid() + "-1-1.html?_isapp=1");
		intent.putExtra("type", "post");
		startActivity(intent);

	}

}
