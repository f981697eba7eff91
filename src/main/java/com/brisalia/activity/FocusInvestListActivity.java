package com.brisalia.activity;

import android.os.Bundle;

import com.example.ltest.R;

/**
 * 关注的标的: The investments the user follows, a placeholder list.
 */
public class FocusInvestListActivity extends PlaceholderListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen only picks the title, row layout and pull listener; the base builds the
		// list.
		showList("关注的标的", R.layout.item_hot_biaodi, new FocusInvestPullListener(this));
	}
}
