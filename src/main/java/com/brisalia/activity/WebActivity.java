/*
 * Shows the page in the "key" URL inside a pull-to-refresh WebView with JavaScript and DOM storage
 * on. Separate view, Chrome and refresh listener classes get this activity, and through it its
 * package-visible fields such as progressBar, url, shareUrl and articleTitle. For a thread, the
 * "收藏" menu item pulls the thread id out of the URL with THREAD_ID. It stores the thread in
 * store.db as a FocusPostData unless one with that id is there already. Back steps through the
 * WebView's history before it leaves the screen.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brisalia.model.FocusPostData;
import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import net.tsz.afinal.FinalDb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A thread ("type" post) or an article page, from the URL in the extra "key". Links to log in
 * or register open the app's own screens. A thread can be saved to the saved posts.
 */
public class WebActivity extends BaseActivity {
	/**
	 * Captures the digits after "thread-": ".../thread-123-1-1.html" gives "123".
	 */
	private static final Pattern THREAD_ID = Pattern.compile("thread-(\\d+)-");

	/**
	 * The activity itself, stored for the listener classes that take this object.
	 */
	Activity activity;
	String articleTitle;
	int cacheSize;
	ProgressBar progressBar;
	String shareUrl;
	String url;
	private String type;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		activity = this;
		url = getIntent().getStringExtra("key");
		// shareUrl starts equal to the loaded URL.
		shareUrl = url;
		type = getIntent().getStringExtra("type");
		setTitle("post".equals(type) ? "帖子" : "文章");
		progressBar = (ProgressBar) findViewById(R.id.progressbar_about_web);
		// Only the thin progress bar is used; the other loading indicator is hidden at start.
		findViewById(R.id.pb_loading_about_web).setVisibility(View.GONE);
		PullToRefreshWebView refreshWebView = (PullToRefreshWebView) findViewById(R.id.webview_about_web);
		refreshWebView.setOnRefreshListener(new WebRefreshListener(this));
		webView = refreshWebView.getRefreshableView();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 8 × 1024 × 1024 = 8,388,608 bytes.
		cacheSize = 8 * 1024 * 1024;
		webView.setWebViewClient(new WebActivityViewClient(this));
		webView.setWebChromeClient(new WebActivityChromeClient(this));
		webView.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item 0 is added only for a post whose URL contains a thread id, and savePost relies on
		// that match when it calls group(1).
		if ("post".equals(type) && THREAD_ID.matcher(url).find()) {
			menu.add(0, 0, 0, "收藏").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			savePost();
		}
		return super.onOptionsItemSelected(item);
	}

	/** Keeps the thread shown in the saved posts of store.db, once. */
	private void savePost() {
		Matcher matcher = THREAD_ID.matcher(url);
		matcher.find();
		FinalDb db = FinalDb.create(this, "store.db", false);
		// The thread id is the key. If a post with this id is already saved, nothing is written,
		// yet the toast below still reports success.
		if (db.findById(matcher.group(1), FocusPostData.class) == null) {
			FocusPostData post = new FocusPostData();
			post.setTid(matcher.group(1));
			// The page title is used when one has been stored in articleTitle; otherwise the URL
			// stands in as the subject.
			post.setSubject(articleTitle != null ? articleTitle : url);
			// Stored in seconds since the epoch.
			post.setDateline(System.currentTimeMillis() / 1000);
			db.save(post);
		}
		Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first moves back through the WebView's own history; only when there is none does it
		// close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
