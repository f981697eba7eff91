/*
 * Closes HomeFragment's popup as soon as its list starts to move, and clears the fragment's popup
 * state so a later long press builds a new one.
 */
package com.brisalia.news;

import android.widget.AbsListView;

/**
 * Closes the home list's long-press popup as soon as the list scrolls.
 */
class HomeListScrollListener implements AbsListView.OnScrollListener {
    final HomeFragment fragment;

    HomeListScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether a touch scroll or a fling, closes an open popup.
        if (scrollState != SCROLL_STATE_IDLE && fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popShowing = false;
            // Clearing the reference and the flag lets the next long press create a fresh popup.
            fragment.popupWindow = null;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
