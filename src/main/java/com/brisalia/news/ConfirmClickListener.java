/*
 * Handles the OK button of the alert dialog built by ForumChromeClient; confirming the JsResult
 * lets the page's blocked alert() call return.
 */
package com.brisalia.news;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	ConfirmClickListener(ForumChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

	final ForumChromeClient owner;
	final JsResult result;
}
