/*
 * HTTP response handler that loads the user-center comment list. It shows the loading spinner when
 * the request starts. On a reply whose code is "200", it replaces activity.comments with the
 * parsed data array; any other code shows the server's message. When the request finishes, it
 * hides the spinner and ends the pull-to-refresh.
 */
package com.brisalia.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.RemarkData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class UserCenterDataHandler extends JsonHttpResponseHandler {
	final UserCenterActivity activity;

	UserCenterDataHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject object = JSON.parseObject(content);
			if ("200".equals(object.getString("code"))) {
				String result = object.getString("data");
				activity.comments = JSON.parseArray(result, RemarkData.class);
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				DialogUtil.showDialog(activity.activity, object.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		activity.loadingProgress.setVisibility(View.GONE);
		activity.commentAdapter.notifyDataSetChanged();
		activity.pullToRefreshList.onRefreshComplete();
	}
}
