/*
 * OK button of the JavaScript confirm dialog; confirming the JsResult makes the page's confirm()
 * return true and resumes its script.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {

	final ForumDetailChromeClient owner;
	final JsResult result;
	
	JsConfirmOkListener(ForumDetailChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
