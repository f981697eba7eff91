/*
 * Callbacks for a next-page request: parsed articles are appended to fragment.items, and onFinish
 * refreshes the list and ends the pull-up spinner whatever the outcome.
 */
package com.brisalia.news;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brisalia.model.Article;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

class ConsultNextPageHandler extends JsonHttpResponseHandler {
    final ConsultFragment2 fragment;

    ConsultNextPageHandler(ConsultFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        // A failure only shows a toast; fragment.page keeps the value loadNextPage already
        // incremented.
        Toast.makeText(fragment.activity, "服务器忙，请稍后重试",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String response) {
        List<Article> moreMessages=null;
        // A blank body, or one that fails to parse, is reported as having no more data; items is
        // left unchanged in both cases.
        if (StringUtils.isNotBlank(response)) {
            try {
                moreMessages = JSON.parseArray(response, Article.class);
                fragment.items.addAll(moreMessages);
            }catch (Exception e) {
                Toast.makeText(fragment.activity, "没有更多的数据了",
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }else{
            Toast.makeText(fragment.activity, "没有更多的数据了",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        // Appended articles show up only once notified here, since the adapter reads items
        // directly.
        fragment.listAdapter.notifyDataSetChanged();
        fragment.refreshView.onRefreshComplete();
    }
}
