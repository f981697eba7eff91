/*
 * Click handler for the popup's cancel button: it closes the fragment's popup if it is showing and
 * clears popupShowing and popupWindow together.
 */
package com.brisalia.news;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final ConsultFragment2 fragment;

    PopupDismissListener(ConsultFragment2 consultFragment2) {
        this.fragment= consultFragment2;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popupWindow != null
                && fragment.popupWindow
                .isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popupShowing = false;
            fragment.popupWindow = null;
        }
    }
}
