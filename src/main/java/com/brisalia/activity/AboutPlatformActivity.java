/*
 * Shows a web page whose title and address come from the launching Intent, inside a
 * pull-to-refresh WebView. The "id" extra becomes the title and the "name" extra the URL. Both are
 * read before initViews, because initViews loads pageUrl after initWebSettings has applied zoom,
 * layout, cache and client settings. Back steps through page history first.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 关于平台
 */
public class AboutPlatformActivity extends BaseActivity {


    private PullToRefreshWebView refreshWebView;
    private View loadingView;
    private WebView webView;


    protected Activity activity;
    String pageUrl;
    int    cacheSize;
    String pageTitle;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent     intent = this.getIntent();
        // The extra under key "id" is the text shown as the title. Senders must put the title
        // under this key and the URL under "name".
        String     tital  = intent.getStringExtra("id");

        setTitle(tital);
        // This must be set before initViews, which loads it. If the extra is absent, pageUrl is
        // null.
        pageUrl = intent.getStringExtra("name");
        setContentView(R.layout.activity_about);
        activity = this;

        initViews();


    }


    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar_about_web);
        refreshWebView = (PullToRefreshWebView) findViewById(R.id.webview_about_web);
        refreshWebView.setOnRefreshListener(new AboutPlatformRefreshListener(AboutPlatformActivity.this));
        webView = refreshWebView.getRefreshableView();

        initWebSettings();
        // The page is loaded only after initWebSettings, so zoom, cache and the clients are active
        // for the first load.
        webView.loadUrl(pageUrl);
        loadingView = findViewById(R.id.pb_loading_about_web);

        loadingView.setVisibility(View.GONE);


    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();


        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        //打开本地存储
        webSettings.setDomStorageEnabled(true);

        // 8 * 1024 * 1024 = 8,388,608 bytes as the app cache cap.
        cacheSize = 8 * 1024 * 1024; // 8M
        webSettings.setAppCacheMaxSize(cacheSize);
        // 设置缓存路径
        webSettings.setAppCachePath(this.getDir("cache", 0).getPath());
        // This screen turns file access off, while the other two about screens turn it on. The
        // WebView here cannot read file: URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);


        webView.setWebViewClient(new AboutPlatformViewClient(AboutPlatformActivity.this));
        webView.setWebChromeClient(new AboutPlatformChromeClient(AboutPlatformActivity.this));


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键且网页可以后退时,网页后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // Consumes Back while the page has history, so the activity is not closed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
