/*
 * Handles the home article request sent by HomeFragment.loadArticles and writes results straight
 * into the fragment's package-private fields. onStart and onFinish bracket the request with the
 * loading view, and onFinish also ends a pull-to-refresh. On a 200 code, onSuccess stores the
 * article list, rebuilds the three banner slides with their indicator dots, installs a new banner
 * adapter and refreshes the list adapter; any other code shows the server message in a dialog.
 * Network failures only show a toast, and exceptions inside onSuccess are printed and dropped.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ltest.R;
import com.brisalia.model.Article;
import com.brisalia.util.DensityUtil;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class ArticleResponseHandler extends JsonHttpResponseHandler {

    final HomeFragment fragment;

    ArticleResponseHandler(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() { // 显示加载动画
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() { // 隐藏加载动画
        fragment.loadingView.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            JSONObject object = JSON.parseObject(responseString);
            if ("200".equals(object.getString("code"))) { // 成功返回
                String data = object.getString("data");
                fragment.articles = JSON.parseArray(data, Article.class);// 所有文章
                // Clears the old dots and banner views, so a reload shows its own three.
                fragment.pointGroup.removeAllViews();
                fragment.bannerViews.clear();
                // Three banner slides; fewer articles fill them in turn.
                for (int i = 0; i < 3; i++) {
                    // The modulo wraps short lists: with 2 articles, slides 0, 1, 2 take articles
                    // 0, 1, 0. An empty array throws ArithmeticException here, which the catch at
                    // the end prints.
                    Article article = fragment.articles.get(i % fragment.articles.size());
                    fragment.picUrls[i] = article.getPic();
                    fragment.titles[i] = article.getTitle();

                    // 设置viewpager
                    ImageView imageView = new ImageView(fragment.activity);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    // defaultBitmap is passed as both the loading image and the failure image, so
                    // a slide shows it until, or unless, the picture arrives.
                    fragment.finalBitmap.display(imageView, "http://www.articles.example/data/attachment/" + article.getPic(), fragment.defaultBitmap, fragment.defaultBitmap);
                    fragment.bannerViews.add(imageView);
                    // 设置指示点
                    View point = new View(fragment.activity);
                    // Each dot is 5dp square with a 5dp left gap, converted to pixels for this
                    // screen; it starts disabled, and onPageSelected enables the dot of the
                    // current slide.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(fragment.activity, 5), DensityUtil.dip2px(fragment.activity, 5));
                    params.leftMargin = DensityUtil.dip2px(fragment.activity, 5);
                    point.setLayoutParams(params);
                    point.setEnabled(false);
                    point.setBackgroundResource(R.drawable.point_bg);
                    fragment.pointGroup.addView(point);
                }

                // 设置viewpager适配器
                HomeFragment.HomeBannerAdapter bannerAdapter = fragment.new HomeBannerAdapter();// 主页banner的适配器
                // A fresh adapter is set on every successful load so the pager rebuilds its pages
                // from the new bannerViews.
                fragment.viewPager.setAdapter(bannerAdapter);
                fragment.viewPager.setOnSingleTouchListener(new ArticlePagerTouchListener(this));
                fragment.viewPager.setCurrentItem(0);
                fragment.descriptionView.setText(fragment.titles[0]);
                // Enables the dot at currentIndex, which onPageSelected keeps in the range 0 to 2.
                fragment.pointGroup.getChildAt(fragment.currentIndex).setEnabled(true);

                // getCount reads the new articles, so the list now shows everything after the
                // first three.
                fragment.adapter.notifyDataSetChanged();
            } else {
                DialogUtil.showDialog(fragment.activity, object.getString("message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures tell the user; onFinish hides the loading view.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(fragment.activity, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
