/*
 * Shows a pull-to-refresh list of twenty placeholder rows that animate into place as they appear.
 * DynamicAdapter inflates each row layout without putting data in it, and DynamicAnimationAdapter
 * wraps it to add a slide-and-tilt entrance. DynamicLoadTask only waits four seconds in the
 * background. It then tells the adapter its data changed and ends the pull-to-refresh state.
 * FocusRefreshListener is registered as the refresh listener and receives this activity.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class FocusDynamicActivity extends BaseActivity {

	private class DynamicAnimationAdapter extends AnimationAdapter {
		/**
		 * Each row starts 400 pixels below its place and tilted 15 degrees around the X axis, then
		 * eases to 0 over 400 ms.
		 */
		private float translateDistance = 400;
		private float rotationAngle = 15;
		private long duration = 400;

		public DynamicAnimationAdapter(BaseAdapter baseAdapter) {
			super(baseAdapter);
		}

		@Override
		protected long getAnimationDelayMillis() {
			// Successive rows start 30 ms apart, giving the staggered cascade.
			return 30;
		}

		@Override
		protected long getAnimationDurationMillis() {
			return duration;

		}

		@Override
		public Animator[] getAnimators(ViewGroup parent, View view) {
			// Both animators run together on the same view, each going from its start value to 0.
			return new Animator[] {
					ObjectAnimator.ofFloat(view, "translationY", translateDistance, 0),
					ObjectAnimator.ofFloat(view, "rotationX", rotationAngle, 0)
			};
		}

	}

	private static class DynamicViewHolder {
		private ImageView photoView;
		private TextView nameView;
		private TextView sourceView;
		private TextView titleView;
		private TextView contentView;
		private ImageView gradeView;
		private LinearLayout focusBgLayout;
		private ImageView focusImgView;
		private TextView focusStatusView;
	}

	private DynamicAnimationAdapter adapter;
	private PullToRefreshListView pullListView;
	private ListView listView;
	Activity activity;

	/**
	 * The result is always null; onPostExecute runs on the UI thread, so the adapter and list may
	 * be touched there.
	 */
	class DynamicLoadTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return fetchData(params);
		}

		@Override
		protected void onPostExecute(String[] result) {
			onResultLoaded(result);
		}

		protected String[] fetchData(Void... params) {
			try {
				// A 4000 ms sleep stands in for loading; an interrupt only ends the wait early.
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				// ignore
			}
			return null;
		}

		protected void onResultLoaded(String[] result) {
			// The adapter is notified before onRefreshComplete, so the refresh indicator closes
			// after the list has been told to redraw.
			adapter.notifyDataSetChanged();
			pullListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private class DynamicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count is fixed at 20 rows whatever data exists; getItem returns null and
			// getItemId returns 0 for all of them.
			return 20;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DynamicViewHolder viewHolder = null;
			// The reuse path reads the holder back from the row's tag.
			if (convertView != null) {
				viewHolder = (DynamicViewHolder) convertView.getTag();
			} else {
				viewHolder = new DynamicViewHolder();
				// A new row is inflated with no parent, and the views it holds are looked up into
				// the holder.
				convertView = View.inflate(activity, R.layout.item_focus_dynamic, null);
				viewHolder.photoView = (ImageView) convertView.findViewById(R.id.iv_dynamic_img);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_dynamic_name);
				viewHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_dynamic_source);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_dynamic_title);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
				viewHolder.gradeView = (ImageView) convertView.findViewById(R.id.tv_dynamic_comment_grade);
				viewHolder.focusBgLayout = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_focus_bg);
				viewHolder.focusImgView = (ImageView) convertView.findViewById(R.id.ll_dynamic_focus_img);
				viewHolder.focusStatusView = (TextView) convertView.findViewById(R.id.ll_dynamic_focus_status);
			}

			// The row is returned without any of its holder views being filled.
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setTitle("关注动态");
		setContentView(R.layout.activity_dynamic);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_dynamic);
		listView = pullListView.getRefreshableView();
		// 0xffffff has alpha 0, so the selector is fully transparent and pressed rows show no
		// highlight.
		listView.setSelector(new ColorDrawable(0xffffff));

		pullListView.setMode(PullToRefreshBase.Mode.BOTH);

		DynamicAdapter dynamicAdapter = new DynamicAdapter();
		// The plain adapter is wrapped so rows get their animation as the list shows them.
		adapter = new DynamicAnimationAdapter(dynamicAdapter);

		// The animation adapter is given the list it animates before it is set as that list's
		// adapter.
		adapter.setAbsListView(listView);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new FocusRefreshListener(this));
	}

}
