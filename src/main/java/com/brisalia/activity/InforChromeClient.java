/*
 * Handles chrome callbacks of the WebView in AboutPlatformInforActivity, writing the page title
 * into its pageTitle field, load progress into its progressBar, and raising the app-cache quota.
 * JavaScript alert, confirm and prompt calls become AlertDialogs whose listeners each receive the
 * same JsResult. All three callbacks return true, so the page script stays blocked until a
 * listener confirms or cancels that result. It follows the same structure as
 * AboutPlatformChromeClient but wires its own listener classes.
 */
package com.brisalia.activity;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;

class InforChromeClient extends WebChromeClient {
	final AboutPlatformInforActivity activity;

	InforChromeClient(AboutPlatformInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.pageTitle = title;
	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Always requests twice activity.cacheSize regardless of requiredStorage; a cacheSize of
		// 1048576 gives a quota of 2097152.
		quotaUpdater.updateQuota(activity.cacheSize * 2);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(this.activity.activity);
		b.setMessage(message);
		b.setTitle("提示");
		// Back cannot dismiss the alert, so the page resumes only after OK confirms the result.
		b.setCancelable(false);
		b.setPositiveButton(android.R.string.ok, new InforAlertOkListener(this,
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
		// Cancelable, so back closes the dialog through the listener set with setOnCancelListener
		// rather than through either button.
		b.setCancelable(true);
		b.setPositiveButton(android.R.string.ok, new InforConfirmOkListener(
				this, result));
		b.setNegativeButton(android.R.string.cancel,
				new InforConfirmCancelListener(this, result));
		b.setOnCancelListener(new JsCancelListener(this, result));
		b.setOnKeyListener(new JsKeyListener(this, result));
		b.create();
		b.show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity.activity);
		b.setMessage(message);
		final EditText input = new EditText(activity.activity);
		// Skipped on null so the EditText starts empty.
		if (defaultValue != null) {
			input.setText(defaultValue);
		}
		b.setView(input);
		// Not cancelable, so the prompt ends only through its OK or Cancel button.
		b.setCancelable(false);
		b.setPositiveButton(android.R.string.ok, new JsPromptConfirmListener(
				this, input, result));
		b.setNegativeButton(android.R.string.cancel,
				new JsPromptCancelListener(this, result));
		b.create();
		b.show();
		return true;
	}

}
