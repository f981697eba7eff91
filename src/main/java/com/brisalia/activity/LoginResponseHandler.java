/*
 * Handles the login reply for LoginActivity2. It shows the activity's spinner while the request
 * runs and reports network failures with a toast. On a success code it stores the uid and closes
 * the screen; otherwise it resets the stored uid to 0 and shows the server's message.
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

class LoginResponseHandler extends JsonHttpResponseHandler {
    final LoginActivity2 loginActivity;

    LoginResponseHandler(LoginActivity2 loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onStart() {
        loginActivity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        Toast.makeText(loginActivity.getApplicationContext(), "当前网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // A response body that is not valid JSON, or that lacks data, throws here and is only
        // printed, which leaves the stored uid unchanged.
        try {
            JSONObject objs = JSON.parseObject(response);
            String code = objs.getString("code");
            // Only the code 2001 counts as success; any other code, including a missing one, takes
            // the else branch.
            if ("2001".equals(code)) {
                JSONObject objectData = JSON.parseObject(objs.getString("data"));
                String uid = objectData.getString("uid");
                loginActivity.downloadAvatar(uid);
                //登录成功,存储uid
                            /*保存用户ID到用户缓存*/
                loginActivity.prefs.edit().putString(Md5Utils.encode("uid"), uid).commit();
                loginActivity.activity.finish();
            } else {
                            /*清除用户ID缓存*/
                loginActivity.prefs.edit().putString(Md5Utils.encode("uid"), "0").commit();
                            /*弹出登录失败提示框*/
                DialogUtil.showDialog(loginActivity.activity, objs.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // onFinish runs after both success and failure, so the spinner is hidden in either case.
        loginActivity.progressBar.setVisibility(View.GONE);
    }
}
