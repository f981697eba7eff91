/*
 * OK-button listener for a JavaScript confirm dialog; it confirms the held JsResult, so the
 * script's confirm call returns true.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final AboutPlatformChromeClient chromeClient;

	ConfirmOkListener(AboutPlatformChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
