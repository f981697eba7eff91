/*
 * Opens the homepage activity for a tapped platform row, passing its id and name. The list has a
 * filter header and a rank header, so position - 2 indexes the sorted platforms. Any exception,
 * such as a header tap giving a negative index, is printed and ignored.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.AdapterView;

import com.brisalia.activity.PlatformHomepageActivity;
import com.brisalia.util.ActivityLauncher;

class PlatformItemClickListener implements AdapterView.OnItemClickListener {
	
	final PlatformListFragment owner;
	
	PlatformItemClickListener(PlatformListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			ActivityLauncher.startActivity(owner.activity, PlatformHomepageActivity.class,
					owner.platforms.get(position - 2).getId(),
					owner.platforms.get(position - 2).getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
