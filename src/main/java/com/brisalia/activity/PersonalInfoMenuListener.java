/*
 * Dispatches the choice from the personal info action sheet. Item 0 opens the camera and item 1
 * the gallery, both through methods on the activity.
 */
package com.brisalia.activity;

import android.view.View;

import com.brisalia.views.ActionSheetDialog.OnMenuClickListener;

class PersonalInfoMenuListener implements
		OnMenuClickListener {
	private final PersonalInforActivity personalInforActivity;

	PersonalInfoMenuListener(
			PersonalInforActivity personalInforActivity) {
		this.personalInforActivity = personalInforActivity;
	}

	@Override public void onMenuClick(View v, int which) {
	    switch (which) {
	        case 0 :
	        {
	        	this.personalInforActivity.openCamera();
	            break;
	        }
	        case 1 : {
	        	this.personalInforActivity.openGallery();
	        	break;
	        }

	        // Any index other than 0 or 1 does nothing.
	        default :
	    }
	}
}
