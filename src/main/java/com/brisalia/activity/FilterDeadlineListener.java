/*
 * Handles a pick in the deadline choice dialog: it stores the chosen index on the activity, shows
 * the matching deadlines label and closes the dialog.
 */
package com.brisalia.activity;

import android.content.DialogInterface;

class FilterDeadlineListener implements DialogInterface.OnClickListener {
	
	FilterDeadlineListener(FilterPlatformActivity activity) {
		this.activity = activity;
	}

	final FilterPlatformActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// `which` indexes `FilterPlatformActivity.deadlines` directly, so the dialog's items must
		// follow that array's order.
		activity.deadlineIndex = which;
		activity.deadlineView.setText(FilterPlatformActivity.deadlines[which]);
		dialog.dismiss();
	}

}
