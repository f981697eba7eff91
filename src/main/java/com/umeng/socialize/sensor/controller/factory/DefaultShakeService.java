package com.umeng.socialize.sensor.controller.factory;

import com.umeng.socialize.sensor.controller.UMShakeService;

/**
 * The default shake-to-share service, for the kind of share given by its type.
 */
class DefaultShakeService implements UMShakeService {
	final String type;

	/**
	 * The only state is the share type.
	 */
	DefaultShakeService(String type) {
		this.type = type;
	}
}
