/*
 * Handles the user data reply requested by MineHandler, reaching the profile fragment through
 * handler.owner. onStart and onFinish show and hide the progress bar. onFailure only shows a
 * toast. onSuccess parses the JSON body: code "200" loads the avatar, then fills the views from
 * either server data or cached preferences. Any other code shows the message in a dialog.
 * Exceptions in onSuccess are caught and printed.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.util.DialogUtil;
import com.brisalia.util.Md5Utils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class UserDataResponseHandler extends JsonHttpResponseHandler {
	final MineHandler handler;

	UserDataResponseHandler(MineHandler h) {
		handler = h;
	}

	@Override
	public void onStart() {
		// 开始加载
		handler.owner.progressBar.setVisibility(View.VISIBLE);
	}

	// 当访问网络请求失败的时候
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Toast.makeText(handler.owner.activity, "当前网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	// 当访问网络请求成功的时候
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			JSONObject jObject = JSON.parseObject(responseString);
			// The code is read as a string, so both a numeric 200 and a quoted "200" match below.
			String resultcode = jObject.getString("code");
			System.out.println(responseString);
			if ("200".equals(resultcode)) {
				//判断是否缓存用户信息及判断更新
				String data = jObject.getString("data");
				System.out.println(data);
				JSONObject userObject = JSON.parseObject(data);
				String uid = userObject.getString("uid");
				// The avatar loads on every successful reply, whatever the freshness check below
				// decides.
				String avatarUrl = handler.owner.buildAvatarUrl(uid);
				handler.owner.loadAvatar(avatarUrl);  // 加载头像
				String username = userObject.getString("username");
				// 7*24*60*60*1000 is 604,800,000 ms, or seven days, and fits in an int. With no
				// lastTime stored, the default 0 makes the gap the whole current time, so this
				// branch runs.
				if(System.currentTimeMillis() - handler.owner.prefs.getLong(Md5Utils.encode("lastTime"), 0) >= 7*24*60*60*1000 ){
					// 从服务器获取用户数据， 并缓存用户信息
					//设置用户个人信息(当前用户信息和编辑信息界面)
					String gender = userObject.getString("gender");
					if("0".equals(gender)){
						handler.owner.sexView.setText("保密");
					}else if("1".equals(gender)){
						handler.owner.sexView.setText("男");
					}else if("2".equals(gender)){
						handler.owner.sexView.setText("女");
					}

					handler.owner.prefs.edit().putString(Md5Utils.encode("userName"), username).commit();
					handler.owner.nameView.setText(username);
					handler.owner.bioView.setText(userObject.getString("bio"));
					handler.owner.provinceView.setText(userObject.getString("resideprovince"));
					handler.owner.cityView.setText(userObject.getString("residecity"));

					// Each field is committed in its own edit, so the cache is written one key at
					// a time.
					handler.owner.prefs.edit().putString(Md5Utils.encode("userName"), username).commit();
					handler.owner.prefs.edit().putString(Md5Utils.encode("gender"), userObject.getString("gender")).commit();
					handler.owner.prefs.edit().putString(Md5Utils.encode("resideprovince"), userObject.getString("resideprovince")).commit();
					handler.owner.prefs.edit().putString(Md5Utils.encode("residecity"), userObject.getString("residecity")).commit();
					handler.owner.prefs.edit().putString(Md5Utils.encode("bio"), userObject.getString("bio") ).commit();
				}else{
					// An empty cached gender counts as no cache. Server values fill the name, bio
					// and place views, but sex keeps its text and nothing is stored.
					if(handler.owner.prefs.getString(Md5Utils.encode("gender"), "").equals("")){
						handler.owner.nameView.setText(username);
						handler.owner.bioView.setText(userObject.getString("bio"));
						handler.owner.provinceView.setText(userObject.getString("resideprovince"));
						handler.owner.cityView.setText(userObject.getString("residecity"));
					}else{
						// Otherwise every profile view is refilled from the cache, and the server
						// fields other than uid and username are ignored.
						String gender = handler.owner.prefs.getString(Md5Utils.encode("gender"), "0");
						if("0".equals(gender)){
							handler.owner.sexView.setText("保密");
						}else if("1".equals(gender)){
							handler.owner.sexView.setText("男");
						}else if("2".equals(gender)){
							handler.owner.sexView.setText("女");
						}
						String resideprovince = handler.owner.prefs.getString(Md5Utils.encode("resideprovince"), "");
						String residecity = handler.owner.prefs.getString(Md5Utils.encode("residecity"), "");
						handler.owner.provinceView.setText(resideprovince);
						handler.owner.cityView.setText(residecity);
						String bio = handler.owner.prefs.getString(Md5Utils.encode("bio"), "");
						handler.owner.bioView.setText(bio);
						String userName = handler.owner.prefs.getString(Md5Utils.encode("userName"), "");
						handler.owner.nameView.setText(userName);
					}
				}
			} else {
				// Any code other than "200" shows the body's message field in a dialog over the
				// fragment's activity.
				String message = jObject.getString("message");
				DialogUtil.showDialog(handler.owner.activity, message);
			}

		} catch (Exception e) {
			// 解析异常的兼错处理逻辑
			e.printStackTrace();
		}

	}

	/**
	 * Runs after both success and failure, so the bar is hidden either way.
	 */
	@Override
	public void onFinish() {
		// 加载完毕
		handler.owner.progressBar.setVisibility(View.GONE);
	}
}
