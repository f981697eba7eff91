/*
 * OK-button handler for AboutChromeClient's prompt dialog; it sends the typed text back as the
 * value of the page's prompt() call.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class AboutJsPromptOkListener implements OnClickListener {
	final AboutChromeClient owner;
	final EditText input;
	final JsPromptResult result;

	AboutJsPromptOkListener(AboutChromeClient owner, EditText input,
			JsPromptResult result) {
		this.owner = owner;
		this.input = input;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read at click time, so edits to the prefilled default are included; an empty
		// box sends "".
		String userInput = input.getText().toString();
		result.confirm(userInput);
	}
}
