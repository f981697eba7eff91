/*
 * Shows the profile avatar for MineFragment. It puts the loaded bitmap into the fragment's
 * avatarView on success, and the fallback bitmap it was built with on failure or cancel.
 */
package com.brisalia.news;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
	final MineFragment fragment;
	final Bitmap defaultBitmap;

	AvatarLoadingListener(MineFragment fragment, Bitmap defaultBitmap) {
		this.fragment = fragment;
		this.defaultBitmap = defaultBitmap;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// 开始加载的时候
	}

	// 加载图片失败得回调
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure and cancel both show the default bitmap decoded in loadAvatar, so the view never
		// stays empty after a failed request.
		fragment.avatarView.setImageBitmap(defaultBitmap);
	}

	// 加载图片完成得回调
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.avatarView.setImageBitmap(loadedImage);
	}

	// 加载图片取消的回调
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		fragment.avatarView.setImageBitmap(defaultBitmap);
	}
}
