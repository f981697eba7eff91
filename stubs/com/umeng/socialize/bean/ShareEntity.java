/*
 * Stand-in for the Umeng social SDK's share entity: what is shared, its media and its
 * descriptor (named c where the SDK's obfuscated classes read it).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class ShareEntity {
    public final String descriptor;
    public final String c;
    private final String shareContent;
    private final UMediaObject media;

    public ShareEntity(String descriptor, String shareContent, UMediaObject media) {
        this.descriptor = descriptor;
        this.c = descriptor;
        this.shareContent = shareContent;
        this.media = media;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMediaObject getMedia() {
        return media;
    }
}
