/*
 * Runs sign-up in a WebView that loads the site's register page with JavaScript enabled. The page
 * reaches the app through two bridges. One sends addresses to the link handler. The other reports
 * a uid: it stores the uid under an Md5Utils-encoded key in `prefs`, and any uid other than "0"
 * also closes the screen. Back steps through the WebView's history before leaving the activity.
 */
package com.brisalia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.example.ltest.R;
import com.brisalia.util.Md5Utils;

/**
 * 注册页面
 * 
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class RegisterActivity extends BaseActivity {

	static final String SITE = "https://www.lendinghub.example/";

	private ProgressBar progressBar;

	private Activity activity;

	private WebView webView;

	private EditText usernameEdit, passwordEdit, repeatPasswordEdit, emailEdit;

	private String usernameText, passwordText, emailText;

	private String captchaText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("注册");
		activity = this;
		setContentView(R.layout.activity_register);

		setupWebView();

	}

	private void setupWebView() {
		webView = (WebView) findViewById(R.id.webview_register);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true); // 关键点
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Both bridges are registered before the page is loaded, so its scripts can find them from
		// the start.
		webView.addJavascriptInterface(new LoginJsInterface(), "brisaliaMoblieLoginEntranceTAP");
		webView.addJavascriptInterface(new UrlJsInterface(), "androidgeturl");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LoginWebViewClient(this, SITE));
		webView.loadUrl(SITE + "member.php?mod=register&_isapp=1");

	}

	public class UrlJsInterface {
		@JavascriptInterface
		public String accept(String url) {
			// As the page's links: the site's own pages load here, other addresses in the browser.
			new LoginWebViewClient(RegisterActivity.this, SITE).shouldOverrideUrlLoading(webView, url);
			return url;
		}
	}

	public class LoginJsInterface {
		@JavascriptInterface
		public void accept(String state, String uid) {
			// A uid of "0" is stored as logged out and the screen stays open; `state` is never
			// read.
			if ("0".equals(uid)) {
				prefs.edit().putString(Md5Utils.encode("uid"), "0").commit();
			} else {
				prefs.edit().putString(Md5Utils.encode("uid"), uid).commit();
				RegisterActivity.this.finish();
			}
		}

		@JavascriptInterface
		public void accept(String uid) {
			if ("0".equals(uid)) {
				prefs.edit().putString(Md5Utils.encode("uid"), "0").commit();
			} else {
				prefs.edit().putString(Md5Utils.encode("uid"), uid).commit();
				RegisterActivity.this.finish();
			}
		}
	}

	@Override
	/**
	 * 手机的虚拟返回键的监听的事件
	 */
	public void onBackPressed() {
		// Back steps through the WebView's history first and leaves the activity only when there
		// is none.
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

}
