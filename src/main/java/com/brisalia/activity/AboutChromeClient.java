/*
 * Browser-chrome callbacks for the WebView of AboutActivity. It stores the page title, sends load
 * progress to the activity's progress bar and raises the app cache quota. It also replaces the
 * page's JavaScript alert, confirm and prompt boxes with native AlertDialogs. Each dialog hands
 * its JsResult to a small listener class that confirms or cancels it, and that is what lets the
 * waiting script go on.
 */
package com.brisalia.activity;

import android.app.AlertDialog.Builder;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage.QuotaUpdater;
import android.webkit.WebView;
import android.widget.EditText;

class AboutChromeClient extends WebChromeClient {
	final AboutActivity activity;

	AboutChromeClient(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Stores the page title.
		activity.pageTitle = title;
	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			QuotaUpdater quotaUpdater) {
		// Grants twice the activity's cacheSize whatever requiredStorage and quota say; a
		// cacheSize of 8 MB gives a new quota of 16 MB.
		quotaUpdater.updateQuota(activity.cacheSize * 2);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		Builder builder = new Builder(activity.activity);
		builder.setMessage(message);
		builder.setTitle("提示");
		// Not cancelable, so back does not close it and OK, which confirms, is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new AboutJsAlertOkListener(this, result));
		builder.create();
		builder.show();
		// Returning true tells the WebView that this client shows the dialog, so the page waits
		// until a listener settles the result.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		Builder builder = new Builder(activity.activity);
		builder.setMessage(message);
		builder.setTitle("提示");
		// Cancelable, so back cancels the dialog and the cancel listener makes the page's
		// confirm() return false, just as the Cancel button does.
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok,
				new AboutJsConfirmOkListener(this, result));
		builder.setNegativeButton(android.R.string.cancel,
				new AboutJsConfirmNegativeListener(this, result));
		builder.setOnCancelListener(new AboutJsConfirmDismissListener(this,
				result));
		builder.setOnKeyListener(new AboutJsConfirmKeyListener(this, result));
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
		Builder builder = new Builder(activity.activity);
		builder.setMessage(message);
		final EditText input = new EditText(activity.activity);
		// On a null defaultValue setText is skipped and the box starts empty.
		if (defaultValue != null) {
			input.setText(defaultValue);
		}
		builder.setView(input);
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new AboutJsPromptOkListener(this, input, result));
		builder.setNegativeButton(android.R.string.cancel,
				new AboutJsPromptCancelListener(this, result));
		builder.create();
		builder.show();
		return true;
	}
}
