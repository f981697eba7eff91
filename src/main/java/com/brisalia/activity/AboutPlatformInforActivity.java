/*
 * Shows the web detail page of one platform in a pull-to-refresh WebView. The "id" extra picks the
 * page and the "name" extra sets the title. initViews applies cache and client settings, builds
 * the URL from a fixed prefix and the id, and loads it. It then applies the zoom and layout
 * settings, after the load call, unlike the two sibling screens. Back steps through page history
 * first.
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
public class AboutPlatformInforActivity extends BaseActivity {


    private PullToRefreshWebView refreshWebView;
    private View loadingView;
    private WebView webView;


    protected Activity activity;
    String pageUrl;
    int    cacheSize;
    ProgressBar progressBar;
    String pageTitle;
    private String platformId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_about);
        activity = this;

        Intent     intent = this.getIntent();
        // This is the platform id spliced into the page address. A missing extra is joined as the
        // text "null".
        platformId = intent.getStringExtra("id");
        String     tital  = intent.getStringExtra("name");
        setTitle(tital);
        initViews();


    }


    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar_about_web);
        refreshWebView = (PullToRefreshWebView) findViewById(R.id.webview_about_web);
        refreshWebView.setOnRefreshListener(new InforRefreshListener(AboutPlatformInforActivity.this));
        webView = refreshWebView.getRefreshableView();

        initWebSettings();
        // For example, id "42" gives a path ending in "/platform/item-42.html".
        pageUrl = "http://www.loanportal.example/platform/item-" + platformId + ".html";
        webView.loadUrl(pageUrl);
        // Here these view settings are set after loadUrl. The sibling screens set them before
        // loading, inside initWebSettings.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        loadingView = findViewById(R.id.pb_loading_about_web);
        loadingView.setVisibility(View.GONE);


    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();


        //打开本地存储
        webSettings.setDomStorageEnabled(true);

        // 8 * 1024 * 1024 = 8,388,608 bytes.
        cacheSize = 8 * 1024 * 1024; // 8M

        webSettings.setAppCacheMaxSize(cacheSize);
        // 设置缓存路径
        webSettings.setAppCachePath(this.getDir("cache", 0).getPath());
        // File access is on here, as in AboutActivity and unlike AboutPlatformActivity.
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);


        webView.setWebViewClient(new InforWebViewClient(AboutPlatformInforActivity.this));
        webView.setWebChromeClient(new InforChromeClient(AboutPlatformInforActivity.this));


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键且网页可以后退时,网页后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // Consumes Back while there is page history.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
