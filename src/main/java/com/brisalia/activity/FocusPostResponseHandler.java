/*
 * Handles the JSON reply to a FocusPostListActivity page request. It shows the loading view when
 * the request starts, and on code "200" replaces the activity's post list and refreshes the
 * adapter. On another code, an HTTP failure or any parse exception, it sets the activity's page
 * counter to one less than its value at start. It always hides the loading view and ends the
 * refresh animation at the end.
 */
package com.brisalia.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.FocusPostData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class FocusPostResponseHandler extends JsonHttpResponseHandler {

	final FocusPostListActivity activity;
	/**
	 * activity.page as read in onStart; for example, 3 there means any failure leaves page at 2.
	 */
	private int lastPage;

	FocusPostResponseHandler(FocusPostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		lastPage = activity.page;
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			JSONObject jsonObject = JSON.parseObject(responseString);
			String code = jsonObject.getString("code");
			if ("200".equals(code)) {
				String posts = jsonObject.getString("data");
				// Replaces the list rather than appending to it.
				activity.posts = JSON.parseArray(posts, FocusPostData.class);
				activity.adapter.notifyDataSetChanged();
			} else {
				String message = jsonObject.getString("message");
				DialogUtil.showDialog(activity, message);
				activity.page = lastPage - 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.page = lastPage - 1;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.page = lastPage - 1;
	}

	@Override
	public void onFinish() {
		activity.loadingView.setVisibility(View.GONE);
		activity.pullRefreshList.onRefreshComplete();
	}

}
