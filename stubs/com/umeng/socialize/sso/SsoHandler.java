/*
 * Stand-in for the Umeng social SDK's SsoHandler: the base of a share platform, holding what is
 * shared and the share configuration whose listeners hear of the result.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.PlatformEntry;
import com.umeng.socialize.bean.ShareData;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;

public abstract class SsoHandler {
    protected Context context;
    protected PlatformEntry platformEntry;
    protected SocializeConfig shareConfig = m.getSocializeConfig();
    protected ShareEntity shareEntity;
    protected String shareText;

    protected abstract PlatformEntry createNewPlatform();

    public abstract int getRequstCode();

    public abstract void authorize(Activity activity, SocializeListeners.UMAuthListener listener);

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);

    protected abstract void directShare(PlatformEntry platform, ShareData content, SocializeListeners.SnsPostListener listener);

    public abstract boolean isClientInstalled();

    public abstract boolean shareTo();

    protected abstract void sendReport(boolean success);
}
