/*
 * Runs the fragment's two deferred UI actions on the handler's looper: MSG_RELOAD starts a network
 * reload, and MSG_DISMISS_POPUP closes the long-press popup if it is showing; other codes are
 * ignored.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class ConsultMessageHandler extends Handler {
    final ConsultFragment fragment;

    ConsultMessageHandler(ConsultFragment consultFragment) {
        this.fragment = consultFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConsultFragment.MSG_RELOAD:
                fragment.reload();
                break;
            case ConsultFragment.MSG_DISMISS_POPUP:
                // The null and isShowing checks make a repeated dismiss message harmless once the
                // popup is gone.
                if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
                    fragment.popupWindow.dismiss();
                    fragment.popupShowing = false;
                    fragment.popupWindow = null;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
