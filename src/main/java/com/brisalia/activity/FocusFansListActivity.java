/*
 * Shows a pull-to-refresh list of thirty generated fan names, each with the same photo, and opens
 * the investor home page when any row is tapped. FansAdapter reads fansNames directly, so that
 * list is its only data source. FansRefreshTask waits four seconds, then notifies the adapter and
 * ends the refresh state.
 */
package com.brisalia.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisalia.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class FocusFansListActivity extends BaseActivity implements
		android.widget.AdapterView.OnItemClickListener {
	private PullToRefreshListView pullListView;
	private ListView listView;
	private FansAdapter adapter;
	private List<String> fansNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("粉丝");
		setContentView(R.layout.activity_focusfans);
		fansNames = new ArrayList<String>();
		// Builds names 关注粉丝    0 through 关注粉丝    29 before initViews, so the adapter sees the full
		// list when it is attached.
		for (int i = 0; i < 30; i++)
			fansNames.add("关注粉丝    " + i);
		initViews();
	}

	/**
	 * 初始化控件数值，设置监听器
	 */
	public void initViews() {
		pullListView = (PullToRefreshListView) this
				.findViewById(R.id.lv_focusfans);
		listView = pullListView.getRefreshableView();
		// 0xffffff has zero alpha, so the pressed-row selector is transparent.
		listView.setSelector(new ColorDrawable(0xffffff));
		adapter = new FansAdapter();
		listView.setAdapter(adapter);
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new FocusFansRefreshListener(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every row opens the same screen with no extras; the tapped position is not used.
		ActivityLauncher.startActivity(this, InvestorHomepageActivity.class);
	}

	class FansRefreshTask extends AsyncTask<Void, Void, String[]> {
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
				// Waits 4000 ms; an interrupt prints its stack trace and null is returned all the
				// same.
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onResultLoaded(String[] result) {
			// The adapter is notified before the refresh indicator is closed, on the UI thread.
			adapter.notifyDataSetChanged();
			pullListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private class FansAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count follows fansNames, so adding names and notifying grows the list.
			return fansNames.size();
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
			FansViewHolder holder = null;
			// New rows cache their holder in the tag, and recycled rows read it back instead of
			// repeating the lookups.
			if (convertView != null) {
				holder = (FansViewHolder) convertView.getTag();
			} else {
				holder = new FansViewHolder();
				convertView = View.inflate(FocusFansListActivity.this,
						R.layout.activity_focusfans_item, null);
				holder.photoView = (ImageView) convertView
						.findViewById(R.id.iv_focusfans_photo);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_focusfans_title);
				convertView.setTag(holder);
			}
			// Every row gets the same drawable, whatever its position.
			holder.photoView.setBackgroundResource(R.drawable.my_photo);
			holder.titleView.setText(fansNames.get(position));
			return convertView;
		}
	}

	private class FansViewHolder {
		ImageView photoView;
		TextView titleView;
	}
}
