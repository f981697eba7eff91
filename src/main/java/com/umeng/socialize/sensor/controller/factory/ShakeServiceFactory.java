/*
 * Builds a fresh DefaultShakeService for the given type on each call, and nothing is cached.
 */
package com.umeng.socialize.sensor.controller.factory;

import com.umeng.socialize.sensor.controller.UMShakeService;

public class ShakeServiceFactory {

    public static UMShakeService getShakeService(String type){
        return new DefaultShakeService(type);
    }
}
