/*
 * Dialog button listener that confirms the pending JsResult, so the page's alert or confirm call
 * returns as accepted.
 */
package com.brisalia.news;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final ForumChromeClient dialog;
    final JsResult result;

    JsConfirmClickListener(final ForumChromeClient dialog, final JsResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        result.confirm();
    }
}
