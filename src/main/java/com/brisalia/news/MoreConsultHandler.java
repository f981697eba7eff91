/*
 * Appends the next page of articles from the server to NewsFragment3's existing list. A blank
 * response, or one that fails to parse, only shows a toast and leaves the list unchanged.
 * onFinish, which runs after success or failure, refreshes the list adapter and ends the
 * pull-to-refresh.
 */
package com.brisalia.news;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brisalia.model.Article;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

class MoreConsultHandler extends JsonHttpResponseHandler {
    final NewsFragment3 host;

    MoreConsultHandler(NewsFragment3 newsFragment3) {
        host = newsFragment3;
    }

    @Override
    public void onFailure(int i, Header[] headers1, String responseString, Throwable throwable) {
        Toast.makeText(host.activity, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers1, String response) {
        if (StringUtils.isNotBlank(response)) {
            try {
                // Needs host.articles to be non-null, and onFinish needs host.listAdapter to have
                // been created, as it is after a first page load.
                host.articles.addAll(JSON.parseArray(response, Article.class));
                return;
            } catch (Exception e) {
                Toast.makeText(host.activity, "没有更多的数据了", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }
        }
        Toast.makeText(host.activity, "没有更多的数据了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        host.listAdapter.notifyDataSetChanged();
        host.refreshListView.onRefreshComplete();
    }

}
