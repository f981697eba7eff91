/*
 * Runs when the confirm dialog is cancelled without a button, such as by the back key, and answers
 * the page's confirm() with false.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmDismissListener implements DialogInterface.OnCancelListener {

	final ForumDetailChromeClient owner;
	final JsResult result;
	
	JsConfirmDismissListener(ForumDetailChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}

}
