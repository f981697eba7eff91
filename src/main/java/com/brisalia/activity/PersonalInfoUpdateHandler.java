/*
 * Handles the response to a profile update sent from PersonalInforActivity. On code "2006" it
 * copies the activity's gender code and the URL-decoded province, city and brief into prefs, under
 * keys passed through Md5Utils.encode. It then shows a success dialog and posts message 0 to the
 * activity's handler. Other codes show the server message. loadingBar is shown in onStart and
 * hidden in onFinish, whatever the outcome.
 */
package com.brisalia.activity;

import android.os.Message;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.util.DialogUtil;
import com.brisalia.util.Md5Utils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;

/**
 * Handles profile update API response
 */
class PersonalInfoUpdateHandler extends JsonHttpResponseHandler {
	final PersonalInforActivity activity;

	PersonalInfoUpdateHandler(PersonalInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
						  String response) {
		try {
			JSONObject responseObj = JSON.parseObject(response);
			String resultCode = responseObj.getString("code");

			if ("2006".equals(resultCode)) {
				// Each value is committed on its own. If decoding fails part-way, the values
				// already written stay saved, and both the dialog and the handler message are
				// skipped.
				activity.prefs.edit()
						.putString(Md5Utils.encode("gender"), activity.genderCode).commit();
				activity.prefs.edit()
						.putString(Md5Utils.encode("resideprovince"),
								URLDecoder.decode(activity.encodedProvince, "UTF-8")).commit();
				activity.prefs.edit()
						.putString(Md5Utils.encode("residecity"),
								URLDecoder.decode(activity.encodedCity, "UTF-8")).commit();
				activity.prefs.edit()
						.putString(Md5Utils.encode("bio"),
								URLDecoder.decode(activity.encodedBrief, "UTF-8")).commit();

				new SweetAlertDialog(activity.activity,
						SweetAlertDialog.SUCCESS_TYPE)
						.setTitleText("修改资料成功!")
						.show();

				Message message = Message.obtain();
				message.what = 0;
				activity.handler.sendMessage(message);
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
		activity.loadingBar.setVisibility(View.GONE);
	}
}
