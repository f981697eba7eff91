/*
 * Handles the reply to CommentToMineFragment's page-1 request. A body whose code is "200" replaces
 * the fragment's comment list with the parsed data array and redraws the adapter. Any other code
 * shows the server's message in a toast, a network failure shows a generic toast, and a parse
 * exception is only printed. On finish, after success or failure, the loading view is hidden and
 * the refresh header is closed.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.MineCommentData;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class FirstPageResponseHandler extends JsonHttpResponseHandler {
	final CommentToMineFragment owner;

	FirstPageResponseHandler(CommentToMineFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			if ("200".equals(json.getString("code"))) {
				String data = json.getString("data");
				owner.comments = JSON.parseArray(data, MineCommentData.class);
				owner.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(owner.activity, json.getString("message"),Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] header, String response,
			Throwable throwable) {
		Toast.makeText(owner.activity, "当前网络异常，请稍后重试",Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish() {
		owner.loadingView.setVisibility(View.GONE);
		owner.refreshList.onRefreshComplete();
	}
}
