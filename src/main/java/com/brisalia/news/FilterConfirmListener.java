/*
 * Positive-button handler for FilterFragment's dialog: it shows the chosen index in a toast, or
 * sets selectedId to 0 when no item was tapped, since the dialog starts it at -1.
 */
package com.brisalia.news;

import android.content.DialogInterface;
import android.widget.Toast;

class FilterConfirmListener implements
DialogInterface.OnClickListener {
	final FilterFragment owner;

	FilterConfirmListener(FilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.selectedId >= 0) {
			Toast.makeText(owner.activity, "你选择的ID为：" + owner.selectedId,
					Toast.LENGTH_SHORT).show();
		} else {
			owner.selectedId = 0;
		}
	}
}
