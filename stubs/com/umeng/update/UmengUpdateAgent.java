/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent. There is no update server to ask, so an
 * update check reports status 1, no update, to its listener.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

    /**
     * Shows nothing; Umeng's opens an update dialog.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
