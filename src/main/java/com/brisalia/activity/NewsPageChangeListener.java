/*
 * Tells the newly selected page of NewsActivity's ViewPager its own index through
 * setCurrentTitleId; both scroll callbacks are empty. Pages 0 to 3 must be NewsFragment,
 * ConsultFragment2, NewsFragment3 and NewsFragment2 in that order, because each case casts
 * pagerAdapter.getItem to that class. An index above 3 does nothing.
 */
package com.brisalia.activity;

import android.support.v4.view.ViewPager;

import com.brisalia.news.ConsultFragment2;
import com.brisalia.news.NewsFragment;
import com.brisalia.news.NewsFragment2;
import com.brisalia.news.NewsFragment3;

class NewsPageChangeListener implements ViewPager.OnPageChangeListener {

	final NewsActivity activity;
	
	NewsPageChangeListener(NewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
			case 0:
				((NewsFragment)activity.pagerAdapter.getItem(0))
					.setCurrentTitleId(0);
				break;
			case 1:
				((ConsultFragment2)activity.pagerAdapter.getItem(1))
					.setCurrentTitleId(1);
				break;
			case 2:
				((NewsFragment3)activity.pagerAdapter.getItem(2))
					.setCurrentTitleId(2);
				break;
			case 3:
				((NewsFragment2)activity.pagerAdapter.getItem(3))
					.setCurrentTitleId(3);
				break;

			default:
				break;
		}
	}

}
