/*
 * Shows a forum web page in a pull-to-refresh WebView and reports page start and end through
 * MobclickAgent. onAttach stores the activity before onCreateView calls initViews, which finds the
 * views, sets zoom and layout, and then calls setupWebView. setupWebView installs caching,
 * JavaScript and two client classes that read activity, progressBar and cacheSize from this
 * fragment. Pulling down runs RefreshPageTask, which waits off the UI thread and then reloads the
 * page.
 */
package com.brisalia.news;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.brisalia.activity.ForumInforsActivity;
import com.brisalia.util.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

public class ForumFragment extends Fragment implements OnItemClickListener {
	Activity activity;
	private PullToRefreshWebView refreshWebView;
	private WebView webView;
	private View rootView;
	private View loadingView;

	public WebView getmWebView() {
		return webView;
	}

	public ForumFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_forum, container, false);
		// Any exception from view setup is only printed, so a partly set up layout is still
		// returned.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	ProgressBar progressBar;

	public void initViews() {
		// progressBar is assigned before the clients are installed because both clients update it
		// as soon as loading starts.
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progressbar_novel);
		refreshWebView = (PullToRefreshWebView) rootView
				.findViewById(R.id.webview_forum);
		refreshWebView.setOnRefreshListener(new PullRefreshListener3(this));

		webView = refreshWebView.getRefreshableView();
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Runs before loadUrl so that caching, JavaScript and the clients apply to the first load.
		setupWebView();
		webView.loadUrl("http://www.p2peye.com/forum.php");

		loadingView = rootView.findViewById(R.id.pb_loading_forum);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ActivityLauncher.startActivity(activity, ForumInforsActivity.class);
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("ForumFragment");
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("ForumFragment");
		super.onPause();
	}

	// 设置WebView属性
	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);

		// 8 * 1024 * 1024 = 8388608 bytes; the value is kept in cacheSize because
		// ForumChromeClient doubles it when the quota is reached.
		cacheSize = 8 * 1024 * 1024;
		webSettings.setAppCacheMaxSize(cacheSize);
		// getDir with mode 0 (MODE_PRIVATE) returns an app-private directory and creates it if
		// needed; activity must already be set by onAttach.
		webSettings.setAppCachePath(activity.getDir("cache", 0).getPath());
		webSettings.setAllowFileAccess(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new ForumWebViewClient(this));

		webView.setWebChromeClient(new ForumChromeClient(this));
	}

	int cacheSize;

	// Reloads the forum page after a one-second pause, then ends the pull-to-refresh.
	class RefreshPageTask extends
			AsyncTask<PullToRefreshBase<WebView>, Void, PullToRefreshBase<WebView>> {

		@Override
		protected PullToRefreshBase<WebView> doInBackground(
				PullToRefreshBase<WebView>... refreshViews) {
			return refreshPage(refreshViews);
		}

		@Override
		protected void onPostExecute(PullToRefreshBase<WebView> result) {
			finishRefresh(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background step, so the loading view shows at once.
			loadingView.setVisibility(View.VISIBLE);
		}

		/**
		 * Runs on a worker thread and keeps the loading view up for one second; an interrupt only
		 * shortens the wait. The caller must pass at least one view, as PullRefreshListener3 does.
		 */
		protected PullToRefreshBase<WebView> refreshPage(
				PullToRefreshBase<WebView>... refreshViews) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}

			return refreshViews[0];
		}

		/**
		 * Runs on the UI thread: hides the loading view, reloads the page, then calls
		 * onRefreshComplete so the pull header resets.
		 */
		protected void finishRefresh(PullToRefreshBase<WebView> result) {
			loadingView.setVisibility(View.GONE);
			webView.loadUrl("http://www.p2peye.com/forum.php");
			result.onRefreshComplete();
		}
	}
}
