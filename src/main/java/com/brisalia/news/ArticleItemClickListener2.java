/*
 * Opens the detail screen for a tapped article row of NewsFragment2. Any open favorite popup is
 * closed first and the fragment's popup fields are cleared, so other listeners see no popup
 * afterwards. The row position is shifted by one to pick the article. The intent carries flag "0",
 * the article id, the Article itself and a page address built from that id.
 */
package com.brisalia.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;

/** 文章的点击事件 */
class ArticleItemClickListener2 implements AdapterView.OnItemClickListener {
	
	ArticleItemClickListener2(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,long id) {
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing())
		{
			fragment.popupWindow.dismiss();
			fragment.popupShowing = false;
			fragment.popupWindow = null;
		}
		Article info = fragment.articles.get(position + 1);
		Intent intent = new Intent(fragment.activity, ForumDetailActivity.class);
		intent.putExtra("flag", "0");
		intent.putExtra("aid", info.getAid());
		intent.putExtra("data", info);
		intent.putExtra("path", "http://www.lendwatch.example/article-" + info.getAid() + "-1" + ".html?v=licai");
		fragment.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.push_left_in,R.anim.alpha_discover_in);
	}

	final NewsFragment2 fragment;
}
