/*
 * Tracks vertical drags on the news list. Once the finger moves more than 10dp from where it went
 * down, any popup is closed and the fragment is marked scrolling until the gesture ends.
 */
package com.brisalia.news;

import android.view.MotionEvent;
import android.view.View;

import com.brisalia.util.DensityUtil;

class ListScrollTouchListener implements View.OnTouchListener {
    final ConsultFragment2 fragment;
    private int downY;
    private int moveY;

    ListScrollTouchListener(ConsultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 设置滚动为false
                fragment.scrolling=false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) event.getY();
                // The distance is measured from the down point, not from the last move, so a slow
                // drift past 10dp also counts.
                if (Math.abs(moveY - downY) > DensityUtil.dip2px(fragment.activity, 10)) {
                    // 间距在10dp之外
                    if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
                        fragment.popupWindow.dismiss();
                        fragment.popupShowing = false;
                        fragment.popupWindow = null;
                    }
                    fragment.scrolling=true;
                }
                break;
            default:
                break;
        }
        // Returns false so the list still handles every touch itself.
        return false;
    }
}
