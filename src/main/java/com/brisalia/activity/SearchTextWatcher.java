/*
 * Shows the search box's clear button while the box holds any text and hides it when the box is
 * empty. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.brisalia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	private final SearchPlatformActivity searchPlatformActivity;

	SearchTextWatcher(
			SearchPlatformActivity searchPlatformActivity) {
		this.searchPlatformActivity = searchPlatformActivity;
	}

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
	    // This runs on every edit, so emptying the field by any means, including the clear button,
	    // hides the button again.
	    if (s.length() > 0) {
		this.searchPlatformActivity.clearButton.setVisibility(View.VISIBLE);
	    } else {
		this.searchPlatformActivity.clearButton.setVisibility(View.GONE);
	    }
	}
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override public void afterTextChanged(Editable s) {
	}
}
