package com.brisalia.activity;

import android.os.Bundle;

import com.example.ltest.R;

/**
 * 关注的平台: The platforms the user follows, a placeholder list.
 */
public class FocusPlatformListActivity extends PlaceholderListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rows use the plain item layout; the base builds the list itself.
		showList("关注的平台", R.layout.item, new FocusPlatformPullListener(this));
	}
}
