/*
 * OK-button handler for AboutChromeClient's alert dialog; confirming the JsResult lets the script
 * that called alert() resume.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsResult;

class AboutJsAlertOkListener implements OnClickListener {
	final AboutChromeClient owner;
	final JsResult result;

	AboutJsAlertOkListener(AboutChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
