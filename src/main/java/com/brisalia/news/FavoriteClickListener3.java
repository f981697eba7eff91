/*
 * Saves the article bound at construction to the fragment's database and confirms with a toast,
 * first closing the popup if it is open.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

class FavoriteClickListener3 implements View.OnClickListener {
	final ConsultFragment owner;
	final Article article;

	FavoriteClickListener3(ConsultFragment consultFragment, Article article) {
		this.owner = consultFragment;
		this.article = article;
	}

	@Override
	public void onClick(View v) {
		if(owner.popupWindow!=null&&owner.popupWindow.isShowing()){
			owner.popupWindow.dismiss();
			owner.popupShowing=false;
			owner.popupWindow=null;
		}
		// Runs even when no popup was showing.
		owner.db.save(article);
		Toast.makeText(owner.activity, "收藏成功", Toast.LENGTH_SHORT).show();
	}
}
