/*
 * Runs on a worker thread: it writes the fragment's rawList into the local database, then sends
 * message 0 to the fragment's handler, whose PlatformMessageHandler rebuilds the list.
 */
package com.brisalia.news;

import android.os.Message;

class PlatformCacheRunnable implements Runnable {
	final PlatformResponseHandler owner;

	PlatformCacheRunnable(PlatformResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.platformListFragment.saveToDb(owner.platformListFragment.rawList);
		Message msg = Message.obtain();
		msg.what = 0;
		owner.platformListFragment.handler.sendMessage(msg);
	}
}
