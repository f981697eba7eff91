/*
 * Popup action that removes an article from the favorites store. The popup is closed and the
 * fragment's popup fields are reset first. The article is then deleted through the fragment's
 * FinalDb, and a toast confirms it.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

/** 管理报告弹出框的取消收藏点击事件 */
class CancelFavoriteClickListener implements View.OnClickListener {
	
	CancelFavoriteClickListener(NewsFragment2 newsfragment, Article article) {
		fragment = newsfragment;
		this.article = article;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
			fragment.popupShowing = false;
			fragment.popupWindow = null;
		}
		fragment.db.delete(article);
		
		Toast.makeText(fragment.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
	}
	
	final NewsFragment2 fragment;
	final Article article;
}
