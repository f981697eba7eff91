/*
 * Opens the detail screen for the banner slide the user taps. The article goes along both as a
 * page path built from its id and as an extra, and then a slide-in transition plays.
 */
package com.brisalia.news;

import android.content.Intent;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;
import com.brisalia.views.ChildViewPager;

class BannerTouchListener implements ChildViewPager.OnSingleTouchListener {

	final ConsultLoadHandler owner;
	BannerTouchListener(ConsultLoadHandler consultLoadHandler) {
		this.owner=consultLoadHandler;
	}

	@Override
	public void onSingleTouch() {
		
		// The slides were filled from the articles in turn, so the position is taken modulo their
		// count.
		int realPosition = owner.owner.bannerPager.getCurrentItem();
		Intent intent = new Intent(owner.owner.activity, ForumDetailActivity.class);
		// This matches the fill order used when the slides were built. For example, with two
		// articles, slide 2 opens article 0, the same one it shows.
		Article article = owner.owner.articles.get(realPosition % owner.owner.articles.size());
		intent.putExtra(
				"path",
				"http://www.lendportal.example/article-"
				+article.getAid() + "-1.html");
		intent.putExtra("data", article);
		owner.owner.activity.startActivity(intent);
		// Called after startActivity so that the transition applies to the screen just opened.
		owner.owner.activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.alpha_discover_in);
	}

}
