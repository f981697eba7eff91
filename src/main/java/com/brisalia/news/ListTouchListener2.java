/*
 * Tracks vertical drag distance on the article list. Once the finger moves more than 10 dp from
 * the point where it went down, the listener closes any long-press popup and marks the fragment as
 * scrolling until the gesture ends.
 */
package com.brisalia.news;

import android.view.MotionEvent;
import android.view.View;

import com.brisalia.util.DensityUtil;

/**
 * Consult List触摸监听实现类
 */
class ListTouchListener2 implements View.OnTouchListener {
    final ConsultFragment fragment;
    /**
     * Y position of the last ACTION_DOWN; each offset is measured from here, not from the previous
     * move.
     */
    private int startY;
    private int currentY;

    ListTouchListener2(ConsultFragment consultFragment) {
        this.fragment = consultFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 手指按下
                startY = (int) event.getY();// 记录滑动起始点
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = (int) event.getY();
                int offset = Math.abs(currentY - startY);
                // Movement up to 10 dp leaves scrolling unchanged, so a slightly shaky long press
                // can still open the popup.
                if (offset > DensityUtil.dip2px(fragment.activity, 10)) {
                    if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
                        fragment.popupWindow.dismiss();
                        fragment.popupShowing = false;
                        fragment.popupWindow = null;
                    }
                    fragment.scrolling = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:// 手指抬起
                // Cleared on up, and on a cancelled gesture.
                fragment.scrolling = false;
                break;
            default:
                break;
        }
        // Returning false leaves the event to the list, so scrolling, clicks and long presses
        // still work.
        return false;
    }
}
