/*
 * Toggles two shade images from the scroll offset, the content view's width and a screen width,
 * all handed in through setParam. Until setParam has supplied the content and both shades, each
 * scroll change returns before touching them.
 */
package com.brisalia.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The scrolling channel bar: the left and right shades show while more channels lie off the
 * screen on that side.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private View content;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private int screenWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, View content, ImageView shadeLeft,
            ImageView shadeRight, View contentLayout, View columnLayout) {
        this.screenWidth = screenWidth;
        this.content = content;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (content == null || shadeLeft == null || shadeRight == null) {
            return;
        }
        // Any offset above zero means some channels are scrolled off to the left.
        shadeLeft.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
        // Content 1500 wide on a 1080 screen shows the right shade at offset 300 (1200 > 1080) and
        // hides it at offset 420 (exactly 1080).
        shadeRight.setVisibility(content.getWidth() - l > screenWidth ? View.VISIBLE : View.GONE);
    }
}
