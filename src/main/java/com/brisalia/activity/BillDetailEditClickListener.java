/*
 * Opens WriteBillActivity for the bill shown in XQ, passing its projectId as the "path" extra, and
 * finishes XQ so the editor takes its place on the back stack.
 */
package com.brisalia.activity;

import android.content.Intent;
import android.view.View;

/**
 * Edit button click listener
 */
class BillDetailEditClickListener implements View.OnClickListener {
	final XQ activity;

	BillDetailEditClickListener(XQ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WriteBillActivity.class);
		intent.putExtra("path", activity.projectId);
		activity.startActivity(intent);
		activity.finish();
	}
}
