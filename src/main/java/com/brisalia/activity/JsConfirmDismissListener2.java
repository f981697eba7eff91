/*
 * Cancel handler for WebActivityChromeClient's confirm dialog; a cancelled dialog cancels the
 * JsResult, so the page's confirm() gives false.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.webkit.JsResult;

class JsConfirmDismissListener2 implements OnCancelListener {
	final WebActivityChromeClient owner;
	final JsResult result;

	JsConfirmDismissListener2(WebActivityChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
