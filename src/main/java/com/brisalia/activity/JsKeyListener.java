package com.brisalia.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

/**
 * 网页弹窗的按键监听器,按返回键时取消
 */
class JsKeyListener implements DialogInterface.OnKeyListener {

    /**
     * Held for context; only the result is used.
     */
    final InforChromeClient owner;

    final JsResult result;

    JsKeyListener(InforChromeClient client, JsResult jsresult) {
        owner = client;
        result = jsresult;
    }

    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Back cancels the JS dialog, and returning false lets the dialog go on to close itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result.cancel();
            return false;
        }

        // Every other key goes on to the dialog, so its buttons work from a keyboard.
        return false;
    }

}
