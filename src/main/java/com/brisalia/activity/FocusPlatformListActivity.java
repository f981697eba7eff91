package com.brisalia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 关注的平台: The platforms the user follows, a placeholder list like HotBiaodiActivity's; pulling either way refreshes
 * it.
 */
public class FocusPlatformListActivity extends BaseActivity {
	private PullToRefreshListView pullRefreshList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("关注的平台");
		setContentView(R.layout.activity_hot_biaodi);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_hot_biaodi);
		pullRefreshList.setMode(Mode.BOTH);
		pullRefreshList.setOnRefreshListener(new FocusPlatformPullListener(this));
		pullRefreshList.getRefreshableView().setAdapter(new PlaceholderAdapter());
	}

	private class PlaceholderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return 20;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView != null ? convertView : View.inflate(FocusPlatformListActivity.this, R.layout.item, null);
		}
	}

	/** Waits a moment, as a load would, then ends the refresh. */
	class RefreshTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pullRefreshList.onRefreshComplete();
		}
	}
}
