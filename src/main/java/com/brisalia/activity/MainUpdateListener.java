/*
 * Handles the Umeng update-check result for MainActivity. Status 0 opens Umeng's update dialog,
 * status 1 may show a toast saying the app is current, and other statuses are ignored.
 */
package com.brisalia.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class MainUpdateListener implements UmengUpdateListener {

	final MainActivity activity;
	final int flag;

	MainUpdateListener(MainActivity activity, int flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(
					activity.getApplicationContext(), updateInfo);
			break;
		case 1: // has no update
			// With flag 1 the no-update case stays silent; any other flag, such as 0, shows the
			// toast.
			if (flag != 1) {
				Toast.makeText(activity.getApplicationContext(),
						"当前程序已经是最新版本", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
