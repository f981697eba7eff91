/*
 * Opens the detail screen for the banner slide that was tapped. It reads the pager's current page,
 * maps that page to an article and starts the detail activity with the article and its page URL.
 */
package com.brisalia.news;

import android.content.Intent;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;
import com.brisalia.views.ChildViewPager;

class BannerSingleTouchListener2 implements ChildViewPager.OnSingleTouchListener {
    final ConsultFirstPageHandler firstPageHandler;

    BannerSingleTouchListener2(ConsultFirstPageHandler consultFirstPageHandler) {
        this.firstPageHandler = consultFirstPageHandler;
    }

    // 轮播点击
    @Override
    public void onSingleTouch() {

        int position = firstPageHandler.fragment.viewPager.getCurrentItem();

        Intent intent=new Intent(firstPageHandler.fragment.activity, ForumDetailActivity.class);
        // Banner page n maps to items[n], since the first three items fill the banner; fewer fill it
        // in turn.
        Article article=firstPageHandler.fragment.items.get(position % firstPageHandler.fragment.items.size());
        // The URL is built from the article's aid alone; the detail activity receives both this
        // path and the whole Article under "data".
        String path="http://www.licai-news.example/article-"+article
                .getAid()+"-1.html";
        intent.putExtra("path",path);
        intent.putExtra("data", article);
        firstPageHandler.fragment.activity.startActivity(intent);
        // Called straight after startActivity so the slide-in animation applies to that
        // transition.
        firstPageHandler.fragment.activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.alpha_discover_in);

    }

}
