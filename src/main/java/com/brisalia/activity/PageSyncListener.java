/*
 * Keeps NewsActivity2's pager and tab bar in step. A selected page updates the host's current
 * index and tab, and each scroll is passed on to a PopupDismissListener.
 */
package com.brisalia.activity;

import android.support.v4.view.ViewPager;

class PageSyncListener implements ViewPager.OnPageChangeListener{
    final NewsActivity2 host;
    /** The pager keeps one listener, so this one hands scrolls on to the popup's. */
    final PopupDismissListener popupDismiss;

    PageSyncListener(NewsActivity2 activity) {
        this.host = activity;
        this.popupDismiss = new PopupDismissListener(activity);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        popupDismiss.onPageScrolled(i, v, i1);
    }

    @Override
    public void onPageSelected(int i) {
        host.viewPager.setCurrentItem(i);
        // currentIndex is shared with TabClickListener, which also sets it when a tab is tapped.
        host.currentIndex = i;
        host.selectTab(i);
    }
}
