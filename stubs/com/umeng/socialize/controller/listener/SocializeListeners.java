/* Stand-in for the Umeng social SDK's listener types. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.h;

public class SocializeListeners {
    /** Told the result of an authorization. */
    public interface UMAuthListener {
    }

    /** Told how a share ended: 200 on success. */
    public interface SnsPostListener {
        void onComplete(h platform, int eCode, ShareEntity entity);
    }
}
