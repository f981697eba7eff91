/*
 * Handles the HTTP reply for FilterPlatformListActivity's platform list. The loading bar is shown
 * when the request starts; when it finishes, the bar is hidden and the pull-to-refresh is ended. A
 * text reply is parsed as JSON: a code of "200" replaces the activity's platforms with the parsed
 * data array and refreshes the adapter, and any other code shows the reply's message in a dialog.
 */
package com.brisalia.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.Platform;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class PlatformListResponseHandler extends JsonHttpResponseHandler {
	final FilterPlatformListActivity activity;

	PlatformListResponseHandler(FilterPlatformListActivity listActivity) {
		this.activity = listActivity;
	}

	@Override
	public void onStart() {
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			JSONObject json = JSON.parseObject(responseString);
			String code = json.getString("code");
			if ("200".equals(code)) {
				String data = json.getString("data");
				activity.platforms = JSON.parseArray(data, Platform.class);
				activity.adapter.notifyDataSetChanged();
			} else {
				DialogUtil.showDialog(activity.activity, json.getString("message"));
			}
		} catch (Exception e) {
			// A parse failure, or a reply that is not a JSON object, ends here and leaves the list
			// unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		activity.loadingBar.setVisibility(View.GONE);
		activity.pullListView.onRefreshComplete();
	}
}
