/*
 * Keeps the write-bill screen's bonusAmount in step with the bonus field: each edit parses the
 * trimmed text as a double, and an empty field resets it to 0.0.
 */
package com.brisalia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Parses the bonus amount input as it changes
 */
class AmountTextWatcher implements TextWatcher {
	final WriteBillActivity activity;

	AmountTextWatcher(WriteBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When parsing fails, only a toast appears and bonusAmount keeps its last good value;
		// typing "1.5x" after "1.5" leaves 1.5.
		if (activity.bonusEdit.getText().toString().length() != 0) {
			try {
				activity.bonusAmount = Double.parseDouble(activity.bonusEdit
						.getText().toString().trim());
			} catch (Exception e) {
				Toast.makeText(activity, "请您正确输入", Toast.LENGTH_SHORT).show();
			}
		}
		if (activity.bonusEdit.getText().toString().length() == 0) {
			activity.bonusAmount = 0.0;
		}
	}
}
