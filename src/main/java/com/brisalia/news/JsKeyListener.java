package com.brisalia.news;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

/**
 * The back key cancels the JS dialog, and every other key goes on to the dialog.
 */
class JsKeyListener implements DialogInterface.OnKeyListener {
    final ForumChromeClient dialog;
    final JsResult result;

    JsKeyListener(final ForumChromeClient dialog, final JsResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 返回键取消，其余按键交给对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result.cancel();
            // Returns false so the dialog still gets the back key after the result has been
            // cancelled.
            return false;
        }
        return false;
    }
}
