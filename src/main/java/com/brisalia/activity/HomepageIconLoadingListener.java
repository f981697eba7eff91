package com.brisalia.activity;

import android.view.View;
import android.widget.ImageView;

import com.example.ltest.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The platform's icon in its home page header; the default icon stays when it can't be loaded.
 */
class HomepageIconLoadingListener extends SimpleImageLoadingListener {
	final HomepageDetailHandler handler;

	HomepageIconLoadingListener(HomepageDetailHandler handler) {
		this.handler = handler;
	}

	/**
	 * Only failure is handled here: the view must be an ImageView, and it gets the default icon
	 * back.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setImageResource(R.drawable.my_photo);
	}
}
