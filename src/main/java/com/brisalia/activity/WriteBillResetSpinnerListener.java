/*
 * Click handler that forces the repayment-method spinner to its second entry (index 1) and locks
 * it; the clear and enable listeners make it clickable again.
 */
package com.brisalia.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WriteBillResetSpinnerListener implements OnClickListener {
	final WriteBillActivity activity;

	WriteBillResetSpinnerListener(WriteBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.repayMethodSpinner.setSelection(1);
		activity.repayMethodSpinner.setClickable(false);
	}

}
