/*
 * Handles the registration reply. onStart shows the form's progress bar and onFinish hides it. A
 * body code of "2002" gets a success toast and closes the form, any other code shows the server's
 * "message" in a dialog, and a network failure shows a retry toast.
 */
package com.brisalia.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class RegisterResponseHandler extends JsonHttpResponseHandler{
	final RegisterActivity2 registerActivity;
	
	RegisterResponseHandler(RegisterActivity2 registerActivity) {
		this.registerActivity = registerActivity;
	}
	
	@Override
	public void onStart() {
		registerActivity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Toast.makeText(registerActivity.getApplicationContext(), "当前网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			JSONObject obj = JSON.parseObject(responseString);
			// Success is judged only by the body's "2002" code, not by the HTTP status.
			if ("2002".equals(obj.getString("code"))) {
				String realData = obj.getString("data");
				JSONObject userData = JSON.parseObject(realData);
				@SuppressWarnings("unused")
				String uid = userData.getString("uid");
				Toast.makeText(registerActivity.activity, "恭喜您注册成功,请您登录", Toast.LENGTH_LONG).show();
				// Finishing the form returns the user to the previous screen, as the toast's login
				// prompt suggests.
				registerActivity.activity.finish();
			} else {
				DialogUtil.showDialog(registerActivity.activity, obj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		registerActivity.progressBar.setVisibility(View.GONE);
	}
}
