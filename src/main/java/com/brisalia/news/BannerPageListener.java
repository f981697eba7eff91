/*
 * Keeps the banner caption and indicator dots in step with the pager. Each page change shows the
 * selected slide's title, cut to 18 characters, and moves the one enabled dot.
 */
package com.brisalia.news;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {

	final ConsultLoadHandler owner;
	BannerPageListener(ConsultLoadHandler consultLoadHandler) {
		this.owner=consultLoadHandler;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		String item = owner.owner.links[position % owner.owner.bannerViews.size()];
		if (item.length() > 18) 
			owner.owner.bannerDescription.setText(item.substring(0, 18));
		else
			owner.owner.bannerDescription.setText(item);
		// Disables the old dot before enabling the new one. If both are the same page, the dot stays
		// enabled.
		owner.owner.pointGroup.getChildAt(owner.owner.currentBannerPosition).setEnabled(false);
		owner.owner.pointGroup.getChildAt(position % owner.owner.bannerViews.size()).setEnabled(true);
		// Stored already reduced modulo the slide count, so the next change can disable this dot
		// by child index. For example, position 4 with 3 slides is dot 1.
		owner.owner.currentBannerPosition = position % owner.owner.bannerViews.size();
	}
	
	
}
