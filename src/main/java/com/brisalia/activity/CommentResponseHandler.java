/*
 * Handles the reply to the comment post for AddCommentActivity. onStart shows the activity's
 * loading view and onFinish hides it. onSuccess parses the body as JSON, and code "2004" shows a
 * toast and closes the screen. Other codes change nothing.
 */
package com.brisalia.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * 点评的Http请求回调处理类
 *
 */
class CommentResponseHandler extends JsonHttpResponseHandler{
	
	/**
	 * The screen whose loadingView, activity field and finish() this handler uses.
	 */
	final AddCommentActivity activity;
	
	 CommentResponseHandler(AddCommentActivity comment){
		activity=comment;
	}
	
	@Override
	public void onStart() {
		// This runs before the request is sent, so the user sees progress at once.
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		
		super.onFailure(statusCode, headers, responseString, throwable);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		JSONObject json=null;
		try {
			json = JSON.parseObject(responseString);
			String code=json.getString("code");
			// Only "2004" counts as success. Any other code, or a missing code, falls through with
			// no message.
			if("2004".equals(code)){
				Toast.makeText(activity.getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If parsing itself failed, json is still null and there is no message to show.
			if (json != null) {
				DialogUtil.showDialog(activity.activity, json.getString("message"));
			}
		}
	}

	@Override
	public void onFinish() {
		// The library calls onFinish after success or failure, so the loading view is hidden
		// either way.
		activity.loadingView.setVisibility(View.GONE);
	}
	
}
