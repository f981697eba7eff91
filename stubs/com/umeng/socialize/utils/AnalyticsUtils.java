/* Stand-in for the Umeng social SDK's share analytics: an analytics service, so nothing is sent. */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.media.UMediaObject;

public class AnalyticsUtils {
    public static void sendAnalytic(Context context, String descriptor, String content, UMediaObject media, String platform) {
    }
}
