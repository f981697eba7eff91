/*
 * Opens the article behind the carousel page that is currently shown, when the pager reports a
 * single tap, by starting ForumDetailActivity with the article and its page address.
 */
package com.brisalia.news;

import android.content.Intent;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;
import com.brisalia.views.ChildViewPager;

class ArticlePagerTouchListener implements ChildViewPager.OnSingleTouchListener {
	
	final ArticleResponseHandler owner;

	ArticlePagerTouchListener(ArticleResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onSingleTouch() {
		// Carousel page i opens article i, or with fewer articles the one filled in turn.
		int item = owner.fragment.viewPager.getCurrentItem();
		
		Intent intent = new Intent(owner.fragment.activity, ForumDetailActivity.class);
		// The modulo keeps the index inside the list: with two articles, page 2 maps to
		// articles[0].
		Article article = owner.fragment.articles.get(item % owner.fragment.articles.size());
		intent.putExtra("path", "http://www.article-portal.example/article-"+article.getAid()+"-1.html?v=licai");
		intent.putExtra("data", article);
		// Unlike a list tap, this intent carries only the path and data extras, with no flag or
		// aid.
		owner.fragment.activity.startActivity(intent);
		owner.fragment.activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.alpha_discover_in);
	}
	
}
