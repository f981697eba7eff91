/*
 * Closes the long-press delete dialog without touching the database; this listener is attached to
 * the button labelled 取消, and the stored owner is never read.
 */
package com.brisalia.activity;

import android.content.DialogInterface;

class DeleteBillCancelListener implements DialogInterface.OnClickListener {

	final ShowBillItemLongClickListener owner;
	
	DeleteBillCancelListener(ShowBillItemLongClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
