/*
 * Handles the platform-list reply for PlatformListFragment and decides whether to rewrite the
 * local database cache. On start it shows the loading view and records whether Wi-Fi is connected.
 * On a "200" reply it parses the data into rawList. The first time, when the downtime flag is 0,
 * it caches on a new thread. Later it rewrites the cache only if the last write is over seven days
 * old and Wi-Fi is up; otherwise it runs LoadForumsTask and returns. Other codes show the server
 * message in a dialog, and exceptions show a toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.Platform;
import com.brisalia.util.DialogUtil;
import com.brisalia.util.Md5Utils;
import com.brisalia.util.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class PlatformResponseHandler extends JsonHttpResponseHandler {
	final PlatformListFragment platformListFragment;

	PlatformResponseHandler(PlatformListFragment owner) {
		platformListFragment = owner;
	}

	@Override
	public void onStart() {
		// 显示加载动画
		platformListFragment.loadingView.setVisibility(View.VISIBLE);
		if (NetworkUtil.isWIFICon(platformListFragment.activity)) {
			platformListFragment.wifiConnected = true;
		} else {
			platformListFragment.wifiConnected = false;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			if ("200".equals(json.getString("code"))) {
				// 获取平台列表
				String data = json.getString("data");
				platformListFragment.rawList = JSON.parseArray(data, Platform.class);
				// 首次加载平台数据时，开启线程将平台数据存入本地数据库

				if (platformListFragment.prefs.getInt(Md5Utils.encode("downtime"), 0) == 0) {
					new Thread(new PlatformCacheRunnable(this)).start();
				} else {
					long lastTime = platformListFragment.prefs.getLong(Md5Utils.encode("lastTime"), 0);
					// Seven days is 604,800,000 ms, which fits in an int, so the product does not
					// overflow. For example, a cache written eight days ago while on Wi-Fi is
					// dropped and rewritten.
					if(System.currentTimeMillis() - lastTime > 1000 * 60 * 60 * 24 * 7
							&& platformListFragment.wifiConnected){
						// 将服务器加载的平台数据存入本地数据库
						platformListFragment.db.dropTable(Platform.class);
						new Thread(new SaveForumsRunnable(this)).start();
					} else {
						new LoadForumsTask(this).execute();
						// The cache was only read, so its time stays that of its last write; a stale
						// one is refreshed on the next Wi-Fi load.
						return;
					}
					
				}
				// Both values are written when the cache is written.
				platformListFragment.prefs.edit().putLong(Md5Utils.encode("lastTime"), System.currentTimeMillis()).commit();
				platformListFragment.prefs.edit().putInt(Md5Utils.encode("downtime"), 1).commit();
			} else {
				// 当服务端通讯接口出错、状态code码不是200，使用对话框向用户提示当前API接口的状态
				DialogUtil.showDialog(platformListFragment.activity,
						json.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(platformListFragment.activity, "访问服务器出错，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response,
			Throwable throwable) {
		super.onFailure(statusCode, headers, response, throwable);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
