/*
 * Stand-in for JazzyViewPager (no registry serves it): a support ViewPager that knows the page
 * object of each position and, with fading on, fades the two pages of a swipe into each other.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class JazzyViewPager extends ViewPager {
    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
    private boolean fadeEnabled;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (fadeEnabled) {
            setPageAlpha(position, 1 - offset);
            setPageAlpha(position + 1, offset == 0 ? 1 : offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private void setPageAlpha(int position, float alpha) {
        Object object = objects.get(position);
        View page = object instanceof Fragment ? ((Fragment) object).getView()
                : object instanceof View ? (View) object : null;
        if (page != null) {
            page.setAlpha(alpha);
        }
    }
}
