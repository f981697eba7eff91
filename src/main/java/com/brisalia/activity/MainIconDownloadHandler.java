/*
 * Downloads an icon into a given File. On success it decodes the wdty/icon.png image on external
 * storage and sets it as the ActionBarSherlock action bar icon.
 */
package com.brisalia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

class MainIconDownloadHandler extends FileAsyncHttpResponseHandler {

	final MainActivity activity;
	final com.actionbarsherlock.app.ActionBar actionBar;
	
	MainIconDownloadHandler(MainActivity activity, 
			File file, 
			com.actionbarsherlock.app.ActionBar actionBar) {
		
		super(file);
		this.activity = activity;
		this.actionBar = actionBar;
	}
	
	@Override
	public void onSuccess(File file) {
		if (file.exists()) {
			// Decodes from the fixed wdty/icon.png path under external storage, not through the
			// file argument; the exists check above tests only that argument.
			Bitmap icon = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory() + "/wdty/icon.png");
			BitmapDrawable bd = new BitmapDrawable(icon);
			actionBar.setIcon(bd);
		}
	}
}
