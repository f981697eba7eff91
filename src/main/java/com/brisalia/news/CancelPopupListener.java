/*
 * Closes the favourites fragment's action popup when its cancel item is tapped. It also clears the
 * fragment's shown flag and drops its popup reference, so later checks see no popup.
 */
package com.brisalia.news;

import android.view.View;

class CancelPopupListener implements View.OnClickListener {
    final MineCollectNewsFragment fragment;

    CancelPopupListener(MineCollectNewsFragment minecollectnewsfragment) {
        this.fragment = minecollectnewsfragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popShowing = false;
            fragment.popupWindow = null;
        }
    }
}
