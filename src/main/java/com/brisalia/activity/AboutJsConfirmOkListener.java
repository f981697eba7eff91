/*
 * OK-button handler for AboutChromeClient's confirm dialog; confirming the JsResult makes the
 * page's confirm() return true and lets the script go on.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsResult;

class AboutJsConfirmOkListener implements OnClickListener {
	final AboutChromeClient owner;
	final JsResult result;

	AboutJsConfirmOkListener(AboutChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
