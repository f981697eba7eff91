/*
 * Runs on a background thread, posting a banner-advance message every three seconds until the
 * fragment is flagged destroyed.
 */
package com.brisalia.news;

import android.os.SystemClock;

class BannerAutoScroll implements Runnable {
    final ConsultFragment2 fragment;

    BannerAutoScroll(ConsultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (!fragment.destroyed) {
            SystemClock.sleep(3000);
            fragment.bannerHandler.sendEmptyMessage(0);
        }
    }
}
