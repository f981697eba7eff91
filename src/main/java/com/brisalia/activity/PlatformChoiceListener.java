/*
 * Stores the index picked in the dialog as the activity's typeIndex, shows the matching
 * projectTypes label in typeView, and closes the dialog.
 */
package com.brisalia.activity;

import android.content.DialogInterface;

class PlatformChoiceListener implements DialogInterface.OnClickListener {
	final FilterPlatformActivity activity;

	PlatformChoiceListener(FilterPlatformActivity filterActivity) {
		this.activity = filterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.typeIndex = which;
		activity.typeView.setText(FilterPlatformActivity.projectTypes[which]);
		dialog.dismiss();
	}
}
