/*
 * Receives the auto-scroll messages and moves the banner pager one page forward on the handler's
 * own thread.
 */
package com.brisalia.news;

import android.os.Handler;
import android.os.Message;

class BannerSwitchHandler extends Handler {
    final ConsultFragment2 fragment;

    BannerSwitchHandler(ConsultFragment2 consultFragment2) {
        this.fragment= consultFragment2;
    }

    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Modulo 3 matches the adapter's fixed three pages, e.g. page 2 wraps to 0.
                fragment.viewPager.setCurrentItem((fragment.viewPager.getCurrentItem() + 1) % 3);
                break;
        }
    }
}
