/*
 * Shows a fixed web page as the about screen inside a pull-to-refresh WebView. onCreate sets the
 * title and layout, then initViews finds the views, attaches the refresh listener, and applies
 * settings and clients through initWebSettings before it loads the page. The Back key walks back
 * through the page history before it leaves the activity.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    private PullToRefreshWebView refreshWebView;
    private View loadingView;
    private WebView webView;
    protected Activity activity;
    String     pageTitle;
    int cacheSize;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        setContentView(R.layout.activity_about);
        activity = this;
        initViews();
    }

    private void initViews() {
        progressBar=(ProgressBar) findViewById(R.id.progressbar_about_web);
        refreshWebView = (PullToRefreshWebView) findViewById(R.id.webview_about_web);
        refreshWebView.setOnRefreshListener(new AboutRefreshListener(AboutActivity.this));

        // This WebView is the one wrapped by the pull-to-refresh view, so a pull refresh and page
        // loads act on the same page.
        webView = refreshWebView.getRefreshableView();
        // Settings and clients are applied before loadUrl, so the first request already uses them.
        initWebSettings();
        webView.loadUrl("http://www.loanportal.example/join_mobile.php");
        loadingView = findViewById(R.id.pb_loading_about_web);
        // The loading view starts hidden.
        loadingView.setVisibility(View.GONE);
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
         webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, the most the app cache may hold.
        cacheSize = 8 * 1024 * 1024; // 8M

         webSettings.setAppCacheMaxSize(cacheSize);
         // getDir with mode 0 (private) creates or returns an app-private directory, and the cache
         // is stored there.
         webSettings.setAppCachePath(this.getDir("cache", 0).getPath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
         // LOAD_DEFAULT uses cached resources while they are valid and the network otherwise.
         webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new AboutWebViewClient(AboutActivity.this));
        webView.setWebChromeClient(new AboutChromeClient(AboutActivity.this));
     
  
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键且网页可以后退时,网页后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the key, so the activity stays open. Any other key, or Back
            // with no history, goes to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
   

}
