/*
 * Pull-to-refresh listener for the rank list: it stamps the refresh label with the current date
 * and time, then sends a new rank request whose callback ends the refresh.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RankRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final  RankFragment rankFragment;

    RankRefreshListener(RankFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Abbreviated date and time for the current moment, formatted according to the device's
        // locale.
        String label = DateUtils.formatDateTime(rankFragment.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME |
                        DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Do work to refresh the list here.
        rankFragment.getMultipleDataTask();
    }
}
