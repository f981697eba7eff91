/*
 * Click handler for the stored-article popup: it closes the open popup, deletes the bound article
 * from the fragment's database, and then shows a short toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

class CancelStoreClickListener3 implements View.OnClickListener {
    final ConsultFragment fragment;
    final Article article;

    CancelStoreClickListener3(ConsultFragment consultFragment, Article consult) {
        this.fragment = consultFragment;
        this.article = consult;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popupShowing = false;
            fragment.popupWindow = null;
        }
        // Deletes the Article captured when the popup was built, not whatever row is under the
        // finger now.
        fragment.db.delete(article);
        Toast.makeText(fragment.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
    }
}
