/*
 * Handles the response to an avatar upload on the personal-info screen: loadingBar shows while the
 * request runs and is hidden on either outcome, then the JSON body is read. A code of "2005"
 * brings up a success dialog, and any other code shows the server's message through DialogUtil.
 */
package com.brisalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles avatar upload response
 */
class AvatarUploadHandler extends JsonHttpResponseHandler {
	final PersonalInforActivity activity;

	AvatarUploadHandler(PersonalInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
		activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		// There is no onFinish override, so the bar is hidden here and in onFailure.
		activity.loadingBar.setVisibility(View.GONE);
		try {
			// A body that is not JSON, or has no code field, lands in the catch block, which logs
			// the trace and shows a short toast instead of a dialog.
			JSONObject resultObj = JSON.parseObject(response);
			String resultCode = resultObj.getString("code");
			if ("2005".equals(resultCode)) {
				new SweetAlertDialog(activity.activity,
						SweetAlertDialog.SUCCESS_TYPE)
						.setTitleText("修改头像成功!")
						.show();
			} else {
				DialogUtil.showDialog(activity.activity,
						resultObj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity.activity, "访问服务器出错，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
