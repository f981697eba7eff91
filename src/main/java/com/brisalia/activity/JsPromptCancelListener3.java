/*
 * Cancel-button handler for WebActivityChromeClient's prompt dialog; cancelling the JsPromptResult
 * makes the page's prompt() return null and resumes the script.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsPromptResult;

class JsPromptCancelListener3 implements OnClickListener {
	final WebActivityChromeClient owner;
	final JsPromptResult result;

	JsPromptCancelListener3(WebActivityChromeClient owner, JsPromptResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
