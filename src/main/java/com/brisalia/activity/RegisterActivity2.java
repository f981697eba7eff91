/*
 * Collects a user name, password, repeated password and email, then submits them for registration.
 * onClick runs the checks in order and stops at the first failure with a toast. register then
 * URL-encodes the values into one query string, encrypts it with CryptoUtils.getEncrypt mode 1 and
 * posts it as the single "key" parameter. RegisterResponseHandler drives the progressBar and
 * activity fields of this object.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.ltest.R;
import com.brisalia.util.CryptoUtils;
import com.brisalia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity2 extends BaseActivity implements View.OnClickListener {
	private EditText userNameInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText addressInput;

	private String userName;
	private String password;
	private String confirmPassword;
	private String email;
	ProgressBar progressBar;
	/**
	 * The response handler uses this reference as the context for its toast and dialog, and to
	 * finish the screen.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("注册");
		activity = this;
		setContentView(R.layout.activity_register);
		initViews();
	}

	private void initViews() {
		userNameInput = (EditText) findViewById(R.id.register_et_userName);
		passwordInput = (EditText) findViewById(R.id.register_et_passWord);
		confirmPasswordInput = (EditText) findViewById(R.id.register_et_againPassWord);
		addressInput = (EditText) findViewById(R.id.register_et_address);
		findViewById(R.id.tv_reginster).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading_regist);
		// The bar stays hidden until the response handler's onStart shows it.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reginster:
			userName = userNameInput.getText().toString();
			password = passwordInput.getText().toString();
			confirmPassword = confirmPasswordInput.getText().toString();
			email = addressInput.getText().toString();
			// isBlank rejects null, empty and whitespace-only input such as "  ".
			if (StringUtils.isBlank(userName)) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isBlank(password)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isBlank(confirmPassword)) {
				Toast.makeText(this, "重复密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// The comparison is exact and untrimmed, so "abc " and "abc" count as different.
			if (!password.equals(confirmPassword)) {
				Toast.makeText(getApplicationContext(), "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			// The email is only checked for being blank, not for its format.
			if (StringUtils.isBlank(email)) {
				Toast.makeText(this, "邮箱地址不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			register();
			break;
		}
	}

	private void register() {
		RequestParams params = new RequestParams();
		String userNameEncode = null, passwordEncode = null, emailEncode = null;
		try {
			// Each value is URL-encoded. If encoding throws, the variables stay null and "null" is
			// concatenated.
			userNameEncode = URLEncoder.encode(userName, "UTF-8");
			passwordEncode = URLEncoder.encode(password, "UTF-8");
			emailEncode = URLEncoder.encode(email, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String temp = "username=" + userNameEncode + "&password=" + passwordEncode
				+ "&email=" + emailEncode;
		// The whole query string is encrypted, so the field names and values travel only inside
		// "key".
		String key = CryptoUtils.getEncrypt(temp, 1);
		params.put("key", key);
		// The handler shows the progress bar when the request starts and hides it when it ends.
		HttpUtil.post("https://api.lendplatform.example/Auth/mobileregist", params,
				new RegisterResponseHandler(this));
	}

}
