/*
 * Copies the pidEdit text into activity.pid after every edit, reading the box rather than the
 * Editable passed in; an empty box yields an empty string.
 */
package com.brisalia.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WriteBillRemarkWatcher implements TextWatcher {
	final WriteBillActivity activity;

	WriteBillRemarkWatcher(WriteBillActivity activity) {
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
		activity.pid = activity.pidEdit.getText().toString();
	}
}
