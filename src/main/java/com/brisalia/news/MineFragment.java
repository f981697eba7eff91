/*
 * Profile tab that switches between a logged-in layout and a logged-out layout. Each onResume
 * reads the stored uid and profile fields from SharedPreferences and fills the text views. It then
 * posts a message to MineHandler, which later swaps the layouts and, for a logged-in uid, requests
 * user data. UserDataResponseHandler then calls buildAvatarUrl and loadAvatar and rewrites the
 * same views. These collaborators use the package-private views, prefs, uid and activity fields
 * directly, so initViews must have run before any message is handled.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.activity.FocusPostListActivity;
import com.brisalia.activity.LoginActivity;
import com.brisalia.activity.MineCollectActivity;
import com.brisalia.activity.PersonalInforActivity;
import com.brisalia.activity.RegisterActivity;
import com.brisalia.activity.ShowBillActivity;
import com.brisalia.util.ActivityLauncher;
import com.brisalia.util.Md5Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	/**
	 * Set in onAttach. onCreateView needs it to open the preferences.
	 */
	Activity activity;
	View loginLayout;
	View unloginLayout;
	ImageView avatarView;

	ProgressBar progressBar;


	TextView sexView;
	TextView nameView;
	TextView provinceView;
	TextView cityView;
	TextView bioView;


	SharedPreferences prefs;
	
	// 判断用户是否登录的过程
	private Handler handler = new MineHandler(this);
	/**
	 * Refreshed in each onResume. "0" means not logged in; MineHandler sends this value with its
	 * user data request.
	 */
	String uid;


	
	/**
	 * Adds a timestamp query parameter, so each call uses a distinct URI. The image loader then
	 * fetches again instead of reusing a copy cached under an earlier address.
	 */
	void loadAvatar(String url){
		// 加载默认头像
		Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon);
		// 由图片加载器开始加载图片
		ImageLoader.getInstance().displayImage(url+"?time="+System.currentTimeMillis(), avatarView,new AvatarLoadingListener( this,defaultAvatar));
	}

	String buildAvatarUrl(String uid){
		// Example: uid "123" becomes "000000123". That splits into 000, 00, 01 and 23, giving a
		// path ending in 23_avatar_small.jpg. A non-numeric uid throws NumberFormatException,
		// which the try block in UserDataResponseHandler.onSuccess catches.
		String formatUid = String.format("%09d",Math.abs(Integer.parseInt(uid)));
		String url= "http://www.loanboard.example/uc_server/data/avatar/"+formatUid.substring(0,3)+"/"+formatUid.substring(3,5)+"/"+formatUid.substring(5,7)+"/"+formatUid.substring(7,9)+"_avatar_small.jpg";
		return url;
	}

	@Override    
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_mine, container, false);
		// MineHandler and UserDataResponseHandler read and write these same preferences, using
		// keys passed through Md5Utils.encode.
		prefs = activity.getSharedPreferences("wdty", activity.MODE_PRIVATE);
		initViews();
		return rootView;
	}

	public void isLogin(){
		onResume();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineFragment"); // 统计页面

		//判断用户是否登录.布局里判断.
		uid = prefs.getString(Md5Utils.encode("uid"), "0");
		// The uid just read defaults to "0" when no value is stored, which is the logged-out case.
		Message msg = Message.obtain();
		if ("0".equals(uid)){
			// 没有登录   显示没有登录的界面
			msg.what = 0;
		}else {
			//显示已经登录的界面
			msg.what = 1;

		}
		// The layouts swap only when the handler processes this message, after onResume has
		// returned.
		handler.sendMessage(msg);


		//我的数据
		String gender = prefs.getString(Md5Utils.encode("gender"),"0");
		// A gender value other than "0", "1" or "2" leaves the sex text unchanged.
		if("0".equals(gender)){
			sexView.setText("保密");
		}else if("1".equals(gender)){
			sexView.setText("男");
		}else if("2".equals(gender)){
			sexView.setText("女");
		}
		
		String resideprovince = prefs.getString(Md5Utils.encode("resideprovince"), "");
		String residecity = prefs.getString(Md5Utils.encode("residecity"), "");
		String bio = prefs.getString(Md5Utils.encode("bio"), "");
		bioView.setText(bio);
		provinceView.setText(resideprovince);
		cityView.setText(residecity);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("MineFragment");  // 统计页面
		super.onPause();
	}

	private void initViews() {
		loginLayout = rootView.findViewById(R.id.ll_mine_login);
		unloginLayout = rootView.findViewById(R.id.ll_mine_unlogin);
		
		//已登录界面
		loginLayout.setVisibility(View.VISIBLE);
		unloginLayout.setVisibility(View.GONE);
		loginLayout.findViewById(R.id.mine_myinfor).setOnClickListener(this);
		loginLayout.findViewById(R.id.ll_mine_post).setOnClickListener(this);
		loginLayout.findViewById(R.id.ll_my_collect).setOnClickListener(this);
		loginLayout.findViewById(R.id.ll_my_book).setOnClickListener(this);
		this.avatarView = (ImageView)loginLayout.findViewById(R.id.mine_photo);
		avatarView.setOnClickListener(this);
		this.sexView = (TextView) loginLayout.findViewById(R.id.mine_sex);
		this.nameView = (TextView) loginLayout.findViewById(R.id.mine_name);
		this.provinceView = (TextView) loginLayout.findViewById(R.id.province);
		this.cityView = (TextView) loginLayout.findViewById(R.id.city);
		this.bioView = (TextView) loginLayout.findViewById(R.id.tv_mine_bio);

		//未登录界面
		loginLayout.setVisibility(View.GONE);
		// Both layouts get wired above. They end with the logged-out layout showing until
		// MineHandler handles its first message.
		unloginLayout.setVisibility(View.VISIBLE);
		unloginLayout.findViewById(R.id.tv_myNotLogin_register).setOnClickListener(this);
		unloginLayout.findViewById(R.id.tv_myNotLogin_login).setOnClickListener(this);

		progressBar = (ProgressBar)rootView.findViewById(R.id.pb_loading_mine);
		// The bar stays hidden until a user data request starts.
		progressBar.setVisibility(View.GONE);

	}
	
	@Override
	public void onClick(View v) {
		// Each listed id launches one activity through ActivityLauncher.
		switch (v.getId()) {
		case R.id.ll_mine_post: //   已登录   微贴列表
			ActivityLauncher.startActivity(activity,FocusPostListActivity.class);
			break;
		case R.id.tv_myNotLogin_register:
			ActivityLauncher.startActivity(activity,RegisterActivity.class);
			break;
		case R.id.tv_myNotLogin_login:
			ActivityLauncher.startActivity(activity,LoginActivity.class);
			break;
		case R.id.mine_myinfor:  //我的个人信息
			// Only this launch is guarded. An exception is printed and the tab stays as it is.
			try {
				ActivityLauncher.startActivity(activity,PersonalInforActivity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.ll_my_collect:
			ActivityLauncher.startActivity(activity,MineCollectActivity.class);
			break;
		case R.id.ll_my_book:
			ActivityLauncher.startActivity(activity,ShowBillActivity.class);
			break;
		default:
			break;
		}

	}

}
