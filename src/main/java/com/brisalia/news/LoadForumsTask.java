/*
 * Reads all stored Platform rows on a background thread. Then, on the UI thread, it stores them as
 * the fragment's rawList and posts message 0 to its handler.
 */
package com.brisalia.news;

import android.os.AsyncTask;
import android.os.Message;

import com.brisalia.model.Platform;

import java.util.List;

class LoadForumsTask extends AsyncTask<Void, Void, List<Platform>> {

	LoadForumsTask(PlatformResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	protected List<Platform> doInBackground(Void... params) {
		return loadForums(params);
	}

	@Override
	protected void onPostExecute(List<Platform> result) {
		storeForums(result);
	}

	protected List<Platform> loadForums(Void... params) {
		return owner.platformListFragment.db.findAll(Platform.class);
	}

	protected void storeForums(List<Platform> result) {
		// rawList is assigned before the message is sent, so the handler sees the new list.
		owner.platformListFragment.rawList = result;
		Message msg = Message.obtain();
		msg.what = 0;
		owner.platformListFragment.handler.sendMessage(msg);
	}

	final PlatformResponseHandler owner;
}
