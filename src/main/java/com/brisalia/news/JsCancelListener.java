/*
 * Cancels the pending JsResult when the dialog is cancelled rather than answered through a button,
 * so the script is not left waiting.
 */
package com.brisalia.news;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ForumChromeClient dialog;
    final JsResult result;

    JsCancelListener(final ForumChromeClient dialog, final JsResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
