/*
 * Resets the bill form. It clears the pidEdit, amount, term, date and bonus boxes, checks the
 * monthly radio button, and makes the repayment spinner clickable again after
 * WriteBillResetSpinnerListener locked it.
 */
package com.brisalia.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WriteBillClearListener implements OnClickListener {
	final WriteBillActivity activity;

	WriteBillClearListener(WriteBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.repayMethodSpinner.setClickable(true);
		activity.pidEdit.setText(null);
		activity.amountEdit.setText(null);
		activity.termEdit.setText(null);
		activity.dateEdit.setText(null);
		activity.monthlyRadio.setChecked(true);
		activity.bonusEdit.setText(null);
	}
}
