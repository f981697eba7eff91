/*
 * Background loop that posts message 0 to the fragment's autoScrollHandler every three seconds
 * until the fragment's destroyed flag is set.
 */
package com.brisalia.news;

import android.os.SystemClock;

class AutoScrollRunnable implements Runnable {
	
	AutoScrollRunnable(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}
	
	@Override
	public void run()
	{
		while (true)
		{
			if (fragment.destroyed)
			{
				break;
			}
			SystemClock.sleep(3000);
			fragment.autoScrollHandler.sendEmptyMessage(0);
		}
	}
	
	final NewsFragment2 fragment;
}
