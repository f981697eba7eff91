/*
 * Each callback reads ScreenShotHelper.listener at call time, so the most recently set listener
 * receives it, and the event is dropped when none is set. onActionComplete forwards nothing,
 * unlike onStart, onComplete and onButtonClick.
 */
package com.umeng.socialize.sensor.strategy;

import android.hardware.SensorEvent;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.sensor.UMSensor;
import com.umeng.socialize.utils.LogUtil;

/**
 * 将传感器回调转发给ScreenShotHelper中设置的监听器
 */
class StrategySensorListener implements UMSensor.OnSensorListener {

    @Override
    public void onActionComplete(SensorEvent event) {
        // do nothing
    }

    @Override
    public void onStart() {
        if (ScreenShotHelper.listener != null) {
            ScreenShotHelper.listener.onStart();
        }
    }

    @Override
    public void onComplete(SharePlatform platform, int eCode,
            ShareEntity entity) {
        // The log line is written only when a listener exists, so completions with no listener
        // leave no trace.
        if (ScreenShotHelper.listener != null) {
            LogUtil.d("", "#### 分享策略  onComplete");
            ScreenShotHelper.listener.onComplete(platform, eCode, entity);
        }
    }

    @Override
    public void onButtonClick(UMSensor.ButtonType buttonId) {
        if (ScreenShotHelper.listener != null) {
            ScreenShotHelper.listener.onButtonClick(buttonId);
        }
    }
}
