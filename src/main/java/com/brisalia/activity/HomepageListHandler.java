/*
 * Loads the comments tab of the platform homepage from the first page. The loading bar is visible
 * from onStart until onFinish, which also ends the pull-to-refresh animation. A "200" reply
 * replaces the activity's comments with the parsed WOMData list and notifies the comment adapter.
 * Any other code toasts the server's message, and exceptions are printed.
 */
package com.brisalia.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.WOMData;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class HomepageListHandler extends JsonHttpResponseHandler {
	private final PlatformHomepageActivity platformHomepageActivity;

	HomepageListHandler(
			PlatformHomepageActivity platformHomepageActivity) {
		this.platformHomepageActivity = platformHomepageActivity;
	}

	@Override public void onStart() {
	    this.platformHomepageActivity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override public void onSuccess(int statusCode, Header[] headers, String response) {
	    try {
		JSONObject object = JSON.parseObject(response);
		String code = object.getString("code");
		if ("200".equals(code)) {
		    String data = object.getString("data");

			// Assigning a new list discards comments added earlier by HomepageLoadMoreHandler, so
			// a pull-down starts the list over.
			this.platformHomepageActivity.comments = JSON.parseArray(data, WOMData.class);
			this.platformHomepageActivity.commentAdapter.notifyDataSetChanged();
		} else {
		    Toast.makeText(this.platformHomepageActivity, object.getString("message"), Toast.LENGTH_SHORT).show();
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	@Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	    super.onFailure(statusCode, headers, responseString, throwable);
	}

	/**
	 * This runs after success or failure alike, so the refresh header and the loading bar never
	 * stay stuck.
	 */
	@Override public void onFinish() {
	    this.platformHomepageActivity.pullRefreshList.onRefreshComplete();
	    this.platformHomepageActivity.loadingBar.setVisibility(View.GONE);
	}
}
