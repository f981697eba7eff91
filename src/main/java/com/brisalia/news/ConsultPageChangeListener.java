/*
 * Keeps the banner's caption and indicator points in step with the page the user swipes to; the
 * scroll callbacks are left empty.
 */
package com.brisalia.news;

import android.support.v4.view.ViewPager;

class ConsultPageChangeListener implements ViewPager.OnPageChangeListener {
    final ConsultListHandler handler;

    ConsultPageChangeListener(ConsultListHandler consultlisthandler) {
        this.handler = consultlisthandler;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    @Override
    public void onPageSelected(int pos) {
        // Pager positions are reduced modulo the slide count, so with three slides position 4 maps
        // to slide 1. The caption is cut to 18 characters as in ConsultListHandler.
        String bannerTitle = this.handler.host.bannerTitles[pos % handler.host.bannerViews.size()];
        if (bannerTitle.length() > 18)
            this.handler.host.bannerTitleView.setText(bannerTitle.substring(0, 18));
        else
            this.handler.host.bannerTitleView.setText(bannerTitle);
        // The old point is disabled before the new one is enabled, so when both are the same slide
        // it stays enabled.
        this.handler.host.pointGroup.getChildAt(this.handler.host.pointIndex).setEnabled(false);
        this.handler.host.pointGroup.getChildAt(pos % handler.host.bannerViews.size()).setEnabled(true);
        // The reduced index is stored so the next selection knows which point to switch off.
        this.handler.host.pointIndex = pos % handler.host.bannerViews.size();
    }

}
