/*
 * OK button of the JavaScript alert dialog; confirming the JsResult lets the page's alert() return
 * and its script resume.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {

	final ForumDetailChromeClient owner;
	final JsResult result;
	
	JsAlertOkListener(ForumDetailChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
