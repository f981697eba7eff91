package com.brisalia.news;

import android.support.v4.view.ViewPager;

/**
 * Keeps the banner title and dots in step with the page shown.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ConsultFirstPageHandler firstPageHandler;

    BannerPageChangeListener(ConsultFirstPageHandler consultFirstPageHandler) {
        this.firstPageHandler = consultFirstPageHandler;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is taken modulo bannerViews.size(), the three views of the last load.
        String currentBannerTitle= firstPageHandler.fragment.bannerTitles[position%firstPageHandler.fragment.bannerViews.size()];
        if (currentBannerTitle.length()>18) {
            firstPageHandler.fragment.bannerTitleView.setText(currentBannerTitle.substring(0, 18));
        }else {
            firstPageHandler.fragment.bannerTitleView.setText(currentBannerTitle);
        }

        // 设置红点

        // Order matters: turning the old dot off first keeps the new one lit when it equals the old page.
        firstPageHandler.fragment.pointGroup.getChildAt(firstPageHandler.fragment.currentBanner).setEnabled(false);
        firstPageHandler.fragment.pointGroup.getChildAt(position%firstPageHandler.fragment.bannerViews.size()).setEnabled(true);
        // Stored so the next change knows which dot to turn off.
        firstPageHandler.fragment.currentBanner=position%firstPageHandler.fragment.bannerViews.size();

    }
}
