/* Stand-in for the Umeng social SDK's platform type, under the obfuscated name the Yixin code uses. */
package com.umeng.socialize.bean;

public enum h {
    YIXIN
}
