/*
 * The same save action for ConsultFragment2's popup. Any open popup is closed and its fields
 * reset, then the article is written to fragment.db and a short success toast is shown.
 */
package com.brisalia.news;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brisalia.model.Article;

class StoreArticleClickListener2 implements OnClickListener {
	final ConsultFragment2 fragment;
	final Article article;
	
	StoreArticleClickListener2(ConsultFragment2 fragment, Article article) {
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
