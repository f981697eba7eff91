package com.brisalia.activity;

import android.view.animation.Animation;

/**
 * Ends the splash: when its timer animation ends, the main screen is started.
 */
class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The splash lasts as long as the animation; the main screen starts only once it ends.
		activity.goToMain();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
