package com.brisalia.news;

import android.content.Intent;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;
import com.brisalia.views.ChildViewPager;

/** 头视图的触摸事件 */
class HeaderTouchListener implements ChildViewPager.OnSingleTouchListener {
	
	/**
	 * Reads its pager, articles and activity through host.owner at touch time, not when the
	 * listener is built.
	 */
	HeaderTouchListener(ArticleResponseHandler2 homearticle) {
		host = homearticle;
	}
	
	@Override
	public void onSingleTouch() {
		//当前页面
		int pos = host.owner.viewPager.getCurrentItem();
		// The header pager's current index picks the article as the slides were filled: articles 0
		// to 2, or fewer in turn.
		Intent intent = new Intent(host.owner.activity, ForumDetailActivity.class);
		//被点击的article
		Article article = host.owner.articles.get(pos % host.owner.articles.size());
		intent.putExtra("path", "http://www.lendwatch.example/article-" + article.getAid() + "-1" + ".html");
		intent.putExtra("data", article);
		host.owner.activity.startActivity(intent);
		host.owner.activity.overridePendingTransition(R.anim.push_left_in,R.anim.alpha_discover_in);
	}
	
	final ArticleResponseHandler2 host;
}
