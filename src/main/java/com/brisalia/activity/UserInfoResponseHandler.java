/*
 * Handles the user profile reply for the personal info screen. On a "200" code it always shows the
 * avatar for the returned uid. It then picks where the text fields come from. If seven days or
 * more have passed since the stored lastTime, it shows the server's values and writes gender,
 * province, city and bio to preferences. Otherwise it shows the server's values only when no
 * gender is stored, and the stored ones when one is. The loading bar spans onStart to onFinish,
 * and a network failure shows a toast.
 */
package com.brisalia.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.util.DialogUtil;
import com.brisalia.util.Md5Utils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class UserInfoResponseHandler extends JsonHttpResponseHandler {
	private final PersonalInforActivity personalInforActivity;

	UserInfoResponseHandler(
			PersonalInforActivity personalInforActivity) {
		this.personalInforActivity = personalInforActivity;
	}

	@Override public void onStart() {
	    this.personalInforActivity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	    Toast.makeText(this.personalInforActivity.activity, "当前网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	@Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
	    try {
		JSONObject object = JSON.parseObject(responseString);
		String code = object.getString("code");
		if ("200".equals(code)) {
		    JSONObject dataObject = JSON.parseObject(object.getString("data"));
		    String gender = dataObject.getString("gender");
			String uid = dataObject.getString("uid");
			String url = this.personalInforActivity.avatarUrl(uid);
			
			
			//showImage
			this.personalInforActivity.displayAvatar(url);
			
		    // Preference keys go through Md5Utils.encode, so every read and write must encode the
		    // same plain key. With no stored lastTime the default of 0 makes diffTime the full
		    // current time, so the server branch is taken.
		    long lastTime = this.personalInforActivity.preferences.getLong(Md5Utils.encode("lastTime"), 0);
		    long currentTime = System.currentTimeMillis();
		    // The limit 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms. It still fits in an int before
		    // being compared with the long diffTime.
		    long diffTime = currentTime - lastTime;
		    // 七天后自动更新
		    if (diffTime >= 7 * 24 * 60 * 60 * 1000) {
			// Gender codes "0", "1" and "2" map to the undisclosed, male and female labels. Any
			// other value leaves sexText as it was.
			if ("0".equals(gender)) {
			    this.personalInforActivity.sexText.setText("保密");
			} else if ("1".equals(gender)) {
			    this.personalInforActivity.sexText.setText("男");
			} else if ("2".equals(gender)) {
			    this.personalInforActivity.sexText.setText("女");
			} 
				this.personalInforActivity.nameText.setText(dataObject.getString("username"));
				this.personalInforActivity.placeText.setText(dataObject.getString("resideprovince") + "  "
						+ dataObject.getString("residecity"));
				this.personalInforActivity.briefText.setText(dataObject.getString("bio"));
				
			// Gender is stored after conversion by toGenderCode, not as received. Each field gets
			// its own edit and commit, and each commit is a synchronous write.
			this.personalInforActivity.preferences.edit().putString(Md5Utils.encode("gender"), this.personalInforActivity.toGenderCode(gender)).commit();

			this.personalInforActivity.preferences.edit().putString(Md5Utils.encode("resideprovince"), dataObject.getString("resideprovince"))
					.commit();
			this.personalInforActivity.preferences.edit().putString(Md5Utils.encode("residecity"), dataObject.getString("residecity")).commit();

			this.personalInforActivity.preferences.edit().putString(Md5Utils.encode("bio"), dataObject.getString("bio")).commit();
		    } else {
			// 如果从本地同保存里读到的为空
			if (this.personalInforActivity.preferences.getString(Md5Utils.encode("gender"), "").equals("")) {
			    if ("0".equals(gender)) {
				this.personalInforActivity.sexText.setText("保密");
			    } else if ("1".equals(gender)) {
			        this.personalInforActivity.sexText.setText("男");
			    } else if ("2".equals(gender)) {
			        this.personalInforActivity.sexText.setText("女");
			    }
				this.personalInforActivity.nameText.setText(dataObject.getString("username"));
				this.personalInforActivity.placeText.setText(dataObject.getString("resideprovince") + "  "
						+ dataObject.getString("residecity"));
				this.personalInforActivity.briefText.setText(dataObject.getString("bio"));
			} else {
			    // On this cached path the place text is rebuilt as province, two spaces, city,
			    // matching the server format. The name comes from the separate userName key.
			    String savedGender = this.personalInforActivity.preferences.getString(Md5Utils.encode("gender"), "0");
			    if ("0".equals(savedGender)) {
				this.personalInforActivity.sexText.setText("保密");
			    } else if ("1".equals(savedGender)) {
				this.personalInforActivity.sexText.setText("男");
			    } else if ("2".equals(savedGender)) {
				this.personalInforActivity.sexText.setText("女");
			    } 
					String province = this.personalInforActivity.preferences.getString(Md5Utils.encode("resideprovince"), "");
					String city = this.personalInforActivity.preferences.getString(Md5Utils.encode("residecity"), "");
					this.personalInforActivity.placeText.setText(province + "  " + city);

				String bio = this.personalInforActivity.preferences.getString(Md5Utils.encode("bio"), "");
				this.personalInforActivity.briefText.setText(bio);

				String userName = this.personalInforActivity.preferences.getString(Md5Utils.encode("userName"), "");
				this.personalInforActivity.nameText.setText(userName);
				
				
			}
						
		    }
		    
		} else {
		    // A non-200 code skips the avatar and every field update and shows the server's
		    // message in a dialog.
		    DialogUtil.showDialog(this.personalInforActivity.activity, object.getString("message"));
		}

	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	@Override public void onFinish() {
	    // The library calls onFinish after both success and failure, so the bar is hidden either
	    // way.
	    this.personalInforActivity.loadingBar.setVisibility(View.GONE);
	}
}
