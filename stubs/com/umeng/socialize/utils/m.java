/* Stand-in for the Umeng social SDK's share analytics, under the obfuscated name the Yixin code uses; nothing is sent. */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.media.UMediaObject;

public class m {
    public static void sendAnalytic(Context context, String descriptor, String content, UMediaObject media, String platform) {
    }
}
