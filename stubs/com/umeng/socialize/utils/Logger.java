/* Stand-in for the Umeng social SDK's log helper Logger: writes to the Android log. */
package com.umeng.socialize.utils;

import android.util.Log;

public class Logger {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
