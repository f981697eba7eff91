/*
 * Posted by ActionSheetDialog.dismiss(): clears the dismissing state, re-enables backdrop taps,
 * and closes the dialog if it is still showing.
 */
package com.brisalia.views;

class DismissResetRunnable implements Runnable {
	final ActionSheetDialog	menu;

	DismissResetRunnable(ActionSheetDialog menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.dismissing = false;
		menu.root.setClickable(true);
		if (menu.isShowing()) {
			menu.dismissImmediately();
		}
	}
}
