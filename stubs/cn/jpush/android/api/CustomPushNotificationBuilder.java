/*
 * Stand-in for the JPush push SDK's CustomPushNotificationBuilder: holds the icons it is given.
 * There is no push service here, so no notification is built from it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public int statusBarDrawable;
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId,
            int textViewId) {
    }
}
