package com.umeng.socialize.sensor.shake;

/**
 * What a shake shares: a screenshot.
 */
public enum ShakeMsgType {
	/**
	 * This is the only kind, so code that switches on it has one case.
	 */
	SCRSHOT
}
