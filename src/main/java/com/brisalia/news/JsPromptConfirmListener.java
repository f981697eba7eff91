/*
 * Button listener for a JavaScript prompt dialog that confirms the JsPromptResult with the
 * EditText's text. The text is read at click time, so it holds whatever the user typed, not the
 * value present when the listener was built.
 */
package com.brisalia.news;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    final ForumChromeClient dialog;
    final EditText inValue;
    final JsPromptResult result;

    JsPromptConfirmListener(final ForumChromeClient dialog, final EditText inValue, final JsPromptResult result) {
        this.dialog = dialog;
        this.inValue = inValue;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String value = inValue.getText().toString();
        result.confirm(value);
    }
}
