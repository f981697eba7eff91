/*
 * Appends the next page of comments to the homepage list. onStart records the activity's current
 * page number. A "200" reply adds the parsed WOMData items to comments, and any other code shows a
 * toast. A thrown exception or a request failure sets page back to one below the recorded value.
 * onFinish ends the pull-refresh and hides the loading bar.
 */
package com.brisalia.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.WOMData;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class HomepageLoadMoreHandler extends JsonHttpResponseHandler {
    /**
     * This is the page number captured in onStart. For example, if page is 3 at start, a failure
     * leaves page at 2.
     */
    private int tempPage;
	private final PlatformHomepageActivity platformHomepageActivity;

	HomepageLoadMoreHandler(
			PlatformHomepageActivity platformHomepageActivity) {
		this.platformHomepageActivity = platformHomepageActivity;
	}

	@Override public void onStart() {
	    this.platformHomepageActivity.loadingBar.setVisibility(View.VISIBLE);
	    this.tempPage = this.platformHomepageActivity.page;
	}

	@Override public void onSuccess(int statusCode, Header[] headers, String response) {
	    try {
		JSONObject object = JSON.parseObject(response);
		String code = object.getString("code");
		if ("200".equals(code)) {
		    String data = object.getString("data");
			// addAll works on the existing list, so comments must already be non-null, or the
			// catch lowers page.
			this.platformHomepageActivity.comments.addAll(JSON.parseArray(data, WOMData.class));
			this.platformHomepageActivity.commentAdapter.notifyDataSetChanged();
		}

		else {
		    // This one server message is replaced by a no-more-reviews toast, and other messages
		    // show as sent. A non-200 code leaves page unchanged.
		    if ("没有这个平台".equals(object.getString("message"))) {
			Toast.makeText(this.platformHomepageActivity, "没有更多口碑", Toast.LENGTH_SHORT).show();
		    } else {
			Toast.makeText(this.platformHomepageActivity, object.getString("message"), Toast.LENGTH_SHORT).show();
		    }
		}
	    } catch (Exception e) {
		this.platformHomepageActivity.page = this.tempPage - 1;
		e.printStackTrace();
	    }
	}

	@Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	    this.platformHomepageActivity.page = this.tempPage - 1;
	}

	@Override public void onFinish() {
	    this.platformHomepageActivity.pullRefreshList.onRefreshComplete();
	    this.platformHomepageActivity.loadingBar.setVisibility(View.GONE);
	}
}
