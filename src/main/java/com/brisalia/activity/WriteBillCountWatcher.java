package com.brisalia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Keeps term in step with the term box; an empty box, or text that is not a whole number, sets
 * it to 0.
 */
class WriteBillCountWatcher implements TextWatcher {
	final WriteBillActivity activity;

	WriteBillCountWatcher(WriteBillActivity activity) {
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
		if (activity.termEdit.getText().toString().length() != 0) {
			try {
				activity.term = Integer.parseInt(activity.termEdit.getText().toString()
						.trim());
			} catch (NumberFormatException e) {
				activity.term = 0;
				Toast.makeText(activity, "请您正确输入", Toast.LENGTH_SHORT).show();
			}
		}
		if (activity.termEdit.getText().toString().length() == 0) {
			activity.term = 0;
		}
	}
}
