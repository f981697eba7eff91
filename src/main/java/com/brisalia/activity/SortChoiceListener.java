/*
 * Stores the index picked in the dialog as the activity's regionIndex, shows the matching regions
 * label in positionView, and closes the dialog.
 */
package com.brisalia.activity;

import android.content.DialogInterface;

class SortChoiceListener implements DialogInterface.OnClickListener {
	final FilterPlatformActivity activity;

	SortChoiceListener(FilterPlatformActivity filterActivity) {
		this.activity = filterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.regionIndex = which;
		activity.positionView.setText(FilterPlatformActivity.regions[which]);
		dialog.dismiss();
	}
}
