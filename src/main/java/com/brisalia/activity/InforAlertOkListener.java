/*
 * OK-button listener for alert dialogs built by InforChromeClient; clicking confirms the held
 * JsResult and releases the page script waiting on the alert.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class InforAlertOkListener implements DialogInterface.OnClickListener {
	final JsResult result;
	final InforChromeClient chromeClient;

	InforAlertOkListener(InforChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
