/*
 * Base dialog that uses a fixed theme unless one is given, sends volume keys to the music stream,
 * and on creation hides the soft keyboard and resizes the window for it. Each subclass must supply
 * its own click handling.
 */
package com.brisalia.views;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.example.ltest.R;

public abstract class BaseDialog extends Dialog implements OnClickListener {
	public BaseDialog(Context context) {
		this(context, R.style.dialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public abstract void onClick(View v);
}
