/*
 * Receives one page of articles from the server for NewsFragment3 and fills its banner and list.
 * onStart shows the loading view and marks loading. onSuccess parses the JSON into the host's
 * articles and caches the raw text per page, while onFailure falls back to that cache. onFinish,
 * which the HTTP library calls after either outcome, rebuilds the three banner slides and
 * indicator points, attaches the pager listeners, and binds or refreshes the list adapter.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.ltest.R;
import com.brisalia.model.Article;
import com.brisalia.util.DensityUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

class ConsultListHandler extends JsonHttpResponseHandler {
    final NewsFragment3 host;

    ConsultListHandler(NewsFragment3 newsFragment3) {
        this.host = newsFragment3;
    }

    @Override
    public void onStart() {
        host.loadingView.setVisibility(View.VISIBLE);
        host.loading = true;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        // Fall back to the cached response for this page
        String articles = host.consultPrefs.getString("consult" + host.currentTitleId, "");
        // A blank or missing cache entry leaves host.articles as it was and only shows a toast;
        // onFinish still runs afterwards.
        if (StringUtils.isNotBlank(articles)) {
            host.articles = JSON.parseArray(articles, Article.class);
        } else {
            Toast.makeText(host.activity, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        return;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String response) {
        try {
            host.articles = JSON.parseArray(response, Article.class);
            // This line is reached only when parseArray did not throw, so only text that parsed is
            // stored for the failure path to reuse.
            host.consultPrefs.edit().putString("consult" + host.currentTitleId, response).commit();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(host.activity, "访问服务器出错，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onFinish() {
        if (host.loadingView != null) {
            host.loadingView.setVisibility(View.GONE);
        }
        host.refreshListView.onRefreshComplete();
        host.loading = false;
        // Records the finished page: with currentTitleId 3, lastPage becomes 2 and 3 joins
        // loadedPages.
        host.lastPage = host.currentTitleId - 1;
        host.loadedPages.add(host.currentTitleId);
        // Old indicator points are removed first so points from an earlier load never pile up; an
        // empty result leaves the group empty.
        host.pointGroup.removeAllViews();
        if (host.articles != null && host.articles.size() > 0) {
            // The first three articles feed the banner and its indicator points; fewer fill its
            // three slides in turn.
            int i = 0;
            host.bannerViews.clear();
            while (i < 3) {
                // With two articles the three slides use articles 0, 1 and 0.
                Article article = host.articles.get(i % host.articles.size());
                host.bannerUrls[i] = article.getPic();
                host.bannerTitles[i] = article.getTitle();
                ImageView iv = new ImageView(host.activity);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                host.bitmapLoader.display(iv, "http://www.p2peye.com/data/attachment/" + article.getPic(), host.defaultBitmap, host.defaultBitmap);
                host.bannerViews.add(iv);
                View pointView = new View(host.activity);
                // Each point is a 5dp square with a 3dp left gap, converted to pixels for this
                // screen, and every point starts disabled.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(host.activity, 5.0f), DensityUtil.dip2px(host.activity, 5.0f));
                layoutParams.leftMargin = DensityUtil.dip2px(host.activity, 3.0f);
                pointView.setLayoutParams(layoutParams);
                pointView.setEnabled(false);
                pointView.setBackgroundResource(R.drawable.point_bg);
                host.pointGroup.addView(pointView);
                i++;
            }
            if (host.bannerAdapter == null) {
                host.bannerAdapter = host.new BannerAdapter();
            } else {
                host.bannerAdapter.notifyDataSetChanged();
            }
            host.bannerPager.setAdapter(host.bannerAdapter);
            host.bannerPager.setOnPageChangeListener(new ConsultPageChangeListener(this));
            host.bannerPager.setOnSingleTouchListener(new ConsultTouchListener(this));
            // Titles longer than 18 characters are cut to their first 18. The stored pointIndex
            // picks which title and point start highlighted.
            String bannerTitle = host.bannerTitles[host.pointIndex];
            if (bannerTitle.length() > 18)
                host.bannerTitleView.setText(bannerTitle.substring(0, 18));
            else
                host.bannerTitleView.setText(bannerTitle);
            host.pointGroup.getChildAt(host.pointIndex).setEnabled(true);
        }
        // The adapter is created once and reused; later loads only notify it that the data
        // changed.
        if (host.listAdapter == null) {
            host.listAdapter = host.new NewsListAdapter();
        } else {
            host.listAdapter.notifyDataSetChanged();
        }
        host.listView.setAdapter(host.listAdapter);
        host.refreshable = true;
    }
}
