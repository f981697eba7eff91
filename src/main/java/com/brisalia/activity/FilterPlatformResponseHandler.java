/*
 * Handles the server's reply to a platform search started from FilterPlatformActivity. onStart
 * shows the activity's loading view and onFinish hides it, so the view is visible for the whole
 * request. onSuccess parses the JSON body. A "200" code with a non-empty "data" array opens
 * FilterPlatformListActivity, an empty or missing array shows a toast, and any other code shows
 * the server's "message" in a dialog. Exceptions while parsing become a generic error toast, while
 * transport failure is left to the superclass.
 */
package com.brisalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ltest.R;
import com.brisalia.model.Platform;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

class FilterPlatformResponseHandler extends JsonHttpResponseHandler {
	final FilterPlatformActivity filterActivity;

	FilterPlatformResponseHandler(FilterPlatformActivity filterActivity) {
		this.filterActivity = filterActivity;
	}

	@Override
	public void onStart() {
		filterActivity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			JSONObject obj = JSON.parseObject(responseString);
			String code = obj.getString("code");

			if ("200".equals(code)) {
				List<Platform> platforms = JSON.parseArray(
						obj.getString("data"), Platform.class);
				// The parsed list only decides between the toast and navigation. The next screen
				// receives the activity's lastQuery under "selected", not these results.
				if (null == platforms || platforms.size() == 0) {
					Toast.makeText(filterActivity.getApplicationContext(),
							"没有符合您搜索条件的平台哦", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(filterActivity,
							FilterPlatformListActivity.class);
					intent.putExtra("selected", filterActivity.lastQuery);
					filterActivity.startActivity(intent);
					filterActivity.overridePendingTransition(
							R.anim.push_left_in,
							R.anim.alpha_discover_in);
				}
			} else {
				// Any code other than the string "200" lands here, including a body with no "code"
				// field at all.
				DialogUtil.showDialog(filterActivity,
						obj.getString("message"));
			}
		} catch (Exception e) {
			// An exception anywhere in parsing or field access is caught here, so a malformed body
			// shows the retry toast instead of crashing the callback.
			e.printStackTrace();
			Toast.makeText(filterActivity.getApplicationContext(),
					"访问服务器出错，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFinish() {
		filterActivity.loadingView.setVisibility(View.GONE);
	}
}
