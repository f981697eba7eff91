/*
 * Shows one review passed in through the launching intent: the reviewed name, a star image picked
 * from the truncated average of three scores, and three bars whose widths grow with each score.
 * onCreate reads the RemarkData extra, inflates the layout and then calls populateViews.
 * populateViews needs both the remark and the inflated views, so it must run last.
 */
package com.brisalia.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.model.RemarkData;
import com.brisalia.util.DensityUtil;
import com.brisalia.util.ScreenUtil;

/**
 * 点评详情
 */
public class RemarkDetailActivity extends BaseActivity {
	private RemarkData remark;

	private TextView nameView;
	private ImageView starImage;
	private TextView safeView;
	private TextView serviceView;
	private TextView expView;
	private TextView contentView;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("点评详情");
		screenWidth = ScreenUtil.getScreenWidth(this);
		// The launching intent must carry a RemarkData under "data"; populateViews uses it without
		// a null check.
		remark = (RemarkData) getIntent().getSerializableExtra("data");
		setContentView(R.layout.activity_remark_detail);
		// Runs after setContentView because every findViewById in populateViews needs the inflated
		// layout.
		populateViews();
	}

	private void populateViews() {
		nameView = (TextView) findViewById(R.id.tv_remark_detail_name);
		starImage = (ImageView) findViewById(R.id.iv_remark_detail_starNum);
		safeView = (TextView) findViewById(R.id.tv_remark_detail_safe);
		serviceView = (TextView) findViewById(R.id.tv_remark_detail_service);
		expView = (TextView) findViewById(R.id.tv_remark_detail_exp);
		contentView = (TextView) findViewById(R.id.tv_remark_detail_content);

		nameView.setText("点评了 " + "\"" + remark.getName() + "\"");

		int safe = remark.getSafe_score();
		int service = remark.getService_score();
		int exp = remark.getEx_score();

		// Integer division truncates, e.g. scores 5, 4, 4 give 13 / 3 = 4 and pick comment_4; an
		// average outside 1 to 5 matches no case and leaves the image as the layout set it.
		int avg = (safe + service + exp) / 3;
		switch (avg) {
		case 1:
			starImage.setImageResource(R.drawable.comment_1);
			break;
		case 2:
			starImage.setImageResource(R.drawable.comment_2);
			break;
		case 3:
			starImage.setImageResource(R.drawable.comment_3);
			break;
		case 4:
			starImage.setImageResource(R.drawable.comment_4);
			break;
		case 5:
			starImage.setImageResource(R.drawable.comment_5);
			break;
		default:
			break;
		}

		int startWidth = DensityUtil.dip2px(getApplicationContext(), 250);
		
		// Splits the screen width left over after the 250 dp allowance into five steps, one per
		// score point; e.g. a 1080 px screen where dip2px gives 750 yields (1080 - 750) / 5 = 66
		// px per point.
		int step = (screenWidth - startWidth) / 5;

		// Each bar is a fixed 80 dp base plus one step per score point, e.g. with dip2px giving
		// 240 for 80 and a 66 px step, a score of 4 gives 240 + 264 = 504 px; the other two bars
		// repeat this with their own score.
		LinearLayout.LayoutParams safeParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 80) + step * safe, LinearLayout.LayoutParams.WRAP_CONTENT);
		safeParams.leftMargin = DensityUtil.dip2px(this, 10);
		safeView.setLayoutParams(safeParams);
		// Scores are integers, so ".0" is appended to show them as one-decimal values.
		safeView.setText(safe + ".0");
		
		LinearLayout.LayoutParams serviceParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 80) + step * service, LinearLayout.LayoutParams.WRAP_CONTENT);
		serviceParams.leftMargin = DensityUtil.dip2px(this, 10);
		serviceView.setLayoutParams(serviceParams);
		serviceView.setText(service + ".0");
		
		LinearLayout.LayoutParams expParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 80) + step * exp, LinearLayout.LayoutParams.WRAP_CONTENT);
		expParams.leftMargin = DensityUtil.dip2px(this, 10);
		expView.setLayoutParams(expParams);
		expView.setText(exp + ".0");
		
		contentView.setText(remark.getContent());
		
	}

}
