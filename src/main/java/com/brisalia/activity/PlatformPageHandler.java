package com.brisalia.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.Platform;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Appends the next page of filter results. A reply other than "200" shows the server's message
 * and steps the page back, so the next pull asks for the same page again.
 */
class PlatformPageHandler extends JsonHttpResponseHandler {
	final FilterPlatformListActivity activity;

	PlatformPageHandler(FilterPlatformListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			JSONObject json = JSON.parseObject(responseString);
			if ("200".equals(json.getString("code"))) {
				// Only code "200" appends. Rows go on the end, so each page adds after the ones
				// before it.
				activity.platforms.addAll(JSON.parseArray(json.getString("data"), Platform.class));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.page = activity.lastPage - 1;
				Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A reply that fails to parse rewinds the page too, so no page is skipped.
			activity.page = activity.lastPage - 1;
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A network failure rewinds as well; onFinish still ends the refresh.
		activity.page = activity.lastPage - 1;
	}

	@Override
	public void onFinish() {
		activity.loadingBar.setVisibility(View.GONE);
		// Runs after both success and failure, so the bar always hides and the pull always ends.
		activity.pullListView.onRefreshComplete();
	}
}
