/*
 * Closes the first page's popup once the pager scrolls while that page is showing.
 */
package com.brisalia.activity;

import android.support.v4.view.ViewPager;
import com.brisalia.news.ConsultFragment;

class PopupDismissListener implements ViewPager.OnPageChangeListener {
    final NewsActivity2 host;
    PopupDismissListener(NewsActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // i is the leftmost visible page, so it stays 0 during a swipe between pages 0 and 1. Item
        // 0 must be a ConsultFragment, or the cast throws.
        if (i == 0) {
            ConsultFragment f = (ConsultFragment) host.adapter.getItem(i);
            if (f.popupShowing) {
                f.getPopupWindow().dismiss();
                f.popupShowing = false;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
