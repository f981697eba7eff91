/*
 * Keeps investAmount in step with the amount box, reading the box itself rather than the Editable
 * passed in.
 */
package com.brisalia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class WriteBillAmountWatcher implements TextWatcher {
	final WriteBillActivity activity;

	WriteBillAmountWatcher(WriteBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 文本框内容改变时
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// 改变前
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 改变后
		if (activity.amountEdit.getText().toString().length() != 0) {
			// The text is trimmed before parsing: "12.5" gives 12.5 and "1e3" gives 1000.0. "abc",
			// or blanks only, show a toast and leave investAmount unchanged.
			try {
				activity.investAmount = Double.parseDouble(activity.amountEdit
						.getText().toString().trim());
			} catch (Exception e) {
				Toast.makeText(activity, "请您正确输入", Toast.LENGTH_SHORT).show();
			}
		}
		if (activity.amountEdit.getText().toString().length() == 0) {
			activity.investAmount = 0;
		}
	}
}
