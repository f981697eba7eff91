/*
 * Appends one page of comments to the user-center list and keeps the page counter consistent.
 * onStart records commentPage and shows the spinner. On code "200" the parsed RemarkData items are
 * appended to comments. On any other code, a parse error or a network failure, commentPage is set
 * to one below the saved value. onFinish hides the spinner, refreshes the adapter and ends the
 * pull-to-refresh state for every outcome.
 */
package com.brisalia.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.RemarkData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Handles comment/list load API response
 * On failure the page counter is rolled back to the value before the request
 */
class UserListLoadHandler extends JsonHttpResponseHandler {
	private int savedPage;
	final UserCenterActivity activity;

	UserListLoadHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		this.savedPage = activity.commentPage;
		activity.loadingProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
						  String response) {
		try {
			JSONObject result = JSON.parseObject(response);
			String code = result.getString("code");

			if ("200".equals(code)) {
				String innerData = result.getString("data");
				List<RemarkData> items = JSON.parseArray(innerData,
						RemarkData.class);
				activity.comments.addAll(items);
			} else {
				DialogUtil.showDialog(activity.activity,
						result.getString("message"));
				// If commentPage is 3 when the request starts, any failure path leaves it at 2.
				activity.commentPage = savedPage - 1;
			}
		} catch (Exception e) {
			activity.commentPage = savedPage - 1;
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  String body, Throwable error) {
		activity.commentPage = savedPage - 1;
	}

	@Override
	public void onFinish() {
		activity.loadingProgress.setVisibility(View.GONE);
		activity.commentAdapter.notifyDataSetChanged();
		activity.pullToRefreshList.onRefreshComplete();
	}
}
