/* Stand-in for the Umeng social SDK's AppUtils: whether an app is installed, asked of the PackageManager. */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
