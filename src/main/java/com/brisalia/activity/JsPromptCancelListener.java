/*
 * Click handler for a web prompt dialog's cancel button. It resolves the JsPromptResult as
 * cancelled, so the page's prompt() returns null.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * 网页prompt弹窗点击取消的监听器
 */
class JsPromptCancelListener implements DialogInterface.OnClickListener {

    final InforChromeClient owner;

    final JsPromptResult result;

    JsPromptCancelListener(InforChromeClient client, JsPromptResult jspromptresult) {
        owner = client;
        result = jspromptresult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is resolved here as cancelled, so the page stops waiting on it.
        result.cancel();
    }

}
