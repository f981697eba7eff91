/* Stand-in for the Umeng social SDK's sensor types: the listener of a shake-to-share and its buttons. */
package com.umeng.socialize.sensor;

import android.hardware.SensorEvent;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;

public class UMSensor {
    public enum ButtonType {
        SHARE, CANCEL
    }

    public interface OnSensorListener {
        void onActionComplete(SensorEvent event);

        void onStart();

        void onComplete(SharePlatform platform, int eCode, ShareEntity entity);

        void onButtonClick(ButtonType button);
    }
}
