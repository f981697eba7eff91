/*
 * Runnable that reloads the fragment's articles when posted, as onRefresh does after one second.
 */
package com.brisalia.news;

/**
 * 执行刷新
 */
class HomeRefreshTask implements Runnable {
    final HomeFragment fragment;

    HomeRefreshTask(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadArticles();
    }
}
