package com.brisalia.util;

import android.content.Context;
import android.view.View;

/** Screen and view sizes. */
public class ScreenUtil {
    /** The screen width that design sizes are given for. */
    private static final int DESIGN_WIDTH = 1080;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A size given for the design width, scaled to this screen's width. */
    public static int getPixelWithWidth(Context context, int designPixels) {
        return designPixels * getScreenWidth(context) / DESIGN_WIDTH;
    }

    public static int getViewWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    /**
     * An UNSPECIFIED measure gives the size the view wants for its content. This ignores its
     * parent, so match_parent is not honoured.
     */
    private static void measure(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }
}
