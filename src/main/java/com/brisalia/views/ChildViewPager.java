package com.brisalia.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A banner pager inside a list or another pager: it keeps its own swipes from its parents, and
 * a tap (down and up at about the same point) is reported to its single-touch listener.
 */
public class ChildViewPager extends ViewPager {

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    private OnSingleTouchListener onSingleTouchListener;
    private float downX;
    private float downY;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        onSingleTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            // The request goes up through all ancestors, which then do not intercept the rest of
            // this gesture. The view must be attached, or getParent is null.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_UP:
            // A tap needs both axes inside the touch slop. A drag of any larger size is treated as
            // a swipe.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop
                    && onSingleTouchListener != null) {
                onSingleTouchListener.onSingleTouch();
            }
            break;
        default:
            break;
        }
        // super always runs, so a tap still reaches the pager's own handling.
        return super.onTouchEvent(event);
    }
}
