/*
 * Multiplies dp by the display density and adds 0.5 before truncating, so 10dp at density 2.75
 * gives 28.
 */
package com.brisalia.util;

import android.content.Context;

/** Converts density-independent pixels to pixels. */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
