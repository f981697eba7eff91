/*
 * OK-button handler for WebActivityChromeClient's confirm dialog; confirming the JsResult makes
 * the page's confirm() return true so its script continues.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsResult;

class JsConfirmOkListener2 implements OnClickListener {
	final WebActivityChromeClient owner;
	final JsResult result;

	JsConfirmOkListener2(WebActivityChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
