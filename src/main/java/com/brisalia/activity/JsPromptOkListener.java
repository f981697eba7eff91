/*
 * Reads the EditText's text when the OK button is clicked, not when the dialog was built, and
 * hands it back to the page as the value returned by prompt().
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * 对应js的prompt函数
 */
class JsPromptOkListener implements DialogInterface.OnClickListener {

	final ForumDetailChromeClient owner;
	final EditText input;
	final JsPromptResult result;
	
	JsPromptOkListener(ForumDetailChromeClient owner, 
			EditText et, JsPromptResult result) {
		this.owner = owner;
		this.input = et;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String value = input.getText().toString();
        result.confirm(value);
	}

}
