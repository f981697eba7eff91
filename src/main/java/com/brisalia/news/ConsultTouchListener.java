/*
 * Opens the article behind the banner slide the user taps. It reads the pager's current position,
 * picks the matching article from the host's list and starts ForumDetailActivity. The intent
 * carries the article's page address under "path" and the article itself under "data", and the new
 * screen slides in from the left.
 */
package com.brisalia.news;

import android.content.Intent;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;
import com.brisalia.views.ChildViewPager;

class ConsultTouchListener implements ChildViewPager.OnSingleTouchListener {
    final ConsultListHandler handler;

    ConsultTouchListener(ConsultListHandler consultlisthandler) {
        this.handler = consultlisthandler;
    }

    @Override
    public void onSingleTouch() {
        int pos = this.handler.host.bannerPager.getCurrentItem();
        Intent intent = new Intent(this.handler.host.activity, ForumDetailActivity.class);
        // The slides were filled from the articles in turn, so the position is taken modulo their
        // count.
        Article article = this.handler.host.articles.get(pos % this.handler.host.articles.size());
        intent.putExtra("path", "http://www.p2peye.com/article-" + article.getAid() + "-1.html");
        intent.putExtra("data", article);
        this.handler.host.activity.startActivity(intent);
        this.handler.host.activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }

}
