package com.brisalia.application;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a long toast from a thread that has no Looper of its own.
 */
class ToastRunnable implements Runnable {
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
		// Toast needs a Looper on the calling thread; loop() never returns, so the thread stays in
		// use after the toast.
		Looper.prepare();
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		Looper.loop();
	}
	
}
