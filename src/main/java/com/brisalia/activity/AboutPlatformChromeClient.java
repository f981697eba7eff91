/*
 * Answers a WebView's chrome callbacks for AboutPlatformActivity, writing page titles into its
 * pageTitle field and load progress into its progressBar. JavaScript alert, confirm and prompt
 * calls are turned into AlertDialogs whose listener objects all hold the same JsResult, and the
 * button or cancel path taken calls confirm or cancel on it. All three dialog callbacks return
 * true, so the page script stays blocked until one of those listeners answers the result.
 */
package com.brisalia.activity;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;

class AboutPlatformChromeClient extends WebChromeClient {
	final AboutPlatformActivity activity;

	AboutPlatformChromeClient(AboutPlatformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Only stored on the activity, so whatever reads pageTitle sees the title of the latest
		// page.
		activity.pageTitle = title;
	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// The new quota is always twice activity.cacheSize, whatever requiredStorage or quota say;
		// with cacheSize 4194304 each call asks for 8388608.
		quotaUpdater.updateQuota(activity.cacheSize * 2);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(this.activity.activity);
		b.setMessage(message);
		b.setTitle("提示");
		// Not cancelable, so back cannot close the alert; OK, which confirms the result, is the
		// only exit.
		b.setCancelable(false);
		b.setPositiveButton(android.R.string.ok, new AlertOkListener(this,
				result));
		b.create();
		b.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {

		AlertDialog.Builder b = new AlertDialog.Builder(activity.activity);
		b.setMessage(message);
		b.setTitle("提示");
		// Cancelable, so back closes the dialog through the cancel listener, which cancels the
		// result instead of leaving it unanswered.
		b.setCancelable(true);
		b.setPositiveButton(android.R.string.ok, new ConfirmOkListener(this,
				result));
		b.setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(
				this, result));
		b.setOnCancelListener(new ConfirmDismissListener(this, result));
		b.setOnKeyListener(new ConfirmKeyListener(this, result));
		b.create();
		b.show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView progress, from 0 to 100, is passed to the bar unchanged.
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity.activity);
		b.setMessage(message);
		final EditText input = new EditText(activity.activity);
		// A null defaultValue leaves the field empty instead of passing null to setText.
		if (defaultValue != null) {
			input.setText(defaultValue);
		}
		b.setView(input);
		b.setCancelable(false);
		b.setPositiveButton(android.R.string.ok, new PromptOkListener(this,
				input, result));
		b.setNegativeButton(android.R.string.cancel, new PromptCancelListener(
				this, result));
		b.create();
		b.show();
		return true;
	}

}
