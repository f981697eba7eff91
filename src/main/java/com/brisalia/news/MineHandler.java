/*
 * Applies the login state posted by MineFragment.onResume. Message 0 shows the logged-out layout.
 * Message 1 shows the logged-in layout and posts the stored uid to the user data endpoint, and
 * UserDataResponseHandler handles the reply.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brisalia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

class MineHandler extends Handler {
	final MineFragment owner;
	MineHandler(MineFragment o) {
		owner = o;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 没有登录   显示没有登录的界面
			owner.loginLayout.setVisibility(View.GONE);
			owner.unloginLayout.setVisibility(View.VISIBLE);

			break;
		case 1:  //显示已经登录的界面
			owner.loginLayout.setVisibility(View.VISIBLE);
			owner.unloginLayout.setVisibility(View.GONE);

			// 向服务器发送Http，获取用户数据。
			fetchUserData();
			
			break;
		default:
			break;
		}
	}

	private void fetchUserData() {
		// 步骤1：创建一个存放文本参数的容器  获取用户信息的链接  
		RequestParams params = new RequestParams();
		// The uid comes from the fragment field that onResume set just before sending the message.
		params.put("uid",owner.uid);
		System.out.println("uid+==="+owner.uid);
		// 步骤2：发送请求
		HttpUtil.post("http://api.loanboard.example/Auth/getUserData", params, new UserDataResponseHandler(this));
	}
}
