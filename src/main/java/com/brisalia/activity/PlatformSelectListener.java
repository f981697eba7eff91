/*
 * Dialog click handler that stores the chosen index on the owning FilterPlatformActivity, shows
 * the matching entry of its static profitRanges array, then closes the dialog.
 */
package com.brisalia.activity;

import android.content.DialogInterface;

class PlatformSelectListener implements DialogInterface.OnClickListener {
	final FilterPlatformActivity activity;

	PlatformSelectListener(FilterPlatformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.profitIndex = which;
		activity.profitView.setText(FilterPlatformActivity.profitRanges[which]);
		dialog.dismiss();
	}
}
