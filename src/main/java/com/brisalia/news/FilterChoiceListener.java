/*
 * Single-choice item handler for FilterFragment's dialog: it stores the tapped index in the
 * fragment's selectedId and shows a toast with that index.
 */
package com.brisalia.news;

import android.content.DialogInterface;
import android.widget.Toast;

class FilterChoiceListener implements DialogInterface.OnClickListener {
	final FilterFragment owner;

	FilterChoiceListener(FilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedId = which;
		Toast.makeText(owner.activity, "你选择的ID为：" + which, Toast.LENGTH_SHORT)
				.show();
	}
}
