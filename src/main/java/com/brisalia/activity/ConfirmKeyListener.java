package com.brisalia.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

/**
 * Back cancels the result and returns false, so the dialog still handles back itself; every other
 * key goes on to the dialog too.
 */
class ConfirmKeyListener implements DialogInterface.OnKeyListener {
	final JsResult result;
	final AboutPlatformChromeClient chromeClient;

	ConfirmKeyListener(AboutPlatformChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result.cancel();
			return false;
		}
		return false;
	}
}
