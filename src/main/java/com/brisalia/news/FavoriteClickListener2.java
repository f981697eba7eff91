/*
 * Saves an article as a favorite from a NewsFragment popup. The popup is dismissed and its fields
 * are reset first. The article is then stored through the host's db, and a success toast is shown.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

/** 报告弹出框的收藏点击事件 */
class FavoriteClickListener2 implements View.OnClickListener {
	
	FavoriteClickListener2(NewsFragment newsfragment, Article article) {
		host = newsfragment;
		this.article = article;
	}
	
	@Override
	public void onClick(View v) {
		//判断弹出框是否为空（如果不为空，并且在显示，就消失）
		if (host.popupWindow != null && host.popupWindow .isShowing()) {
			host.popupWindow.dismiss();
			host.popupShowing = false;
			host.popupWindow = null;
		}
		host.db.save(article);
		
		Toast.makeText(host.activity, "收藏成功", Toast.LENGTH_SHORT).show();
	}
	
	final NewsFragment host;
	final Article article;
}
