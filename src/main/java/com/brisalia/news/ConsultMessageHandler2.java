/*
 * Dispatches the fragment's two visibility messages: MSG_LOAD_DATA starts a first-page load, and
 * MSG_DISMISS_POPUP closes any open popup, clearing popupShowing and popupWindow together.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class ConsultMessageHandler2 extends Handler {
    final ConsultFragment2 fragment;

    ConsultMessageHandler2(ConsultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value falls through to the base handler untouched.
        switch (msg.what) {
            case ConsultFragment2.MSG_LOAD_DATA:
                fragment.loadData();
                break;
            case ConsultFragment2.MSG_DISMISS_POPUP:
                if (fragment.popupWindow != null
                        && fragment.popupWindow
                        .isShowing()) {
                    fragment.popupWindow.dismiss();
                    fragment.popupShowing = false;
                    fragment.popupWindow = null;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
