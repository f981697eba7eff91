package com.brisalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the site's own https pages inside the login or register WebView, where the bridges are;
 * any other link opens in the browser.
 */
class LoginWebViewClient extends WebViewClient {

	final Activity activity;
	final String site;
	
	LoginWebViewClient(Activity activity, String site) {
		this.activity = activity;
		this.site = site;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith(site)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
		// view.loadUrl is called here, so returning true avoids loading the link twice.
		view.loadUrl(url);
		// 想要网址在WebView中打开,执行这一句,返回true的话此WebView(此应用程序),false的话就是又跳转到另一个应用程序
		return true;
	}

	// 在网页开始加载的时候执行
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	// 在网页加载结束的时候执行
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
