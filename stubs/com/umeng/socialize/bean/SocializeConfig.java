/* Stand-in for the Umeng social SDK's share configuration: the registry of share listeners. */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells every registered listener of the given kind that a share ended with the code. */
    public void fireAllListenersOnComplete(Class<?> kind, h platform, int code, ShareEntity entity) {
        for (SocializeListeners.SnsPostListener listener : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
            if (kind.isInstance(listener)) {
                listener.onComplete(platform, code, entity);
            }
        }
    }
}
