package com.umeng.socialize.sensor.strategy;

import android.app.Activity;

import com.umeng.socialize.sensor.UMSensor;

/**
 * A shake strategy: what happens on an activity when a shake is complete.
 */
public abstract class BaseShakeService {
	protected Activity activity;
	/**
	 * The constructor does not set this, so it stays null until assigned.
	 */
	protected UMSensor.OnSensorListener listener;

	public BaseShakeService(Activity activity) {
		this.activity = activity;
	}

	public abstract void shakeComplete();
}
