/*
 * OK-button listener for the JavaScript alert dialog; a click confirms the held JsResult, which
 * lets the waiting page script go on.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertOkListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final AboutPlatformChromeClient chromeClient;

	AlertOkListener(AboutPlatformChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
