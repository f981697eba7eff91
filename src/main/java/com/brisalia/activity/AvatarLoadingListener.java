/*
 * Puts the result of an image load into the personal info screen's avatar view. A successful load
 * shows the downloaded bitmap. A failed or cancelled load shows the bitmap given at construction.
 */
package com.brisalia.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
	private final PersonalInforActivity personalInforActivity;
	/**
	 * This fallback is shown only on failure or cancel. onLoadingStarted does nothing, so the view
	 * keeps its current image while the load runs.
	 */
	private Bitmap bitmap;
	
	AvatarLoadingListener(PersonalInforActivity personalInforActivity, Bitmap bitmap) {
		this.personalInforActivity = personalInforActivity;
		this.bitmap = bitmap;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		this.personalInforActivity.avatarView.setImageBitmap(bitmap);
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		this.personalInforActivity.avatarView.setImageBitmap(loadedImage);
		
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		this.personalInforActivity.avatarView.setImageBitmap(bitmap);
	}
}
