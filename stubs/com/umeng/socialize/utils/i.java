/* Stand-in for the Umeng social SDK's log helper i: writes to the Android log. */
package com.umeng.socialize.utils;

import android.util.Log;

public class i {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
