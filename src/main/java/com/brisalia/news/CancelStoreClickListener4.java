/*
 * Handles the popup's "cancel favorite" action. It closes the popup and resets its fields, removes
 * the article from the fragment's FinalDb store and shows a short confirmation toast.
 */
package com.brisalia.news;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brisalia.model.Article;

class CancelStoreClickListener4 implements OnClickListener {
	final NewsFragment3 fragment;
	final Article article;

	CancelStoreClickListener4(NewsFragment3 fragment, Article article) {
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
		fragment.database.delete(article);
		Toast.makeText(fragment.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
	}
}
