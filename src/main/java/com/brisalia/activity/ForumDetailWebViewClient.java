/*
 * Keeps ForumDetailActivity's navigation inside its own WebView and updates the screen for each
 * page. It stores every URL in savedUrl and shows the comment bar only for URLs containing
 * "article". The progress dialog is shown when a page starts and dismissed when it finishes.
 */
package com.brisalia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ForumDetailWebViewClient extends WebViewClient {

	final ForumDetailActivity activity;

	ForumDetailWebViewClient(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.savedUrl = url;

		activity.webView.loadUrl(url);
		// Loading the link ourselves and returning true keeps it out of other apps.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.savedUrl = url;

		// Reaching the forum's mobile index address closes this screen.
		if (url.equals("http://www.p2peye.com/forum.php?mobile=yes")) {
			activity.finish();
		}

		if (url.contains("article")) {
			activity.commentBar.setVisibility(View.VISIBLE);
		} else {
			activity.commentBar.setVisibility(View.GONE);
		}

		activity.progressDialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

}
