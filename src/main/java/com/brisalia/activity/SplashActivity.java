/*
 * Shows the splash layout while it sets up analytics and push notifications. onCreate turns off
 * automatic page tracking and loads the online config. It registers one custom notification layout
 * both as builder 1 and as the default builder. The splash view then runs a short animation whose
 * events go to a SplashAnimationListener. goToMain, when called, starts MainActivity and finishes
 * this activity.
 */
package com.brisalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.example.ltest.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动画面活动 
 *
 */
public class SplashActivity extends InstrumentedActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 关闭默认的页面统计
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        builder.statusBarDrawable = R.drawable.ic_launcher;  
        builder.layoutIconDrawable = R.drawable.ic_launcher;  
        JPushInterface.setPushNotificationBuilder(1, builder);  
        
//      推送设置  
        JPushInterface.setDefaultPushNotificationBuilder(builder);
		splashView = View.inflate(this, R.layout.activity_splash, null);
		setContentView(splashView);

		// 延迟进入应用程序
		playEntryAnimation();
	}

	/**
	 * 延迟进入应用
	 */
	private void playEntryAnimation() {
	    // A fade from 1 to 1 changes nothing on screen, so the animation only acts as a 200 ms
	    // delay before its listener fires.
	    fadeAnimation = new AlphaAnimation(1f, 1f);
	    fadeAnimation.setDuration(200);
		splashView.startAnimation(this.fadeAnimation);
		fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
	}

	/**
	 * 进入主页面.
	 */
	final void goToMain() {
		// 启动主Activity
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}
	
	  @Override
	    protected void onResume() {
	    	// The onResume and onPause calls to MobclickAgent are paired so the analytics library
	    	// can time each visit.
	    	MobclickAgent.onResume(this);
	        super.onResume();
	    }
	    @Override
	    protected void onPause() {
	    	MobclickAgent.onPause(this);
	        super.onPause();
	    }
	    
	    private View splashView;
		private AlphaAnimation fadeAnimation;
}
