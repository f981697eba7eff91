package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.webkit.JsResult;

/**
 * Cancels the confirm result when back is pressed.
 */
class JsConfirmKeyListener2 implements OnKeyListener {
	final WebActivityChromeClient owner;
	final JsResult result;

	JsConfirmKeyListener2(WebActivityChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result.cancel();
			// Returns false so the dialog still handles back and closes; every other key goes on
			// to the dialog too.
			return false;
		}
		return false;
	}
}
