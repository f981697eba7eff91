/*
 * Cancel-button handler for WebActivityChromeClient's confirm dialog; cancelling the JsResult
 * makes the page's confirm() return false and resumes its script.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsResult;

class JsConfirmNegativeListener implements OnClickListener {
	final WebActivityChromeClient owner;
	final JsResult result;

	JsConfirmNegativeListener(WebActivityChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
