/*
 * Click handler for the popup's cancel-collection button. It closes the popup, deletes the bound
 * post from the fragment's FinalDb store, reloads the list and shows a toast.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.brisalia.model.FocusPostData;

class CancelCollectListener implements View.OnClickListener {
	final FocusPostData thread;
	final MineCollectPostListFragment fragment;
	
	CancelCollectListener(MineCollectPostListFragment fragment, FocusPostData thread) {
		this.thread = thread;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
			fragment.popShowing = false;
			fragment.popupWindow = null;
		}
		// The delete runs synchronously before the reload starts, so the background findAll no
		// longer returns this post.
		fragment.db.delete(thread);
		fragment.new LoadPostsTask().execute();
		Toast.makeText(fragment.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
	}
}
