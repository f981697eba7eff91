/*
 * Click handler that makes the repayment-method spinner clickable again, undoing the lock that
 * WriteBillResetSpinnerListener applies.
 */
package com.brisalia.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WriteBillEnableListener implements OnClickListener {
	final WriteBillActivity activity;

	WriteBillEnableListener(WriteBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.repayMethodSpinner.setClickable(true);
	}

}
