/* Stand-in for the Umeng social SDK's share state: the platform the user picked. */
package com.umeng.socialize.bean;

public class ShareState {
    private static SharePlatform selectedPlatform;

    public static void setSelectedPlatfrom(SharePlatform platform) {
        selectedPlatform = platform;
    }
}
