/*
 * Handles the reply to CommentToMineFragment's next-page request. When the code is "200", it
 * appends the parsed items to the existing comment list and redraws the adapter. The loading view
 * is shown from start to finish, and on finish the refresh header is also closed.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.MineCommentData;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class NextPageResponseHandler extends JsonHttpResponseHandler {
	final CommentToMineFragment owner;
	private int startPage;

	NextPageResponseHandler(CommentToMineFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		// loadNextPage has already raised page, so page - 1 is the last page that loaded; for
		// example, page 3 gives startPage 2.
		startPage = owner.page - 1;
		owner.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			if ("200".equals(json.getString("code"))) {
				String data = json.getString("data");
				owner.comments.addAll(JSON.parseArray(data, MineCommentData.class));
				owner.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(owner.activity, json.getString("message"),Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse error also restores startPage, just as a network failure does.
			owner.page = startPage;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] header, String response,
			Throwable throwable) {
		// Rolls the page counter back to startPage, so the next pull-up asks for the failed page again.
		owner.page = startPage;
	}

	@Override
	public void onFinish() {
		owner.loadingView.setVisibility(View.GONE);
		owner.refreshList.onRefreshComplete();
	}
}
