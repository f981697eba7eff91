/*
 * Tells list scrolling apart from long presses. The Y of the down event is kept, and once a move
 * strays more than 10 dp from it, any popup is closed and the fragment's scrolling flag is set.
 * While that flag is set, onItemLongClick ignores presses. Up or cancel clears the flag.
 */
package com.brisalia.news;

import android.view.MotionEvent;
import android.view.View;

import com.brisalia.util.DensityUtil;

class ListTouchListener3 implements View.OnTouchListener {
	
	ListTouchListener3(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}
	
	private int downY;
	private int moveY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
		{

			case MotionEvent.ACTION_DOWN:
				moveY = (int)event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				downY = (int)event.getY();
				if(Math.abs(downY-moveY)>DensityUtil.dip2px(fragment.activity, 10))
				{
					if (fragment.popupWindow != null && fragment.popupWindow.isShowing())
					{
						fragment.popupWindow.dismiss();
						fragment.popupShowing = false;
						fragment.popupWindow = null;
					}
					fragment.scrolling = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				fragment.scrolling = false;
				break;

		}
		// Returning false leaves the touch to the list itself, so scrolling and clicks still work.
		return false;
	}
	
	final NewsFragment2 fragment;
}
