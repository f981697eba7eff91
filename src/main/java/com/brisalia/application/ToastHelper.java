package com.brisalia.application;

import android.content.Context;

/** Shows a long toast from any thread, on a worker thread of its own. */
public class ToastHelper {
	public void showToast(Context context, String message) {
		// Starts a new thread on every call, even when called from the main thread.
		new Thread(new ToastRunnable(this, context, message)).start();
	}
}
