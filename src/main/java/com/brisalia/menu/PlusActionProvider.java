/*
 * Supplies an action bar item that opens a submenu of five entries instead of a custom view.
 * Because hasSubMenu returns true, the menu framework calls onPrepareSubMenu before showing the
 * submenu. Each entry gets its own listener, which keeps a reference back to this provider.
 */
package com.brisalia.menu;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;
import com.example.ltest.R;

public class PlusActionProvider extends ActionProvider {

	public PlusActionProvider(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View onCreateActionView() {
		// Returning null means no custom view, so the item is drawn as a plain menu item.
		return null;
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		super.onPrepareSubMenu(subMenu);
		// Clearing first keeps the submenu at exactly five entries each time it is prepared again.
		subMenu.clear();
		subMenu.add(context.getString(R.string.plus_group_chat))
				.setIcon(R.drawable.ofm_group_chat_icon)
				.setOnMenuItemClickListener(new GroupChatItemListener(this));

		subMenu.add(context.getString(R.string.plus_add_friend))
				.setIcon(R.drawable.ofm_add_icon)
				.setOnMenuItemClickListener(new AddFriendItemListener(this));

		subMenu.add(context.getString(R.string.plus_video_chat))
				.setIcon(R.drawable.ofm_video_icon)
				.setOnMenuItemClickListener(new VideoChatItemListener(this));

		subMenu.add(context.getString(R.string.plus_scan))
				.setIcon(R.drawable.ofm_qrcode_icon)
				.setOnMenuItemClickListener(new ScanItemListener(this));

		subMenu.add(context.getString(R.string.plus_take_photo))
				.setIcon(R.drawable.ofm_camera_icon)
				.setOnMenuItemClickListener(new TakePhotoItemListener(this));
	}

	private Context context;
}
