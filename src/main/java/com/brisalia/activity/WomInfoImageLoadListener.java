/*
 * Image-loading callbacks for WomInforActivity's photo. The loading bar is visible while the
 * download runs and is hidden when it completes or fails.
 */
package com.brisalia.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WomInfoImageLoadListener implements ImageLoadingListener {
	final WomInforActivity activity;

	WomInfoImageLoadListener(WomInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String uri, View imageView) {
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String uri, View imageView,
			FailReason failReason) {
		activity.loadingBar.setVisibility(View.GONE);
		// On failure the photo view falls back to the activity's userIcon bitmap, whatever the
		// FailReason.
		activity.photoView.setImageBitmap(activity.userIcon);
	}

	@Override
	public void onLoadingComplete(String uri, View imageView,
			Bitmap loadedImage) {
		activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String uri, View imageView) {
	}

}
