/* Stand-in for the Umeng social SDK's share platforms (no registry serves the SDK). */
package com.umeng.socialize.bean;

public enum SharePlatform {
    POCKET
}
