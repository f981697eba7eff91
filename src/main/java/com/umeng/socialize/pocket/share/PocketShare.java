/*
 * Shares a link to an external read-later app by passing an ACTION_SEND intent to that app's
 * activity; there is no authorization step. directShare records the selected platform, registers
 * the listener on the inherited shareConfig and calls shareTo only when the app's package is
 * installed, otherwise it shows a toast. shareTo fills shareText from the share entity, requires
 * it to start with "http:" or "https:", looks for a matching activity among those that handle
 * ACTION_SEND, starts it and then sends an analytics report. The context, shareText, shareEntity,
 * shareConfig and platformEntry fields are inherited state that these methods share.
 */
package com.umeng.socialize.pocket.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.PlatformEntry;
import com.umeng.socialize.bean.ShareData;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareState;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.SsoHandler;
import com.umeng.socialize.utils.AnalyticsUtils;
import com.umeng.socialize.utils.AppUtils;
import com.umeng.socialize.utils.Logger;

import java.util.List;

public class PocketShare extends SsoHandler {

	private static final String TAG = PocketShare.class.getSimpleName();
	/**
	 * Matched as a lowercase substring against activity package names and class names when
	 * resolving the send target.
	 */
	private static final String PACKAGE_NAME = "com.ideashower.readitlater.pro";

	public PocketShare(Context context) {
		this.context = context;
	}

	@Override
	protected PlatformEntry createNewPlatform() {
		String platformCNName = ResourceHelper.getString(context,
				"pocket_showword");
		int platformIcon = ResourceHelper.getResourceId(context,
				ResourceHelper.ResourceType.DRAWABLE, "umeng_socialize_pocket");
		this.platformEntry = new PlatformEntry("pocket",
				platformCNName, platformIcon);
		this.platformEntry.grayIcon = ResourceHelper.getResourceId(context,
				ResourceHelper.ResourceType.DRAWABLE, "umeng_socialize_pocket_gray");
		// The listener gets this handler, so a click on the platform entry can route back to this
		// share logic.
		this.platformEntry.clickListener = new PocketShareListener(this);
		return platformEntry;
	}

	@Override
	public int getRequstCode() {
		return 10096;
	}

	@Override
	public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
		// pocket 不需要授权

	}

	@Override
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// pocket 不需要授权

	}

	@Override
	protected void directShare(PlatformEntry platform, ShareData content,
			final SocializeListeners.SnsPostListener listener) {
		ShareState.setSelectedPlatfrom(SharePlatform.POCKET);
		shareConfig.registerListener(listener);

		// With no client installed, only a toast is shown; this method does not notify the
		// registered listener.
		if (isClientInstalled()) {
			shareTo();
		} else {
			String toastText = ResourceHelper.getString(context,
					"pocket_no_client");
			Toast.makeText(context, toastText, Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public boolean isClientInstalled() {
		return AppUtils.isAppInstalled(PACKAGE_NAME, context);
	}

	@Override
	public boolean shareTo() {
		loadShareContent();
		// The text must start with a scheme prefix, so text such as a bare domain, or an empty
		// string, is rejected before any intent is built.
		if (!hasShareUrl()) {
			String toastText = ResourceHelper.getString(context,
					"pocket_content");
			Toast.makeText(context, toastText, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("*/*");

		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(
				intent, 0);
		boolean isCanShared = false;
		if (!resInfo.isEmpty()) {
			// The first activity whose package or class name contains the package string wins. The
			// text extra and the explicit package are set only on that match.
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().contains(PACKAGE_NAME)
						|| info.activityInfo.name.toLowerCase().contains(PACKAGE_NAME)) {
					intent.putExtra(Intent.EXTRA_TEXT, shareText);
					intent.setPackage(info.activityInfo.packageName);
					isCanShared = true;
					break;
				}
			}
			// Activities were found but none belong to the target app, so the method returns false
			// without a toast.
			if (!isCanShared) {
				return false;
			}
			// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that
			// is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
			// The report is sent once the activity starts, before it is known whether the user
			// completes the save.
			sendReport(true);
			return true;
		} else {
			Logger.w(TAG, "don't scan package name...");
			return false;
		}
	}

	private boolean hasShareUrl() {
		if (TextUtils.isEmpty(shareText)
				|| (!shareText.startsWith("http:") && !shareText
						.startsWith("https:"))) {
			return false;
		}
		return true;
	}

	private void loadShareContent() {
		UMediaObject media = shareEntity.getMedia();
		// Text from SimpleShareContent media takes precedence over the entity's own share content.
		if (media instanceof SimpleShareContent) {
			SimpleShareContent mediaObject = (SimpleShareContent) media;
			shareText = mediaObject.getShareContent();
		} else {
			shareText = shareEntity.getShareContent();
		}
	}

	@Override
	protected void sendReport(boolean success) {
		AnalyticsUtils.sendAnalytic(
				context,
				shareEntity.descriptor,
				shareText, null,
				SharePlatform.POCKET.toString());
	}

}
