/*
 * Cancel button of the JavaScript confirm dialog; cancelling the JsResult makes the page's
 * confirm() call return false.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {

	final ForumDetailChromeClient owner;
	final JsResult result;
	
	JsConfirmCancelListener(ForumDetailChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
