/*
 * Dialog button listener that cancels the pending JsResult on click, so the page's JavaScript
 * dialog call returns as cancelled.
 */
package com.brisalia.news;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener {
    final ForumChromeClient dialog;
    final JsResult result;

    JsCancelClickListener(final ForumChromeClient dialog, final JsResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        result.cancel();
    }
}
