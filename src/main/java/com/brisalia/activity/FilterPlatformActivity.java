/*
 * Lets the user pick one value in each of five filter categories through single-choice dialogs,
 * then posts an encrypted search query. Each row in the layout opens its dialog through onClick,
 * and each dialog's listener receives this activity. search() reads the five index fields, builds
 * a query string from them, encrypts it and posts it, handing the reply to
 * FilterPlatformResponseHandler. The index fields are the state shared between the dialogs and the
 * search. They start at 0, which is the first entry of every label array.
 */
package com.brisalia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.util.CryptoUtils;
import com.brisalia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

/**
 * 
 * 筛选平台界面
 */
public class FilterPlatformActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Labels for the hot-tag dialog. The query carries the chosen position as h, not the text, so
	 * reordering these entries changes the number sent for the same label.
	 */
	static final String[] hotTags = { "不限", "TOP30", "自动投标", "债权可转让",
			"银行背景", "国资背景", "上市公司背景", "VC/PE背景", "新平台" };

	/**
	 * Region labels, sent by position as c; entry 0 is the same unrestricted option that opens all
	 * five arrays.
	 */
	static final String[] regions = { "不限", "北京市 ", "天津市", "上海市", "重庆市",
			"河北省", "辽宁省", "吉林省", "山西省", "内蒙古", "黑龙江", "江苏省", "浙江省",
			"安徽省", "福建省", "江西省", "山东省", "河南省 ", "湖北省", "湖南省", "广东省",
			"广西", "四川省", "陕西省 ", "贵州省", "云南省", "甘肃省", "西藏", "宁夏", "青海省",
			"新疆", "海南省", "香港", "澳门", "台湾", "其他" };

	static final String[] projectTypes = { "不限", "车贷", "房贷", "个人信用贷",
			"中小企业贷", "债权流转", "票据抵押", "优选理财", "其他" };

	static final String[] profitRanges = { "不限", "低于8%", "8% ~ 12%", "13% ~ 16%",
			"17 ~ 20%", "20%以上" };

	static final String[] deadlines = { "不限", "天标", "1 ~ 3月标", "4 ~ 6月标",
			"7 ~ 12月标", "12月以上标" };

	/**
	 * Selected positions into hotTags, regions, projectTypes, profitRanges and deadlines, in that
	 * order; search() writes them into the query as h, c, x, r and t.
	 */
	int hotIndex, regionIndex, typeIndex, profitIndex, deadlineIndex;

	TextView hotLabelView;
	TextView positionView;
	TextView typeView;
	TextView profitView;
	TextView deadlineView;

	View loadingView;
	
	private TextView countView;

	/**
	 * 平台筛选
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("筛选平台");
		setContentView(R.layout.fragment_filter);

		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The progress view starts hidden because nothing is loading when the screen opens.
		loadingView = findViewById(R.id.pb_loading_filter);
		loadingView.setVisibility(View.GONE);
		
		countView = (TextView) findViewById(R.id.tv_filter_count);
		// The platform total comes from the "id" extra and is 0 when the extra is absent; for 120
		// the label reads 共有120个网贷平台供您筛选.
		int count = getIntent().getIntExtra("id", 0);
		countView.setText("共有" + String.valueOf(count) + "个网贷平台供您筛选");
		
		// Every row shares this activity as its click listener, so onClick can route by view id;
		// rl_filter is the row that starts the search.
		findViewById(R.id.rl_filter_hot).setOnClickListener(this);
		findViewById(R.id.rl_filter_position).setOnClickListener(this);
		findViewById(R.id.rl_filter_type).setOnClickListener(this);
		findViewById(R.id.rl_filter_profit).setOnClickListener(this);
		findViewById(R.id.rl_filter_deadline).setOnClickListener(this);
		findViewById(R.id.rl_filter).setOnClickListener(this);

		hotLabelView = (TextView) findViewById(R.id.tv_filter_hot_label);
		positionView = (TextView) findViewById(R.id.tv_filter_pos);
		typeView = (TextView) findViewById(R.id.tv_filter_type);
		profitView = (TextView) findViewById(R.id.tv_filter_profit);
		deadlineView = (TextView) findViewById(R.id.tv_filter_deadline);
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		// Ids not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.rl_filter_hot:
			showHotDialog();
			break;
		case R.id.rl_filter_position:
			showRegionDialog();
			break;
		case R.id.rl_filter_type:
			showTypeDialog();
			break;
		case R.id.rl_filter_profit:
			showProfitDialog();
			break;
		case R.id.rl_filter_deadline:
			showDeadlineDialog();
			break;
		case R.id.rl_filter:
			search();
			break;
		}
	}


	/**
	 * Query from the latest search with its page value left empty, so a page number can be
	 * appended later; it stays empty until search() runs.
	 */
	String lastQuery = "";
	/**
	 * 发送请求
	 */
	private void search() {
		RequestParams rp = new RequestParams();
		// With every index still 0 this is h=0&c=0&x=0&r=0&t=0&p=1, so this request always asks
		// for the first page.
		String s = "h=" + hotIndex +"&c=" + regionIndex+"&x=" + typeIndex +"&r=" + profitIndex+"&t=" + deadlineIndex +"&p=1";
		// The whole query travels encrypted under the single parameter "selected", not as separate
		// form fields.
		String selected = CryptoUtils.getEncrypt(s, 0);
		// Same string without the trailing page number, e.g. h=0&c=0&x=0&r=0&t=0&p=; appending 2
		// to it gives the query for page 2.
		lastQuery = "h=" + hotIndex +"&c=" + regionIndex+"&x=" + typeIndex +"&r=" + profitIndex+"&t=" + deadlineIndex +"&p=";
		rp.put("selected", selected);
		// FilterPlatformResponseHandler receives this activity along with the reply.
		HttpUtil.post("http://api.p2peye.com/Platform/searchPlatform", rp, new FilterPlatformResponseHandler(this));
	}

	/**
	 * 点击平台列表对应的按钮之后弹出对应的对话框
	 */
	private void showHotDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("请选择热门标签");
		// The checked item is position 0 each time the dialog opens; the user's pick goes to
		// FilterTypeListener.
		ab.setSingleChoiceItems(hotTags, 0, new FilterTypeListener(this));
		ab.create().show();
	}

	private void showDeadlineDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("请选择投资期限");
		// Deadline picks go to FilterDeadlineListener.
		ab.setSingleChoiceItems(deadlines, 0, new FilterDeadlineListener(this));
		ab.create().show();
	}

	private void showProfitDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("请选择平均收益");
		// Profit-range picks go to PlatformSelectListener.
		ab.setSingleChoiceItems(profitRanges, 0,
				new PlatformSelectListener(this));
		ab.create().show();
	}

	private void showTypeDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("请选择项目类型");
		// Project-type picks go to PlatformChoiceListener.
		ab.setSingleChoiceItems(projectTypes, 0, new PlatformChoiceListener(this));
		ab.create().show();
	}

	private void showRegionDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("请选择所在地区");
		// Region picks go to SortChoiceListener.
		ab.setSingleChoiceItems(regions, 0, new SortChoiceListener(this));
		ab.create().show();
	}

}
