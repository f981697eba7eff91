/*
 * Deletes one bill by id from both the Test and XiangQing tables of the JZSJK database. It then
 * starts a new ShowBillActivity and finishes the current one. ShowBillItemLongClickListener
 * creates one instance per long-pressed row and fixes the id at that moment.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.brisalia.database.JzDatabaseHelper;

class DeleteBillConfirmListener implements DialogInterface.OnClickListener {

	final ShowBillItemLongClickListener owner;
	final int id;
	
	DeleteBillConfirmListener(ShowBillItemLongClickListener owner, int id) {
		this.owner = owner;
		this.id = id;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		JzDatabaseHelper dbHelper = new JzDatabaseHelper(owner.activity,
				"JZSJK", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 对第一个“？”进行赋值，即要删除的记录ID
		db.delete("Test", "id=?",
				new String[] { id + "" });
		// Rows with the same id go from XiangQing as well, so neither table keeps the deleted
		// bill's id.
		db.delete("XiangQing", "id=?",
				new String[] { id + "" });
		db.close();

		// The new list screen starts before this one finishes, so the user never falls back to a
		// screen below it.
		Intent intent = new Intent();
		intent.setClass(owner.activity,
				ShowBillActivity.class);
		owner.activity.startActivity(intent);

		dialog.dismiss();
		owner.activity.finish();
	}

}
