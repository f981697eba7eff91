/*
 * Cancel button of the prompt dialog built in ForumDetailChromeClient.onJsPrompt; cancelling the
 * JsPromptResult makes the page's prompt() return null.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener2 implements DialogInterface.OnClickListener {

	final ForumDetailChromeClient owner;
	final JsPromptResult result;
	
	JsPromptCancelListener2(ForumDetailChromeClient owner, JsPromptResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
