/*
 * Saves an article to the HomeFragment's FinalDb favourites: it closes the popup if it is showing,
 * saves the article, and confirms with a short toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

class StoreArticleClickListener implements View.OnClickListener {
	
	final HomeFragment owner;
	final Article article;
	
	StoreArticleClickListener(HomeFragment owner, Article article) {
		this.owner = owner;
		this.article = article;
	}

	@Override
	public void onClick(View v) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
			owner.popShowing = false;
			owner.popupWindow = null;
		}
		// The save runs whether or not a popup was open.
		owner.db.save(article);
		Toast.makeText(owner.activity, "收藏成功", Toast.LENGTH_SHORT).show();
	}

}
