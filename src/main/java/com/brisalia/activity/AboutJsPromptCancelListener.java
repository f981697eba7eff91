/*
 * Cancel-button handler for AboutChromeClient's prompt dialog; cancelling the JsPromptResult makes
 * the page's prompt() call return null and resumes its script.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsPromptResult;

class AboutJsPromptCancelListener implements OnClickListener {
	final AboutChromeClient owner;
	final JsPromptResult result;

	AboutJsPromptCancelListener(AboutChromeClient owner, JsPromptResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
