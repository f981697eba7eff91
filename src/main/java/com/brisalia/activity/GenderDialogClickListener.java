/*
 * Writes the gender picked in a dialog into the personal info screen's gender text, then closes
 * the dialog.
 */
package com.brisalia.activity;

import android.content.DialogInterface;

class GenderDialogClickListener implements DialogInterface.OnClickListener {
	private final PersonalInforActivity personalInforActivity;

	GenderDialogClickListener(
			PersonalInforActivity personalInforActivity) {
		this.personalInforActivity = personalInforActivity;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
	    // Indexes 0, 1 and 2 map to the undisclosed, male and female labels. Any other index
	    // leaves the text unchanged, but the dialog is still dismissed.
	    switch (which) {
	        case 0 :
		    this.personalInforActivity.sexText.setText("保密");
	            break;
	        case 1 :
		    this.personalInforActivity.sexText.setText("男");
		    break;
	        case 2 :
		    this.personalInforActivity.sexText.setText("女");
		    break;
	        default :
	            break;
	    }
	    dialog.dismiss();
	}
}
