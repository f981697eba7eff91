/*
 * Negative-button handler for FilterFragment's choice dialog; onClick does nothing, leaving
 * selectedId unchanged.
 */
package com.brisalia.news;

import android.content.DialogInterface;

class FilterCancelListener implements
	DialogInterface.OnClickListener {
final FilterFragment owner;

FilterCancelListener(FilterFragment owner) {
	this.owner = owner;
}

@Override
public void onClick(DialogInterface dialog, int which) {
		
}
}
