/*
 * Receives message 0 after the platform cache is written and, on the handler's thread, hides the
 * loading view, marks rawList as loaded, builds and sorts the display list and installs a new
 * IndexedListAdapter; other message codes are ignored.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brisalia.adapter.IndexedListAdapter;

import java.util.Collections;

class PlatformMessageHandler extends Handler {
	final PlatformListFragment owner;

	PlatformMessageHandler(PlatformListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.loadingView.setVisibility(View.GONE);
			owner.allPlatforms = owner.rawList;
			owner.platforms = owner.buildPlatformList(owner.namesOf(owner.rawList));
			Collections.sort(owner.platforms, owner.comparator);
			owner.sideBar.setVisibility(View.VISIBLE);
			owner.adapter = new IndexedListAdapter(owner.activity, owner.platforms);
			owner.listView.setAdapter(owner.adapter);
			break;
		}
	}
}
