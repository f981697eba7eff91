/* Stand-in for the Umeng social SDK's log helper LogUtil: writes to the Android log. */
package com.umeng.socialize.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
