/*
 * Shows the WebView's JavaScript alert, confirm and prompt as native AlertDialogs on
 * ForumDetailActivity, and records each page title in savedTitle. Every handler returns true,
 * which tells the WebView the app will answer the JsResult itself. Each button, cancel and key
 * listener built here calls confirm or cancel on that result so the page's script can resume.
 */
package com.brisalia.activity;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

class ForumDetailChromeClient extends WebChromeClient {

	final ForumDetailActivity activity;

	ForumDetailChromeClient(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.savedTitle = title;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// 构建一个Builder来显示网页中的对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle("提示");
		// Not cancelable, so OK is the only way out, and it always confirms.
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new JsAlertOkListener(this, result));
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle("提示");
		// Cancelable, so the back key can close it without a button.
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok,
				new JsConfirmOkListener(this, result));
		builder.setNegativeButton(android.R.string.cancel,
				new JsConfirmCancelListener(this, result));
		// A cancel without a button still answers the page, with the same cancel the Cancel button
		// gives.
		builder.setOnCancelListener(new JsConfirmDismissListener(this, result));
		// Back is also caught here and cancels the result; the listener returns false, so the
		// dialog still gets the key.
		builder.setOnKeyListener(new JsConfirmKeyListener(this, result));
		builder.create();
		builder.show();
		return true;
	}

	/**
	 * 对应js里面的prompt方法
	 * 
	 * @param view
	 *            网页的view
	 * @param url
	 *            url地址
	 * @param message
	 *            网页传过来的文字信息
	 * @param defaultValue
	 *            默认文字信息
	 * @param result
	 *            jsPromptResult 用户选择之后要传回给网页的接口
	 * @return
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		final EditText et = new EditText(activity);
		// The script's default text prefills the field; with null the field stays empty.
		if (defaultValue != null) {
			et.setText(defaultValue);
		}
		builder.setView(et);
		// Not cancelable: the page gets an answer only through OK, which returns the typed text,
		// or through Cancel.
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new JsPromptOkListener(this, et, result));
		builder.setNegativeButton(android.R.string.cancel,
				new JsPromptCancelListener2(this, result));
		builder.create();
		builder.show();
		return true;
	}
}
