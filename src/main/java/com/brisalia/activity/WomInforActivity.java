/*
 * Shows one platform review from values in the launching intent: the name, time and text, plus
 * three scores that are turned into a star rating and three bars. The star rating uses the integer
 * average of the three scores. Each bar is 80 dp plus a screen-dependent step per point. The
 * author's avatar comes from a URL built from the "id" extra and is loaded by Universal Image
 * Loader with a WomInfoImageLoadListener that holds this activity.
 */
package com.brisalia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisalia.util.DensityUtil;
import com.brisalia.util.ScreenUtil;
import com.brisalia.util.StarRatingUtils;
import com.example.ltest.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 口碑详情: one review of a platform, from the extras its list puts: the author's name and uid,
 * the time, the text and the three scores.
 */
public class WomInforActivity extends BaseActivity {
	/**
	 * These three fields are package-visible so WomInfoImageLoadListener can reach them through
	 * the activity.
	 */
	ProgressBar loadingBar;
	ImageView photoView;
	Bitmap userIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("口碑详情");
		setContentView(R.layout.activity_wom_infor);
		loadingBar = (ProgressBar) findViewById(R.id.pb_wom_infor_photo);
		photoView = (ImageView) findViewById(R.id.iv_wom_infor_photo);
		userIcon = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon);
		((TextView) findViewById(R.id.tv_wom_infor_name)).setText(getIntent().getStringExtra("name"));
		((TextView) findViewById(R.id.tv_wom_infor_time)).setText(getIntent().getStringExtra("time"));
		((TextView) findViewById(R.id.tv_wom_infor_content)).setText(getIntent().getStringExtra("context"));
		// A missing score extra counts as 0.
		int safe = getIntent().getIntExtra("safeScore", 0);
		int service = getIntent().getIntExtra("serviceScore", 0);
		int exp = getIntent().getIntExtra("exScore", 0);
		// Integer division truncates: scores 4, 4 and 5 give 13 / 3 = 4 stars.
		StarRatingUtils.showStarNum(this, (ImageView) findViewById(R.id.iv_wom_infor_star), (safe + service + exp) / 3);
		// The width left after 250 dp is split into five steps. On a 1080 px screen at density 3,
		// 250 dp is 750 px, so each step is 330 / 5 = 66 px.
		int step = (ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 250)) / 5;
		showScore((TextView) findViewById(R.id.tv_wom_infor_safe), safe, step);
		showScore((TextView) findViewById(R.id.tv_wom_infor_service), service, step);
		showScore((TextView) findViewById(R.id.tv_wom_infor_exp), exp, step);
		ImageLoader.getInstance().displayImage(avatarUrl(getIntent().getStringExtra("id")), photoView,
				new WomInfoImageLoadListener(this));
	}

	/** A score as a bar whose length grows with it. */
	private void showScore(TextView bar, int score, int step) {
		// With the numbers above, a score of 4 gives 80 dp (240 px) + 4 × 66 = 504 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 80) + step * score,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil.dip2px(this, 10);
		bar.setLayoutParams(params);
		// The score is shown with ".0" added, so 4 shows "4.0".
		bar.setText(score + ".0");
	}

	private static String avatarUrl(String userId) {
		// Same path scheme as MainActivity's avatar: id 12345 becomes "000012345" and then
		// 000/01/23/45. userId must be decimal digits that fit an int.
		String uid = String.format("%09d", Math.abs(Integer.parseInt(userId)));
		return "http://www.lendinghub.example/uc_server/data/avatar/" + uid.substring(0, 3) + "/"
				+ uid.substring(3, 5) + "/" + uid.substring(5, 7) + "/" + uid.substring(7, 9) + "_avatar_small.jpg";
	}
}
