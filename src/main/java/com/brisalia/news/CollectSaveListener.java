/*
 * Click handler for the popup's collect button. It closes the popup, saves the bound post into the
 * fragment's FinalDb store, reloads the list and shows a success toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.FocusPostData;

class CollectSaveListener implements View.OnClickListener{
	final FocusPostData thread;
	final MineCollectPostListFragment fragment;
	
	CollectSaveListener(MineCollectPostListFragment fragment,FocusPostData thread){
		this.thread = thread;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.popupWindow != null  && fragment.popupWindow.isShowing()){
			fragment.popupWindow.dismiss();
			fragment.popShowing = false;
			fragment.popupWindow = null;
		}
		// The save finishes on the UI thread before the reload starts, so the following findAll
		// already sees the new row.
		fragment.db.save(thread);
		fragment.new LoadPostsTask().execute();
		Toast.makeText(fragment.activity, "收藏成功", Toast.LENGTH_SHORT).show();
	}
}
