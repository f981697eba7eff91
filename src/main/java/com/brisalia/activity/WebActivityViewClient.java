/*
 * Page-navigation callbacks for WebActivity's WebView. Links whose URL mentions login or register
 * open the app's own screens, and other links load in the same view. shareUrl follows the page
 * being opened, and the progress bar shows while a page loads.
 */
package com.brisalia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisalia.util.ActivityLauncher;

class WebActivityViewClient extends WebViewClient {
	final WebActivity activity;

	WebActivityViewClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.shareUrl = url;
		// A plain substring test, so a URL with a query such as ?next=login also matches and opens
		// LoginActivity instead of loading.
		if (url.contains("login")) {
			ActivityLauncher.startActivity(activity, LoginActivity.class);
		} else if (url.contains("register")) {
			ActivityLauncher.startActivity(activity,
					RegisterActivity.class);
		} else {
			activity.url = url;
			view.loadUrl(url);
			activity.invalidateOptionsMenu();
		}
		// True in every branch, so the WebView never loads the link on its own.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.shareUrl = url;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}

}
