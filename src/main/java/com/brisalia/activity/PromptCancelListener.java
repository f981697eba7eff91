/*
 * Cancel-button listener for AboutPlatformChromeClient's prompt dialog; it cancels the held
 * JsPromptResult, so the page's prompt call returns null rather than any typed text.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {
	final JsPromptResult result;
	final AboutPlatformChromeClient chromeClient;

	PromptCancelListener(AboutPlatformChromeClient chromeClient,
			JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
