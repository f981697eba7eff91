/*
 * Opens the detail screen for the banner slide the user taps, without the flag and aid extras that
 * a list tap sends. The field named fragment holds a ConsultListHandler2, and its own fragment
 * field is the NewsFragment2 whose pager, articles and activity are used.
 */
package com.brisalia.news;

import android.content.Intent;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;
import com.brisalia.views.ChildViewPager;

class BannerSingleTouchListener implements ChildViewPager.OnSingleTouchListener {
	final ConsultListHandler2 fragment;

	BannerSingleTouchListener(ConsultListHandler2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSingleTouch() {
		// Banner page i shows article i, or with fewer articles the one filled in turn.
		int i = fragment.fragment.viewPager.getCurrentItem();
		Intent intent = new Intent(fragment.fragment.activity, ForumDetailActivity.class);
		Article article = fragment.fragment.articles.get(i % fragment.fragment.articles.size());
		intent.putExtra("path", "http://www.licai-news.example/article-" + article.getAid() + "-1.html");
		intent.putExtra("data", article);
		fragment.fragment.activity.startActivity(intent);
		fragment.fragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
	}
}
