/*
 * Opens the article detail screen for a tapped list row, after closing any open long-press popup.
 */
package com.brisalia.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;

class ConsultItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultFragment fragment;

    ConsultItemClickListener(ConsultFragment consultFragment) {
        this.fragment = consultFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popupShowing = false;
            fragment.popupWindow = null;
        }
        // Row position maps to the article list with an offset of one, the same offset
        // onItemLongClick uses.
        Article consult = fragment.articles.get(position + 1);
        // Taps are ignored while the fragment is blocked or the list is refreshing; by then the
        // popup has already been closed.
        if (fragment.blocked || fragment.listView.isRefreshing ) {
            return;
        }
        Intent intent = new Intent(fragment.activity, ForumDetailActivity.class);
        intent.putExtra("flag", "0");
        intent.putExtra("aid", consult.getAid()); // 文章ID
        // Putting the Article into the intent requires it to be Serializable or Parcelable; the
        // detail screen also gets the aid and a page path built from it.
        intent.putExtra("data", consult);// 传入文章bean
        intent.putExtra("path", "http://www.portal.example/article-" + consult.getAid() + "-1.html?v=licai");
        fragment.startActivity(intent);
        // The transition applies because it is requested right after startActivity.
        fragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }
}
