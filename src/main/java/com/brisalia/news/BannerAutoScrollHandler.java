/*
 * Handler that moves the fragment's banner pager forward one page for each message with what 0,
 * wrapping after three pages.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class BannerAutoScrollHandler extends Handler {
    final ConsultFragment fragment;

    BannerAutoScrollHandler(ConsultFragment consultFragment) {
        this.fragment = consultFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // From page 2, (2+1) % 3 gives 0 and returns to the first page, matching the
                // banner adapter's fixed count of three.
                fragment.bannerPager.setCurrentItem((fragment.bannerPager.getCurrentItem()+1) % 3);
                break;
        }
    }
}
