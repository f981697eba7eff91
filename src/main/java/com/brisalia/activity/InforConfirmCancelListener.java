/*
 * Cancel-button listener for InforChromeClient's confirm dialog; it cancels the held JsResult, so
 * the page's confirm call returns false and the script continues.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class InforConfirmCancelListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final InforChromeClient chromeClient;

	InforConfirmCancelListener(InforChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
