/*
 * Lists the logged-in user's forum threads one page at a time in a pull-to-refresh list, and opens
 * a tapped thread in WebActivity. loadFirstPage and loadNextPage set the page counter and then
 * post the saved uid and that page to the thread-info endpoint, with a FocusPostResponseHandler
 * that holds this activity. The activity exposes page, posts, adapter, loadingView and
 * pullRefreshList to its helper classes. The adapter reads posts on every row it draws.
 */
package com.brisalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalia.model.FocusPostData;
import com.brisalia.util.DateUtil;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.Md5Utils;
import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子: the logged-in user's threads, a page at a time; pull down for the first page, up for
 * the next. A row opens the thread.
 */
public class FocusPostListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The page the next request asks for; it starts at 1 and only loadFirstPage and loadNextPage
	 * change it.
	 */
	int page = 1;
	View loadingView;
	/**
	 * The rows the adapter shows; list-view position p is posts index p - 1 because of the
	 * pull-to-refresh header.
	 */
	List<FocusPostData> posts = new ArrayList<FocusPostData>();
	PostAdapter adapter;
	PullToRefreshListView pullRefreshList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的帖子");
		setContentView(R.layout.activity_focuspost);
		loadingView = findViewById(R.id.pb_loading_focuspost);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.lv_focuspost);
		// BOTH lets the list be pulled from the top and from the bottom; FocusPostPullListener
		// gets both gestures.
		pullRefreshList.setMode(Mode.BOTH);
		pullRefreshList.setOnRefreshListener(new FocusPostPullListener(this));
		adapter = new PostAdapter();
		pullRefreshList.getRefreshableView().setAdapter(adapter);
		pullRefreshList.getRefreshableView().setOnItemClickListener(this);
		loadFirstPage();
	}

	final void loadFirstPage() {
		page = 1;
		loadPage();
	}

	final void loadNextPage() {
		// The counter is raised before the request, so from page 3 this asks for page 4.
		page++;
		loadPage();
	}

	private void loadPage() {
		RequestParams params = new RequestParams();
		// The uid is read from the "wdty" preferences under its encoded key; "0" is sent when none
		// is saved.
		params.put("uid", prefs.getString(Md5Utils.encode("uid"), "0"));
		params.put("page", String.valueOf(page));
		HttpUtil.post("http://api.lendingportal.example/Auth/getThreadInfo", params, new FocusPostResponseHandler(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the pull-to-refresh header.
		if (position > 0) {
			Intent intent = new Intent(this, WebActivity.class);
			// The header offset is removed here, so tapping list position 1 opens posts.get(0).
			intent.putExtra("key", "http://www.lendingportal.example/thread-" + posts.get(position - 1).getTid()
					+ "-1-1.html?_isapp=1");
			intent.putExtra("type", "post");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
		}
	}

	class PostAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return posts.size();
		}

		@Override
		public Object getItem(int position) {
			return posts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; all three texts are set below on every call, so
			// no text from an earlier row remains.
			if (convertView == null) {
				convertView = View.inflate(FocusPostListActivity.this, R.layout.activity_focuspost_item, null);
			}
			FocusPostData post = posts.get(position);
			((TextView) convertView.findViewById(R.id.tv_focuspost_title)).setText(post.getSubject());
			((TextView) convertView.findViewById(R.id.tv_focuspost_time)).setText(DateUtil.getDateToString(post.getDateline()));
			((TextView) convertView.findViewById(R.id.tv_focuspost_num)).setText(post.getReplies() + "评论");
			return convertView;
		}
	}
}
