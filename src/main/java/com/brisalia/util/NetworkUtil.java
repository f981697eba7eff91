/*
 * Asks the connectivity service for the active network and reports true only for a connected
 * network of the Wi-Fi type.
 */
package com.brisalia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state. */
public class NetworkUtil {
    /** Whether the active network is a connected Wi-Fi. */
    public static boolean isWIFICon(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which makes the result false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
