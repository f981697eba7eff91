/*
 * Button listener for a JavaScript prompt dialog that cancels the JsPromptResult, so the prompt
 * returns no input to the page.
 */
package com.brisalia.news;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {
    final ForumChromeClient dialog;
    final JsPromptResult result;

    JsPromptCancelListener(final ForumChromeClient dialog, final JsPromptResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
