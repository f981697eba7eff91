/*
 * Finishes ShowBillActivity when its view is clicked, returning to the screen below it on the back
 * stack.
 */
package com.brisalia.activity;

import android.view.View;

class ShowBillBackClickListener implements View.OnClickListener {

	final ShowBillActivity activity;
	
	ShowBillBackClickListener(ShowBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
