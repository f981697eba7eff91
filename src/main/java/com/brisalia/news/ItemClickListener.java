/*
 * Opens the detail screen for a tapped list row after closing any open long-press popup. The
 * article at position plus one is passed along with its aid, a flag of "0" and its page URL.
 */
package com.brisalia.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.model.Article;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultFragment2 fragment;

    ItemClickListener(ConsultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (fragment.popupWindow != null
                && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
            fragment.popupShowing = false;
            fragment.popupWindow = null;
        }


        // 列表头部占位，位置与数据下标相差1
        Article article=fragment.items.get(position+1);
        // Unlike the banner tap, this path adds the "aid" and "flag" extras and a query suffix on
        // the URL.
        Intent intent = new Intent (fragment.activity,
                ForumDetailActivity.class);
        intent.putExtra("flag","0");
        intent.putExtra("aid", article.getAid());
        intent.putExtra("data", article);
        intent.putExtra("path",
                "http://www.licai-news.example/article-"
                        +article.getAid()+"-1.html?v=licai");
        // The activity is started through the fragment, while the transition override goes through
        // its activity.
        fragment.startActivity(intent);
        fragment.activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.alpha_discover_in);


    }
}
