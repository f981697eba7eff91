/*
 * Handles browser-chrome callbacks for the forum WebView, reading the activity, the progress bar
 * and the cache size from the owning ForumFragment. JavaScript alert, confirm and prompt calls are
 * shown as native dialogs whose listeners receive the JsResult. Each of these handlers returns
 * true, which tells the WebView that the dialog is handled here.
 */
package com.brisalia.news;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;

class ForumChromeClient extends WebChromeClient {

	ForumChromeClient(ForumFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Grants double the configured size whatever requiredStorage is, so the 8 MiB set by
		// ForumFragment becomes a 16 MiB quota.
		quotaUpdater.updateQuota(owner.cacheSize * 2);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.activity);
		builder.setMessage(message);
		builder.setTitle("提示");
		// Not cancelable, so the dialog closes only through OK, which confirms the result.
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new ConfirmClickListener(this, result));
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.activity);
		builder.setMessage(message);
		builder.setTitle("提示");
		// Cancelable, so a back-key dismissal reaches the cancel and key listeners instead of the
		// buttons.
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok,
				new JsConfirmClickListener(this, result));
		builder.setNegativeButton(android.R.string.cancel,
				new JsCancelClickListener(this, result));
		builder.setOnCancelListener(new JsCancelListener(this, result));
		builder.setOnKeyListener(new JsKeyListener(this, result));
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.progressBar.setProgress(newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url,
			String message, String defaultValue,
			JsPromptResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.activity);
		builder.setMessage(message);
		// The field is prefilled only when the page gives a default, and the OK listener receives
		// it so it can read the typed text.
		EditText input = new EditText(owner.activity);
		if (defaultValue != null)
			input.setText(defaultValue);
		builder.setView(input);
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new JsPromptConfirmListener(this, input,
						result));
		builder.setNegativeButton(android.R.string.cancel,
				new JsPromptCancelListener(this, result));
		builder.create();
		builder.show();
		return true;
	}

	final ForumFragment owner;
}
