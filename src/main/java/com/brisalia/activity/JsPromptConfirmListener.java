/*
 * Click handler for a web prompt dialog's confirm button. It reads the EditText and confirms the
 * JsPromptResult with that text, which becomes the return value of the page's prompt().
 */
package com.brisalia.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * 网页prompt弹窗点击确定的监听器
 */
class JsPromptConfirmListener implements DialogInterface.OnClickListener {

    final InforChromeClient owner;

    final EditText input;


    final JsPromptResult result;

    JsPromptConfirmListener(InforChromeClient client, EditText edittext,
                            JsPromptResult jspromptresult) {
        owner = client;
        input = edittext;
        result = jspromptresult;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so it is what the user typed. An empty field returns "",
        // not null.
        String content = input.getText().toString();
        // For example, typing "abc" makes the page's prompt() return "abc".
        result.confirm(content);

    }

}
