/*
 * Pull-to-refresh callbacks for the news list: pulling down stamps the last-updated label and
 * reloads page 1, and pulling up asks the fragment for the next page.
 */
package com.brisalia.news;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final ConsultFragment2 fragment;

    RefreshListener(ConsultFragment2 fragment) {
        this.fragment = fragment;
    }
    // 最后更新日期
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(
                fragment.activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // 重新开始加载数据
        fragment.page = 1;
        // Runs after the page reset above, so a following pull-up requests page 2.
        fragment.loadData();
    }

    // 上拉加载
    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // loadNextPage increments page itself before requesting.
        fragment.loadNextPage();
    }
}
