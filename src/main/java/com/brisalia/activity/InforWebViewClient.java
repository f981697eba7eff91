/*
 * Keeps link navigation inside the WebView of AboutPlatformInforActivity and ties its progress
 * bar's visibility to page loading.
 */
package com.brisalia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InforWebViewClient extends WebViewClient {
	final AboutPlatformInforActivity activity;

	InforWebViewClient(AboutPlatformInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.pageUrl = url;
		view.loadUrl(url);
		activity.invalidateOptionsMenu();
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
