/*
 * Cancel-button listener for a JavaScript confirm dialog; it cancels the held JsResult, so the
 * script's confirm call returns false.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final AboutPlatformChromeClient chromeClient;

	ConfirmCancelListener(AboutPlatformChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
