/*
 * Click handler that shows the activity's datePicker dialog and does nothing else.
 */
package com.brisalia.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WriteBillDialogListener implements OnClickListener {
	final WriteBillActivity activity;

	WriteBillDialogListener(WriteBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.datePicker.show();
	}
}
