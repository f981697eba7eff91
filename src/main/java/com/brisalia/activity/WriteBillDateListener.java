/*
 * Writes the date picked in the dialog into dateEdit and startDate as year-month-day, and keeps
 * the three parts in unitCode, fee and penalty.
 */
package com.brisalia.activity;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

class WriteBillDateListener implements OnDateSetListener {
	final WriteBillActivity activity;

	WriteBillDateListener(WriteBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 当点击DatePickerDialog控件的设置按钮时，回调该方法
		activity.dateEdit.setText(year + "-" + (monthOfYear + 1) + "-"
				+ dayOfMonth);

		// monthOfYear is zero-based, hence the +1. Nothing is zero-padded, so month index 2 with
		// day 7 ends in "-3-7".
		activity.startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		activity.unitCode = year;
		activity.fee = monthOfYear + 1;
		activity.penalty = dayOfMonth;
	}
}
