package com.brisalia.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The app: sets up Universal Image Loader once, before any screen shows a picture. */
public class BrisaliaApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before any displayImage call, which fails on an uninitialised loader;
		// Application.onCreate runs before every activity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
