package com.brisalia.application;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a long toast from a thread that has no Looper of its own; the Looper ends once the toast
 * is gone.
 */
class ToastRunnable implements Runnable, View.OnAttachStateChangeListener {
	final ToastHelper owner ;
	final Context context;
	final String message;
	
	ToastRunnable(ToastHelper owner,Context context,String message){
		this.owner = owner;
		this.context = context;
		this.message = message;
	}
	
	@Override
	public void run() {
		// Toast needs a Looper on the calling thread; loop() returns when the toast's view leaves
		// the window, and the thread ends.
		Looper.prepare();
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.getView().addOnAttachStateChangeListener(this);
		toast.show();
		Looper.loop();
	}

	@Override
	public void onViewAttachedToWindow(View view) {
	}

	@Override
	public void onViewDetachedFromWindow(View view) {
		Looper.myLooper().quit();
	}
	
}
