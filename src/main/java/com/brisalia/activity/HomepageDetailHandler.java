/*
 * Handles the platform detail reply for the homepage. On a "200" code it parses "data" into the
 * activity's platformInfo and fills the first header with the city, the url and the icon. It then
 * sets the overall mark, the participant count and the star rating. Last it sizes three bars whose
 * widths grow with the safety, service and experience scores. Any exception is caught and printed,
 * so whatever is already on screen stays as it was. onStart, onFailure and onFinish only defer to
 * the library.
 */
package com.brisalia.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ltest.R;
import com.brisalia.util.DensityUtil;
import com.brisalia.util.StarRatingUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class HomepageDetailHandler extends JsonHttpResponseHandler {
	private final PlatformHomepageActivity platformHomepageActivity;

	HomepageDetailHandler(
			PlatformHomepageActivity platformHomepageActivity) {
		this.platformHomepageActivity = platformHomepageActivity;
	}

	@Override public void onStart() {
	    super.onStart();
	}

	@Override public void onSuccess(int statusCode, Header[] headers, String response) {
	    try {
		JSONObject object = JSON.parseObject(response);
		String code = object.getString("code");
		if ("200".equals(code)) {
		    String data = object.getString("data");
		    // platformInfo is stored on the activity first, and every later read in this method
		    // comes from that one object.
		    this.platformHomepageActivity.platformInfo = JSON.parseObject(data);
		    TextView text = (TextView) this.platformHomepageActivity.headerOne.findViewById(R.id.tv_platform_homepager_city);
		    text.setText(this.platformHomepageActivity.platformInfo.getString("city_name"));
		    TextView textTwo = (TextView) this.platformHomepageActivity.headerOne.findViewById(R.id.tv_platform_homepager_url);
		    textTwo.setText(this.platformHomepageActivity.platformInfo.getString("url"));
		    ImageView icon = (ImageView) this.platformHomepageActivity.headerOne.findViewById(R.id.iv_toinformation);
		    // The icon path from the reply is appended to a fixed host prefix before loading.
		    this.platformHomepageActivity.imageLoader.displayImage("http://www.p2peye.com" + this.platformHomepageActivity.platformInfo.getString("icon"),
					       icon, new HomepageIconLoadingListener(this));
		    // For example, a score of "4" shows "4.0分", and a missing score shows "0分".
		    if (this.platformHomepageActivity.platformInfo.getString("score") != null) {
			this.platformHomepageActivity.markText.setText(this.platformHomepageActivity.platformInfo.getString("score") + ".0"
							      + "分");
		    } else {
			this.platformHomepageActivity.markText.setText(0 + "分");
		    }
		    this.platformHomepageActivity.personNumText.setText(this.platformHomepageActivity.platformInfo.getString("comment_count") + "人参与");

		    // Integer.parseInt throws on null or on a decimal such as "4.5". The empty catch then
		    // leaves 0, so the stars show none.
		    int score = 0;
		    try {
			score = Integer.parseInt(this.platformHomepageActivity.platformInfo.getString("score"));
		    } catch (Exception e) {
		    }
		    StarRatingUtils.showStarNum(this.platformHomepageActivity.activity, this.platformHomepageActivity.rankImage, score);

		    // constant splits the screen width left after 250 dip into five steps, one per score
		    // point, using integer division. For example, a 1080-pixel screen with a dip250 of 750
		    // gives (1080 - 750) / 5 = 66 pixels per point.
		    int dip250 = DensityUtil.dip2px(this.platformHomepageActivity.getApplicationContext(), 250);
		    
		    int constant = (this.platformHomepageActivity.screenWidth - dip250) / 5;

		    int safeScore = 0;
		    try {
			safeScore = Integer.parseInt(this.platformHomepageActivity.platformInfo.getString("safe_score"));
		    } catch (Exception e) {
		    }
		    // Each bar is 80 dip plus one step per point. With the numbers above, a safety score
		    // of 5 adds 330 pixels, which is the whole leftover width. An unparsable score keeps
		    // the bar at its 80 dip base.
		    LinearLayout.LayoutParams safeLayoutParams = new LinearLayout.LayoutParams(
									       DensityUtil.dip2px(
											  this.platformHomepageActivity.activity,
											  80) + safeScore * constant, LinearLayout.LayoutParams.WRAP_CONTENT);
		    safeLayoutParams.leftMargin = DensityUtil.dip2px(this.platformHomepageActivity, 10);
		    this.platformHomepageActivity.safetyText.setLayoutParams(safeLayoutParams);
		    this.platformHomepageActivity.safetyText.setText(safeScore + ".0");

		    int profReputation = 0;
		    try {
			profReputation = Integer.parseInt(this.platformHomepageActivity.platformInfo.getString("service_score"));
		    } catch (Exception e) {
		    }
		    // This is the same width rule as the safety bar, driven by service_score.
		    LinearLayout.LayoutParams profReputationParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(
											   this.platformHomepageActivity.activity, 80)
											   + profReputation * constant, LinearLayout.LayoutParams.WRAP_CONTENT);
		    profReputationParams.leftMargin = DensityUtil.dip2px(this.platformHomepageActivity, 10);
		    this.platformHomepageActivity.serviceText.setLayoutParams(profReputationParams);
		    this.platformHomepageActivity.serviceText.setText(profReputation + ".0");

		    int exScore = 0;
		    try {
			exScore = Integer.parseInt(this.platformHomepageActivity.platformInfo.getString("ex_score"));
		    } catch (Exception e) {
		    }
		    // The operands are in the other order, but the sum is the same as the other two bars:
		    // the ex_score steps plus 80 dip.
		    LinearLayout.LayoutParams extraParams = new LinearLayout.LayoutParams(exScore * constant
											  + DensityUtil.dip2px(this.platformHomepageActivity.activity, 80),
										  LinearLayout.LayoutParams.WRAP_CONTENT);
		    extraParams.leftMargin = DensityUtil.dip2px(this.platformHomepageActivity, 10);
		    this.platformHomepageActivity.experienceText.setLayoutParams(extraParams);
		    this.platformHomepageActivity.experienceText.setText(exScore + ".0");
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	@Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	    super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override public void onFinish() {
	    super.onFinish();
	}
}
