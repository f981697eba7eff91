/*
 * Fills the user-center header from the user-info response. On code "200" it parses the nested
 * data object, then builds and loads the avatar URL from its uid. It writes a gender label into
 * cityText, and writes the bio, or a placeholder, into urlText. Any other code shows the server
 * message. A network failure shows a toast, and onFinish does nothing.
 */
package com.brisalia.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

/**
 * Handles user info API response
 */
class UserInfoResponseHandler2 extends JsonHttpResponseHandler {
	final UserCenterActivity activity;

	UserInfoResponseHandler2(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  String responseString, Throwable error) {
		Toast.makeText(activity.activity, "当前网络异常，请稍后重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
						  String response) {
		try {
			JSONObject responseObj = JSON.parseObject(response);
			String status = responseObj.getString("code");

			if ("200".equals(status)) {
				JSONObject data = JSON.parseObject(responseObj
						.getString("data"));
				String gender = data.getString("gender");
				String userId = data.getString("uid");

				String avatarUrl = activity.buildAvatarUrl(userId);
				activity.loadAvatar(avatarUrl);

				// A gender value other than "0", "1" or "2", or a missing one, leaves cityText
				// unchanged.
				if ("0".equals(gender)) {
					activity.cityText.setText("保密");
				} else if ("1".equals(gender)) {
					activity.cityText.setText("男");
				} else if ("2".equals(gender)) {
					activity.cityText.setText("女");
				}

				String bio = data.getString("bio");
				// A null, empty or whitespace-only bio takes the placeholder branch.
				if (!StringUtils.isBlank(bio) && bio.trim().length() != 0) {
					activity.urlText.setText(bio);
				} else {
					activity.urlText.setText("暂无简介");
				}
			} else {
				DialogUtil.showDialog(activity.activity,
						responseObj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
	}
}
