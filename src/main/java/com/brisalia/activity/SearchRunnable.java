/*
 * Runs a name search over the stored Platform records and saves the result in the activity's
 * platforms field. It then posts what 0 or 1 to the activity's handler so the UI update happens
 * there.
 */
package com.brisalia.activity;

import android.os.Message;

import com.brisalia.model.Platform;

class SearchRunnable implements Runnable {
    private final String keyword;
	private final SearchPlatformActivity searchPlatformActivity;

	SearchRunnable(
			SearchPlatformActivity searchPlatformActivity, String keyword) {
		this.searchPlatformActivity = searchPlatformActivity;
		this.keyword = keyword;
	}

	@Override public void run() {
	    // 转义单引号，避免关键字破坏查询语句
	    String escapedKeyword = this.keyword == null ? null : this.keyword.replace("'", "''");
	    // For example, the keyword O'Neil becomes O''Neil, which gives the filter name like
	    // '%O''Neil%'.
	    this.searchPlatformActivity.platforms = this.searchPlatformActivity.database.findAllByWhere(Platform.class, "name like '%" + escapedKeyword + "%'");

	    Message obtain = Message.obtain();
	    // A null result and an empty list both count as no match and send code 1.
	    if (this.searchPlatformActivity.platforms != null && this.searchPlatformActivity.platforms.size() > 0) {
		obtain.what = 0;
		this.searchPlatformActivity.handler.sendMessage(obtain);
	    } else {
	        obtain.what = 1;
	        this.searchPlatformActivity.handler.sendMessage(obtain);
	    }

	}
}
