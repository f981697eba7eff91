/* Stand-in for the Umeng social SDK's share data, handed to a platform's click listener. */
package com.umeng.socialize.bean;

public class ShareData {
}
