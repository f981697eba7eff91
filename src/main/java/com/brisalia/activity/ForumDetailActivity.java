package com.brisalia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.brisalia.model.Article;
import com.example.ltest.R;

/**
 * An article page, or the forum's new-thread page, from the URL in the extra "path". The extra
 * "data" holds the article, or "" for a new thread. Article pages show the comment bar.
 */
public class ForumDetailActivity extends BaseActivity {
	String savedTitle;
	String savedUrl;
	WebView webView;
	View commentBar;
	ProgressDialog progressDialog;
	PopupWindow menuPopup;
	Article article;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_detail);
		savedUrl = getIntent().getStringExtra("path");
		// instanceof is false both for the "" a new thread passes and for a missing extra, so both
		// take the new-thread title.
		if (getIntent().getSerializableExtra("data") instanceof Article) {
			article = (Article) getIntent().getSerializableExtra("data");
			setTitle(article.getTitle());
		} else {
			setTitle("发帖");
		}
		commentBar = findViewById(R.id.ll_forum_detail_comment);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		webView = (WebView) findViewById(R.id.webview_forum_detail);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setOnTouchListener(new ForumDetailTouchListener(this));
		webView.setWebViewClient(new ForumDetailWebViewClient(this));
		webView.setWebChromeClient(new ForumDetailChromeClient(this));
		// Loaded last, after the clients are set, so the first page's callbacks reach them.
		webView.loadUrl(savedUrl);
	}
}
