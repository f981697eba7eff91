/*
 * Opens an article when a list row is tapped. Any open long-press popup is closed first. The row's
 * article is then looked up in the fragment's articles list, and ForumDetailActivity is started
 * with the article and its page address, sliding in with a custom animation.
 */
package com.brisalia.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewsFragment owner;

	ArticleItemClickListener(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
			owner.popupShowing = false;
			owner.popupWindow = null;
		}
		
		// The index is the tapped position plus one, so position 2 reads articles[3].
		Article article = owner.articles.get(position + 1);

		Intent intent = new Intent(owner.activity, ForumDetailActivity.class);
		intent.putExtra("flag", "0");
		intent.putExtra("aid", article.getAid());
		intent.putExtra("data", article);
		intent.putExtra("path", "http://www.article-portal.example/article-"+article.getAid()+"-1.html?v=licai");
		// The activity is started through the fragment, but the transition is set on its activity,
		// right after the start call.
		owner.startActivity(intent);
		owner.activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.alpha_discover_in);
	}

}
