/*
 * Stand-in for the Umeng social SDK's share state, under the obfuscated name the Yixin code uses:
 * the selected platform and the one share configuration with its listeners.
 */
package com.umeng.socialize.bean;

public class m {
    private static h selectedPlatform;
    private static final SocializeConfig config = new SocializeConfig();

    public static h getSelectedPlatfrom() {
        return selectedPlatform;
    }

    public static SocializeConfig getSocializeConfig() {
        return config;
    }
}
