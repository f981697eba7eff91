/*
 * Removes an article from the HomeFragment's FinalDb favourites after closing its popup, then
 * confirms with a toast. It mirrors CancelStoreClickListener but uses HomeFragment's popShowing
 * flag.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

class RemoveStoredArticleClickListener implements View.OnClickListener {
	
	final HomeFragment owner;
	final Article article;

	RemoveStoredArticleClickListener(HomeFragment owner, Article article) {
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
		// The delete runs whether or not a popup was open.
		owner.db.delete(article);
		Toast.makeText(owner.activity,
				"取消收藏成功", Toast.LENGTH_SHORT).show();
	}

}
