/* Stand-in for the Umeng social SDK's share-board entry of a custom platform. */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

public class PlatformEntry {
    /** Told when the platform's entry on the share board is tapped. */
    public interface OnCustomPlatformClickListener {
        void onClick(PlatformEntry platform, ShareData data, SocializeListeners.SnsPostListener listener);
    }

    public final String keyword;
    public final String showWord;
    public final int icon;
    public int grayIcon;
    public OnCustomPlatformClickListener clickListener;

    public PlatformEntry(String keyword, String showWord, int icon) {
        this.keyword = keyword;
        this.showWord = showWord;
        this.icon = icon;
    }
}
