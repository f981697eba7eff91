/*
 * Saves an article that is not yet stored, from the favourites popup. It closes the popup and
 * clears the fragment's popup state, writes the article to the fragment's database, reloads the
 * list in the background and confirms with a toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

class StoreClickListener implements View.OnClickListener {
    final MineCollectNewsFragment fragment;
    final Article article;

    StoreClickListener(MineCollectNewsFragment minecollectnewsfragment, Article article) {
        this.fragment = minecollectnewsfragment;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popShowing = false;
            fragment.popupWindow = null;
        }
        fragment.db.save(article);
        fragment.new LoadArticlesTask().execute();
        Toast.makeText(fragment.activity, "收藏成功", Toast.LENGTH_SHORT).show();
    }
}
