/*
 * Handles the "save as favorite" action of NewsFragment2's popup. It closes the popup and resets
 * its fields, saves the article to fragment.db and confirms with a short toast.
 */
package com.brisalia.news;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brisalia.model.Article;

class SaveArticleClickListener implements OnClickListener {
	final NewsFragment2 fragment;
	final Article article;

	SaveArticleClickListener(NewsFragment2 fragment, Article article) {
		this.fragment = fragment;
		this.article = article;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
			fragment.popupShowing = false;
			fragment.popupWindow = null;
		}
		fragment.db.save(article);
		Toast.makeText(fragment.activity, "收藏成功", Toast.LENGTH_SHORT).show();
	}
}
