/*
 * Response callbacks for a first-page article request, which rebuild both the banner and the list
 * from the result. A successful response replaces fragment.items and is cached in prefs under the
 * current title id; a failed one falls back to that cache. onFinish then runs the shared rebuild:
 * three banner slides with matching dots and titles, new pager listeners, and the list adapter,
 * and finally marks the fragment ready. loading is true from onStart until onFinish.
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

class ConsultFirstPageHandler extends JsonHttpResponseHandler {
    final ConsultFragment2 fragment;

    ConsultFirstPageHandler(ConsultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.loading=true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        // The cache key is "consult" plus the title id, e.g. id 2 reads "consult2". A blank or
        // missing entry shows a server-busy toast and leaves items as it was.
        String listString = fragment.prefs.getString("consult"+ fragment.currentTitleId, "");
        if (StringUtils.isNotBlank(listString)) {
            fragment.items = JSON.parseArray(listString,Article.class);
        }else {
            Toast.makeText(fragment.activity, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String response) {
        try {
            // Parsing comes before caching, so a response that fails to parse is never written to
            // prefs.
            fragment.items = JSON.parseArray(response,Article.class);
            fragment.prefs.edit().putString("consult"+ fragment.currentTitleId, response).commit();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.activity, "访问服务器出错，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        if (fragment.loadingLayout!=null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        fragment.refreshView.onRefreshComplete();
        fragment.loading=false;
        fragment.lastPosition= fragment.currentTitleId -1;
        // Each finished load appends the id, so reloading the same title adds it again.
        fragment.loadedTitleIds.add(fragment.currentTitleId);
        // 初始化图片轮播
        fragment.pointGroup.removeAllViews();
        // The dots are removed even when no items arrived, so an empty result leaves the banner
        // with no dots while the old pager adapter stays in place.
        if (fragment.items!=null&&fragment.items.size()>0) {
            // Three banner slides; fewer items fill them in turn.
            fragment.bannerViews.clear();
            for (int i = 0; i < 3; i++) {
                // With two items, the slides get items 0, 1, 0.
                Article topic2 = fragment.items.get(i % fragment.items.size());
                // 设置图片和标题
                fragment.bannerPics[i]=topic2.getPic();
                fragment.bannerTitles[i]=topic2.getTitle();
                ImageView imageView = new ImageView(fragment.activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // 加载图片
                fragment.bitmapLoader.display(imageView, "http://www.licai-news.example/data/attachment/"+topic2.getPic(),
                        fragment.placeholderBitmap,fragment.placeholderBitmap);
                // The list was cleared above, so it holds this load's three views.
                fragment.bannerViews.add(imageView);
                // Each slide gets one dot, 5dp square with a 3dp left gap. Every dot starts
                // disabled, so only the one enabled after the loop shows as current.
                View pointView = new View(fragment.activity);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(fragment.activity, 5), DensityUtil.dip2px(fragment.activity, 5));
                layoutParams.leftMargin = DensityUtil.dip2px(fragment.activity, 3);
                pointView.setLayoutParams(layoutParams);
                pointView.setEnabled(false);
                pointView.setBackgroundResource(R.drawable.point_bg);
                fragment.pointGroup.addView(pointView);
            }

            // The adapter is created once and then reused; later loads only notify it, because
            // bannerViews was refilled in place.
            if (fragment.bannerAdapter==null) {
                fragment.bannerAdapter = fragment.new BannerPagerAdapter();
            }else {
                fragment.bannerAdapter.notifyDataSetChanged();
            }
            // The listeners are replaced on each load with new ones bound to this handler.
            fragment.viewPager.setAdapter(fragment.bannerAdapter);
            fragment.viewPager.setOnPageChangeListener(new
                    BannerPageChangeListener(this));
            fragment.viewPager.setOnSingleTouchListener(new
                    BannerSingleTouchListener2(this));
            // 默认设置第一个题目
            String currentBannerTitle= fragment.bannerTitles[fragment.currentBanner];
            // currentBanner survives reloads, so the title and dot restored here belong to the
            // slide last selected. Titles longer than 18 characters are cut to their first 18.
            if (currentBannerTitle.length()>18) {
                fragment.bannerTitleView.setText(currentBannerTitle.substring(0, 18));
            }else {
                fragment.bannerTitleView.setText(currentBannerTitle);
            }
            // 默认设置第一个为高亮
            fragment.pointGroup.getChildAt(fragment.currentBanner).setEnabled(true);
        }
        // The list adapter is built even when items is empty; its getCount then yields 0.
        if (fragment.listAdapter==null) {
            fragment.listAdapter=fragment.new ConsultListAdapter();
        }else {
            fragment.listAdapter.notifyDataSetChanged();
        }
        fragment.listView.setAdapter(fragment.listAdapter);
        fragment.ready=true;
    }
}
