package com.brisalia.news;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Sizes the cache quota, tracks load progress, and turns JavaScript dialogs into native
 * AlertDialogs.
 */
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
		// Grants twice the configured size, 16 MB with the default 8 MB, whatever requiredStorage
		// asks for.
		quotaUpdater.updateQuota(owner.cacheSize * 2);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(
				owner.activity);
		localBuilder1.setMessage(message);
		localBuilder1.setTitle("提示");
		// Not cancelable, so the only way out is OK, which confirms the JsResult and lets the page
		// continue.
		localBuilder1.setCancelable(false);
		localBuilder1.setPositiveButton(android.R.string.ok,
				new ConfirmClickListener(this, result));
		localBuilder1.create();
		localBuilder1.show();
		// True tells WebView this method handles the dialog and the result.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(
				owner.activity);
		localBuilder2.setMessage(message);
		localBuilder2.setTitle("提示");
		// Cancelable, so back and outside taps go through the cancel and key listeners, which are
		// given the result.
		localBuilder2.setCancelable(true);
		localBuilder2.setPositiveButton(android.R.string.ok,
				new JsConfirmClickListener(this, result));
		localBuilder2.setNegativeButton(android.R.string.cancel,
				new JsCancelClickListener(this, result));
		localBuilder2.setOnCancelListener(new JsCancelListener(this, result));
		localBuilder2.setOnKeyListener(new JsKeyListener(this, result));
		localBuilder2.create();
		localBuilder2.show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		owner.progressBar.setProgress(newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView paramWebView, String paramString1,
			String paramString2, String paramString3,
			JsPromptResult paramJsPromptResult) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				owner.activity);
		localBuilder.setMessage(paramString2);
		EditText localEditText = new EditText(owner.activity);
		// The default text may be null; the field then starts empty.
		if (paramString3 != null)
			localEditText.setText(paramString3);
		localBuilder.setView(localEditText);
		// Not cancelable, so the prompt result is always settled by OK or Cancel.
		localBuilder.setCancelable(false);
		localBuilder.setPositiveButton(android.R.string.ok,
				new JsPromptConfirmListener(this, localEditText,
						paramJsPromptResult));
		localBuilder.setNegativeButton(android.R.string.cancel,
				new JsPromptCancelListener(this, paramJsPromptResult));
		localBuilder.create();
		localBuilder.show();
		return true;
	}

	final ForumFragment owner;
}
