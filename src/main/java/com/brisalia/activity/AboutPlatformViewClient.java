/*
 * Page-navigation callbacks for AboutPlatformActivity's WebView. Each link opens in the same view,
 * its URL is kept on the activity, and the progress bar shows only while a page loads.
 */
package com.brisalia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutPlatformViewClient extends WebViewClient {
	final AboutPlatformActivity activity;

	AboutPlatformViewClient(AboutPlatformActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.pageUrl = url;
		view.loadUrl(url);
		activity.invalidateOptionsMenu();
		// True because the view has already been told to load url itself, so the WebView must not
		// load it again.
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
