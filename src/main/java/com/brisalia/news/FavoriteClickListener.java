/*
 * Saves an article to NewsFragment3's local database when the popup's favourite item is tapped. It
 * first closes the popup and clears the host's popup flag and reference, then confirms with a
 * short toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

class FavoriteClickListener implements View.OnClickListener {
    final NewsFragment3 host;
    final Article article;

    FavoriteClickListener(NewsFragment3 newsFragment3, Article article) {
        host = newsFragment3;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        if (host.popupWindow != null && host.popupWindow.isShowing()) {
            host.popupWindow.dismiss();
            host.popupShowing = false;
            host.popupWindow = null;
        }
        host.database.save(article);
        Toast.makeText(host.activity, "收藏成功", Toast.LENGTH_SHORT).show();
    }
}
