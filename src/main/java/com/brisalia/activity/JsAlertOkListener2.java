/*
 * OK-button handler for WebActivityChromeClient's alert dialog; confirming the JsResult lets the
 * script blocked in alert() continue.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsResult;

class JsAlertOkListener2 implements OnClickListener {
	final WebActivityChromeClient owner;
	final JsResult result;

	JsAlertOkListener2(WebActivityChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
