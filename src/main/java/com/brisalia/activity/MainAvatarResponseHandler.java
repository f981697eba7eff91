/*
 * Streams an HTTP download into the given File for MainActivity; it keeps the activity reference
 * but overrides none of the response callbacks.
 */
package com.brisalia.activity;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

class MainAvatarResponseHandler extends FileAsyncHttpResponseHandler {

	final MainActivity activity;
	
	MainAvatarResponseHandler(MainActivity activity, File file) {
		super(file);
		this.activity = activity;
	}

}
