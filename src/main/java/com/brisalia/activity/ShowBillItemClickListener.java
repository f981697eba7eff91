/*
 * Opens XQ for the tapped bill and passes that bill's id from activity.bills as the "path" extra.
 * The click position indexes bills directly, so the adapter must show bills in the same order.
 */
package com.brisalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShowBillItemClickListener implements AdapterView.OnItemClickListener {

	final ShowBillActivity activity;
	
	ShowBillItemClickListener(ShowBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity, XQ.class);
		intent.putExtra("path", activity.bills.get(position)
				.getId());
		activity.startActivity(intent);
	}

}
