package com.brisalia.news;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ArticleResponseHandler2 owner;

	PageChangeListener(ArticleResponseHandler2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		
		// The modulo uses pagerImages.size(), the three images of the last load.
		String sub = owner.owner.titles[position % owner.owner.pagerImages.size()];
		
		if(sub.length() > 18){
			sub = sub.substring(0, 18);
		}
		
		owner.owner.titleText.setText(sub);
		
		// The old dot is disabled before the new one is enabled, so when they are the same dot it
		// stays enabled.
		owner.owner.pointGroup.getChildAt(owner.owner.carouselIndex).setEnabled(false);
		
		owner.owner.pointGroup.getChildAt(position % owner.owner.pagerImages.size()).setEnabled(true);
		
		owner.owner.carouselIndex = position % owner.owner.pagerImages.size();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
