/*
 * Handles a pick in the type choice dialog: it stores the chosen index as `hotIndex`, shows the
 * matching `hotTags` label and closes the dialog.
 */
package com.brisalia.activity;

import android.content.DialogInterface;

class FilterTypeListener implements DialogInterface.OnClickListener {
	
	FilterTypeListener(FilterPlatformActivity activity) {
		this.activity = activity;
	}
	
	final FilterPlatformActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.hotIndex = which;
		// The dialog's item order must match `hotTags`, because `which` indexes that array
		// directly.
		activity.hotLabelView.setText(FilterPlatformActivity.hotTags[which]);
		dialog.dismiss();
	}
	
}
