package com.brisalia.activity;

import android.support.v4.view.ViewPager;

class PageSyncListener implements ViewPager.OnPageChangeListener{
    final NewsActivity2 host;

    PageSyncListener(NewsActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        host.viewPager.setCurrentItem(i);
        host.currentIndex = i;
        host.selectTab(i);
    }
}
