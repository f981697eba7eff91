/*
 * Saves the fragment's rawList through saveToDb, then posts message 0 to its handler, the same
 * code LoadForumsTask sends after loading.
 */
package com.brisalia.news;

import android.os.Message;

class SaveForumsRunnable implements Runnable {

	SaveForumsRunnable(PlatformResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.platformListFragment.saveToDb(owner.platformListFragment.rawList);
		Message msg = Message.obtain();
		msg.what = 0;
		owner.platformListFragment.handler.sendMessage(msg);
	}

	final PlatformResponseHandler owner;
}
