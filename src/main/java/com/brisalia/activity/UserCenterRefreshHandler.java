/*
 * HTTP response handler that reloads the user's post list. On a "200" reply it replaces
 * activity.posts with the parsed list instead of appending to it, and any other code shows the
 * server's message. When the request finishes, it hides the spinner, refreshes the post adapter
 * and ends the pull-to-refresh.
 */
package com.brisalia.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.PostData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class UserCenterRefreshHandler extends JsonHttpResponseHandler {
	final UserCenterActivity activity;

	UserCenterRefreshHandler(UserCenterActivity activity) {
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
				activity.posts = JSON.parseArray(result,
						PostData.class);
			} else {
				DialogUtil.showDialog(activity.activity,
						object.getString("message"));
			}
		} catch (Exception e) {
			// A reply that cannot be parsed is printed and reported to the user with a short error
			// toast.
			e.printStackTrace();
			Toast.makeText(activity.activity, "访问服务器出错，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content,
						  Throwable e) {
		// Only the library's default handling; the current posts list stays as it was.
		super.onFailure(statusCode, headers, content, e);
	}

	@Override
	public void onFinish() {
		activity.loadingProgress.setVisibility(View.GONE);
		activity.postAdapter.notifyDataSetChanged();
		activity.pullToRefreshList.onRefreshComplete();
	}
}
