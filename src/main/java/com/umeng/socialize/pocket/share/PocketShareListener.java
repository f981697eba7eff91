/*
 * Forwards a share-board click on this custom platform entry, with its share data and post
 * listener, to the owning PocketShare's directShare.
 */
package com.umeng.socialize.pocket.share;

import com.umeng.socialize.bean.PlatformEntry;
import com.umeng.socialize.bean.ShareData;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * A tap on Pocket in the share board shares straight away.
 */
class PocketShareListener implements PlatformEntry.OnCustomPlatformClickListener {
	final PocketShare owner;

	PocketShareListener(PocketShare owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(PlatformEntry platform, ShareData data, SocializeListeners.SnsPostListener listener) {
		owner.directShare(platform, data, listener);
	}
}
