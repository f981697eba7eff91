/*
 * Turns responses from the Yixin client into share results. Requests go only to the i.d call. For
 * type 1 responses, the result code becomes an errCode, which goes to every SnsPostListener with
 * the currently selected platform and the shared entity. Successful shares also go to
 * sendAnalytic, using state kept on the owning share handler.
 */
package com.umeng.socialize.yixin.callback;

import a.a.b.a.e;
import a.a.b.a.f;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.i;

class YixinEventHandler implements e {

	/**
	 * Supplies the context, content, media and toTimeline flag used when a successful share is
	 * sent to sendAnalytic.
	 */
	final YixinShareHandler shareHandler;

	YixinEventHandler(YixinShareHandler yixinShareHandler) {
		shareHandler = yixinShareHandler;
	}

	@Override
	public void onReq(a.a.b.a.a_2 req) {
		i.d("", "### 易信请求");
	}

	@Override
	public void onResp(a.a.b.a.b_2 resp) {
		// Only type 1 responses are handled. Any other type is ignored.
		switch (resp.getType()) {
		case 1:
			f.b_2 shareResp = (f.b_2) resp;
			h _platform = m.getSelectedPlatfrom();
			// Starting at 0 means an unrecognised result code reaches listeners as 0, not as its
			// raw value.
			int errCode = 0;
			switch (shareResp.a) {
			case 0:
				// a successful share is reported to listeners as 200
				errCode = 200;
				i.d(YixinShareHandler.TAG, "### 易信分享成功.");
				break;
			case -4:
				errCode = -4;
				i.d(YixinShareHandler.TAG, "### 易信发送被拒绝");
				break;
			case -1:
				errCode = -1;
				break;
			case -3:
				errCode = -3;
				break;
			case -2:
				errCode = -2;
				i.d(YixinShareHandler.TAG, "### 易信分享取消");
				break;
			default:
				i.d(YixinShareHandler.TAG, "### 微信发送 -- 未知错误.");
				break;
			}
			i.d(YixinShareHandler.TAG, "### yixin done : " + errCode);
			m.getSocializeConfig().fireAllListenersOnComplete(SocializeListeners.SnsPostListener.class, _platform, errCode, YixinShareHandler.entity);
			// Listeners hear every outcome, but only a 200 is sent to sendAnalytic. toTimeline
			// picks "yxtimeline" and otherwise "yxsession".
			if (errCode == 200) {
				com.umeng.socialize.utils.m.sendAnalytic(shareHandler.context, YixinShareHandler.entity.c, shareHandler.content, shareHandler.media,
						shareHandler.toTimeline ? "yxtimeline" : "yxsession");
			}
			break;
		default:
			break;
		}
	}
}
