/*
 * Opens the detail screen for a tapped list row. Any long-press popup is closed and its fields
 * reset first. Then the article at articles index position + 1 goes to ForumDetailActivity with
 * flag "0", its aid, the Article itself and a page URL built from the aid.
 */
package com.brisalia.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;

class ArticleItemClickListener3 implements OnItemClickListener {
	final NewsFragment3 fragment;

	ArticleItemClickListener3(NewsFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 取消popupWindow
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
			fragment.popupShowing = false;
			fragment.popupWindow = null;
		}
		Article article = fragment.articles.get(position + 1);
		Intent intent = new Intent(fragment.activity, ForumDetailActivity.class);
		intent.putExtra("flag", "0");
		intent.putExtra("aid", article.getAid());
		intent.putExtra("data", article);
		intent.putExtra("path", "http://www.licai-news.example/article-" + article.getAid() + "-1.html?v=licai");
		fragment.startActivity(intent);
		// overridePendingTransition has to follow startActivity directly so this transition uses
		// the slide-in animation.
		fragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }
}
