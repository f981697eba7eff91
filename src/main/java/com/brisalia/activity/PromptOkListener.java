/*
 * OK-button listener for AboutPlatformChromeClient's prompt dialog; it reads the EditText shown in
 * that dialog at click time and confirms the JsPromptResult with that text.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptOkListener implements DialogInterface.OnClickListener {
	final EditText input;
	final JsPromptResult result;
	final AboutPlatformChromeClient chromeClient;

	PromptOkListener(AboutPlatformChromeClient chromeClient, EditText input,
			JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.input = input;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read when OK is clicked, so an empty field confirms with an empty string
		// rather than null.
		String textBoxInput = input.getText().toString();
		result.confirm(textBoxInput);
	}
}
