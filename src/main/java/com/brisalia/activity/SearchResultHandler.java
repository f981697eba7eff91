/*
 * Applies the outcome of a platform search on the thread whose looper created this handler.
 * SearchRunnable posts what 0 when it found platforms and 1 when it found none. Code 0 hides the
 * loading and pre-search views, shows the results layout and gives the adapter the activity's
 * platforms. Code 1 shows a toast and hides only the loading view.
 */
package com.brisalia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SearchResultHandler extends Handler {
	private final SearchPlatformActivity searchPlatformActivity;

	SearchResultHandler(
			SearchPlatformActivity searchPlatformActivity) {
		this.searchPlatformActivity = searchPlatformActivity;
	}

	@Override public void handleMessage(Message msg) {
	    switch (msg.what) {
	        case 0 :
		    this.searchPlatformActivity.loadingView.setVisibility(View.GONE);
		    this.searchPlatformActivity.beforeSearchLayout.setVisibility(View.GONE);
		    this.searchPlatformActivity.afterSearchLayout.setVisibility(View.VISIBLE);
		    // platforms was assigned by SearchRunnable before it sent this message.
		    this.searchPlatformActivity.adapter.updateListView(this.searchPlatformActivity.platforms);
		    break;
	        case 1 :
		    Toast.makeText(this.searchPlatformActivity.getApplicationContext(), "没有搜索到相关的平台哦", Toast.LENGTH_SHORT).show();
		    this.searchPlatformActivity.loadingView.setVisibility(View.GONE);
		    break;
	        default :
	            break;
	    }
	}
}
