package com.umeng.socialize.yixin.callback;

import a.a.b.a.e;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.media.UMediaObject;

/**
 * A share to Yixin: what is shared and where to, whose response YixinEventHandler hands on to the
 * share listeners.
 */
public class YixinShareHandler {
	static final String TAG = YixinShareHandler.class.getSimpleName();
	static ShareEntity entity;

	final Context context;
	final String content;
	final UMediaObject media;
	final boolean toTimeline;

	public YixinShareHandler(Context context, ShareEntity shareEntity, boolean toTimeline) {
		this.context = context;
		// entity is static, so each new handler replaces the entity seen through every handler;
		// the most recently constructed share wins.
		entity = shareEntity;
		this.content = shareEntity.getShareContent();
		this.media = shareEntity.getMedia();
		this.toTimeline = toTimeline;
	}

	/** What the Yixin app's answers go to. */
	public e getEventHandler() {
		// Each call wraps this share in a new YixinEventHandler.
		return new YixinEventHandler(this);
	}
}
