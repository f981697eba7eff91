package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.webkit.JsResult;

/**
 * Cancels the confirm result when back is pressed.
 */
class AboutJsConfirmKeyListener implements OnKeyListener {
	final AboutChromeClient owner;
	final JsResult result;

	AboutJsConfirmKeyListener(AboutChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result.cancel();
			// Returns false so back still closes the dialog; other keys reach it too.
			return false;
		}
		return false;
	}
}
