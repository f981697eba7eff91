/*
 * On a long press of a bill row, shows a dialog whose 取消 button only closes it and whose 删除 button
 * deletes that bill through DeleteBillConfirmListener. Returning true consumes the long press, so
 * the ordinary item click does not also fire.
 */
package com.brisalia.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ShowBillItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ShowBillActivity activity;
	
	ShowBillItemLongClickListener(ShowBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long rowId) {
		
		// The id is captured now, so the delete targets the pressed row even if bills changes
		// before the tap.
		final int id = activity.bills.get(position).getId();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确认删除吗？");
		builder.setTitle("提示");
		// 取消
		builder.setPositiveButton("取消", 
				new DeleteBillCancelListener(this));
		builder.setNegativeButton("删除", 
				new DeleteBillConfirmListener(this, id));

		builder.create().show();
		// 让事件停留在长按上
		return true;
	}
}
