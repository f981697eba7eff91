package com.umeng.socialize.sensor.controller;

/**
 * The shake-to-share service that ShakeServiceFactory hands out.
 */
public interface UMShakeService {
}
