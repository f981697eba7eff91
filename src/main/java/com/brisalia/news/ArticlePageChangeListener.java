package com.brisalia.news;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the banner caption and indicator dot in step with the selected pager page.
 */
class ArticlePageChangeListener implements OnPageChangeListener {
	final ConsultListHandler2 handler;

	ArticlePageChangeListener(ConsultListHandler2 handler) {
		this.handler = handler;
	}
	
	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Taking the position modulo the banner image count keeps the index inside titles and
		// pointGroup.
		String hello = handler.fragment.titles[position
				% handler.fragment.headerImages.size()];
		if (hello.length() > 18) {
			handler.fragment.imageDescription.setText(hello.substring(0, 18));
		} else {
			handler.fragment.imageDescription.setText(hello);
		}
		// Disables the old dot before the new one is enabled, so a new page equal to counter keeps
		// its dot lit.
		handler.fragment.pointGroup.getChildAt(handler.fragment.counter)
				.setEnabled(false);
		handler.fragment.pointGroup.getChildAt(position
				% handler.fragment.headerImages.size()).setEnabled(true);
		handler.fragment.counter = position % handler.fragment.headerImages.size();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
