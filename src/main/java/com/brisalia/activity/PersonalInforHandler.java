/*
 * On message 0, fills PersonalInforActivity's gender, place and bio text views from the activity's
 * prefs, where each key is stored under its Md5Utils-encoded name. Other message codes are
 * ignored.
 */
package com.brisalia.activity;

import android.os.Handler;
import android.os.Message;

import com.brisalia.util.Md5Utils;

class PersonalInforHandler extends Handler {

	final PersonalInforActivity activity;
	
	PersonalInforHandler(PersonalInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			String gender = activity.prefs.getString(Md5Utils.encode("gender"),
					"0");
			// "0", which is also the default when unset, shows 保密, "1" shows 男 and "2" shows 女;
			// any other value leaves the text unchanged.
			if ("0".equals(gender)) {
				activity.sexText.setText("保密");
			} else if ("1".equals(gender)) {
				activity.sexText.setText("男");
			} else if ("2".equals(gender)) {
				activity.sexText.setText("女");
			}

			String resideprovince = activity.prefs.getString(
					Md5Utils.encode("resideprovince"), "");
			String city = activity.prefs.getString(
					Md5Utils.encode("residecity"), "");
			// Province and city are joined by two spaces, so with both unset the view shows only
			// those spaces.
			activity.placeText.setText(resideprovince + "  " + city);

			String bio = activity.prefs.getString(Md5Utils.encode("bio"), "");
			activity.briefText.setText(bio);

			break;

		default:
			break;
		}
	}
}
