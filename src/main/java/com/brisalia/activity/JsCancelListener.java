/*
 * Cancels a pending JavaScript dialog result when its dialog is cancelled, so the page's waiting
 * call returns. It keeps the owning chrome client and the result to resolve.
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 网页弹窗被取消时的监听器
 *
 */
class JsCancelListener implements DialogInterface.OnCancelListener {

    final InforChromeClient owner;

    final JsResult result;

    JsCancelListener(InforChromeClient client, JsResult jsresult) {
        owner = client;
        result = jsresult;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel() reports a dismissal to the page, so for example confirm() returns false.
        result.cancel();
    }

}
