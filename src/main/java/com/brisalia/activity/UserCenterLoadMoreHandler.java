/*
 * HTTP response handler for the next page of the user's posts. On a "200" reply it appends the
 * parsed posts to activity.posts, and on any other code it shows the server's message. If the
 * reply fails or cannot be parsed, it sets activity.postPage from the value saved at start. When
 * the request finishes, it hides the spinner, refreshes the adapter and ends the pull.
 */
package com.brisalia.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.PostData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class UserCenterLoadMoreHandler extends JsonHttpResponseHandler {
	private int previousPage;
	final UserCenterActivity activity;

	UserCenterLoadMoreHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingProgress.setVisibility(View.VISIBLE);
		// Saved here because onFailure and the catch block both set postPage from it.
		previousPage = activity.postPage;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject object = JSON.parseObject(content);
			if ("200".equals(object.getString("code"))) {
				String result = object.getString("data");
				activity.posts.addAll(JSON
						.parseArray(result, PostData.class));
			} else {
				DialogUtil.showDialog(activity.activity,
						object.getString("message"));
			}

		} catch (Exception e) {
			// roll back the page counter when the page could not be loaded
			activity.postPage = previousPage - 1;
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content,
						  Throwable e) {
		// Sets postPage one below the start value: if postPage was 3 when the request began, it is
		// now 2.
		activity.postPage = previousPage - 1;
	}

	@Override
	public void onFinish() {
		activity.loadingProgress.setVisibility(View.GONE);
		activity.postAdapter.notifyDataSetChanged();
		activity.pullToRefreshList.onRefreshComplete();
	}
}
