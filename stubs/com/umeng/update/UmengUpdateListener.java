/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener: told the status of an update check
 * (0 an update, 1 none).
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
