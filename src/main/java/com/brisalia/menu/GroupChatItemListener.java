/*
 * Click listener that PlusActionProvider attaches to its plus_group_chat item; it returns false,
 * so the click counts as not consumed.
 */
package com.brisalia.menu;

import com.actionbarsherlock.view.MenuItem;

class GroupChatItemListener implements MenuItem.OnMenuItemClickListener {

	GroupChatItemListener(PlusActionProvider owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}

	final PlusActionProvider owner;
}
