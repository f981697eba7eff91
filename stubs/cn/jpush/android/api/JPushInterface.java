/*
 * Stand-in for the JPush push SDK's JPushInterface: there is no push service here, so the
 * notification builders are accepted and never used.
 */
package cn.jpush.android.api;

public class JPushInterface {
    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
    }

    public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder builder) {
    }
}
