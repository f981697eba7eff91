/*
 * Sends the forum WebView's link navigation to a separate screen and ties the fragment's progress
 * bar to page loading.
 */
package com.brisalia.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ltest.R;
import com.brisalia.activity.WebActivity;

class ForumWebViewClient extends WebViewClient {

	ForumWebViewClient(ForumFragment owner) {
		this.owner = owner;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Each link the page opens goes to WebActivity, with the URL under key and type post.
		// Returning true stops this WebView from loading it, so the view keeps the forum page.
		Intent intent = new Intent(owner.activity, WebActivity.class);
		intent.putExtra("key", url);
		intent.putExtra("type", "post");
		owner.activity.startActivity(intent);
		owner.activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.alpha_discover_in);

		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.progressBar.setVisibility(View.GONE);
	}

	final ForumFragment owner;
}
