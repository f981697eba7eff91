/*
 * Click handler for the popup's cancel-favorite entry: it closes the popup, removes the captured
 * article from the local store database and confirms with a toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.Article;

class CancelStoreListener implements View.OnClickListener {
    final ConsultFragment2 fragment;
    final Article item;

    CancelStoreListener(ConsultFragment2 fragment, Article item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popupWindow != null
                && fragment.popupWindow
                .isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popupShowing = false;
            fragment.popupWindow = null;
        }
        // Deletion uses the Article captured when the popup was built, not any list position read
        // now.
        fragment.db.delete(item);
        Toast.makeText(fragment.activity, "取消收藏成功",
                Toast.LENGTH_SHORT).show();
    }
}
