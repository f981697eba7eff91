/*
 * Handles the remove item of the popup for an article that is already stored. It closes the popup,
 * deletes the article from the fragment's database, reloads the list in the background and
 * confirms with a short toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

class CancelStoreClickListener2 implements View.OnClickListener {
    final MineCollectNewsFragment fragment;
    final Article article;

     CancelStoreClickListener2(MineCollectNewsFragment minecollectnewsfragment, Article article) {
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
        // The delete runs before the reload is started, so the background query no longer returns
        // this article.
        fragment.db.delete(article);
        fragment.new LoadArticlesTask().execute();
        Toast.makeText(fragment.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
    }
}
