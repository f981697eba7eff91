/*
 * Scrolls the platform list to the first row of the touched letter's section, adding 2 for the
 * filter and rank header rows; a result of -1 means there is no such section, and the touch is
 * ignored.
 */
package com.brisalia.news;

import android.widget.ListView;

import com.brisalia.views.SideBar;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
	final PlatformListFragment owner;

	SideBarLetterListener(PlatformListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = owner.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			owner.listView.setSelection(2 + position);
		}
	}
}
