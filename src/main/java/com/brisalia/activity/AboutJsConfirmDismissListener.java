/*
 * Cancel handler for AboutChromeClient's confirm dialog; when the dialog is cancelled, it cancels
 * the JsResult, so the page's confirm() yields false.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.webkit.JsResult;

class AboutJsConfirmDismissListener implements OnCancelListener {
	final AboutChromeClient owner;
	final JsResult result;

	AboutJsConfirmDismissListener(AboutChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
