/*
 * Cancel listener for the confirm dialog: when the dialog is cancelled rather than answered by a
 * button, it cancels the held JsResult.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmDismissListener implements DialogInterface.OnCancelListener {
	final JsResult result;
	final AboutPlatformChromeClient chromeClient;

	ConfirmDismissListener(AboutPlatformChromeClient chromeClient,
			JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
