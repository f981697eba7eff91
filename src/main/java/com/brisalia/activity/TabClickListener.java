/*
 * Selects only the tapped tab and shows the pager page with the same index.
 */
package com.brisalia.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final NewsActivity2 host;
    TabClickListener(NewsActivity2 activity) {
        host = activity;
    }

    @Override
    public void onClick(View view) {
        int count = host.radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = host.radioGroup.getChildAt(i);
            // Tab order must match page order. A view that is not in the group deselects every tab
            // and leaves the pager unchanged.
            if (child != view) {
                child.setSelected(false);
                continue;
            }
            child.setSelected(true);
            host.viewPager.setCurrentItem(i);
            host.currentIndex = i;
        }
    }
}
