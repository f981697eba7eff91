/* Stand-in for the Umeng social SDK's plain share content: a text. */
package com.umeng.socialize.media;

public class SimpleShareContent implements UMediaObject {
    private final String shareContent;

    public SimpleShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }
}
