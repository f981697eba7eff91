package com.brisalia.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

/**
 * Back cancels the confirm. Any other key goes on to the dialog.
 */
class JsConfirmKeyListener implements DialogInterface.OnKeyListener {

	final ForumDetailChromeClient owner;
	final JsResult result;
	
	JsConfirmKeyListener(ForumDetailChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
        // 返回键取消确认框，其他按键交给对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
             // Returning false still lets the dialog's own Back handling run.
             result.cancel();
        }

        return false;
	}

}
