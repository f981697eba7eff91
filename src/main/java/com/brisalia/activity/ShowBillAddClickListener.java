/*
 * Opens the XQZD screen from ShowBillActivity when the attached view is tapped; the intent carries
 * no extras, and the bill list stays on the back stack.
 */
package com.brisalia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

class ShowBillAddClickListener implements View.OnClickListener {

	final ShowBillActivity activity;

	ShowBillAddClickListener(ShowBillActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, XQZD.class);
		activity.startActivity(intent);
	}

}
