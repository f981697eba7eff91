package com.brisalia.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The base of the app's screens: the action bar and the one preferences file "wdty", open under
 * the two names the screens use.
 */
public class BaseActivity extends SherlockFragmentActivity {
	protected SharedPreferences prefs;
	protected SharedPreferences preferences;
	protected ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen opens this same private file, so a value one screen saves is seen by all of
		// them.
		prefs = getSharedPreferences("wdty", MODE_PRIVATE);
		// Both fields name one object, so a write through either shows in the other.
		preferences = prefs;
		actionBar = getSupportActionBar();
	}
}
