package com.brisalia.news;

import android.view.View;
import android.widget.ImageView;

import com.example.ltest.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * An article picture in the home list: the default picture shows until it loads, and stays
 * when it can't be loaded.
 */
class ArticleImageLoadingListener extends SimpleImageLoadingListener {
    final HomeFragment.ArticleListAdapter adapter;

    ArticleImageLoadingListener(HomeFragment.ArticleListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Set at the start too because rows are reused; otherwise a recycled row would show the
     * previous article's picture while this one loads.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ((ImageView) view).setImageResource(R.drawable.moren);
    }

    /**
     * A failed load keeps the default instead of a blank or leftover picture.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view).setImageResource(R.drawable.moren);
    }
}
