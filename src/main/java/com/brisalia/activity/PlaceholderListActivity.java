/*
 * Gives a subclass a pull-to-refresh list of twenty blank rows built from a row layout it chooses.
 * A subclass calls showList in its own onCreate, after super.onCreate. showList sets the title and
 * content view, stores the row layout for the adapter and installs the subclass's pull listener.
 * RefreshTask is here for those listeners: it waits a second on a background thread, then ends the
 * refresh on the UI thread.
 */
package com.brisalia.activity;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A placeholder list like HotBiaodiActivity's: rows of the given layout, and a pull either way
 * that refreshes it.
 */
abstract class PlaceholderListActivity extends BaseActivity {
	/**
	 * Set by showList; RefreshTask.onPostExecute uses it, so a task must not finish before
	 * showList has run.
	 */
	private PullToRefreshListView pullRefreshList;
	private int rowLayout;

	final void showList(String title, int rowLayout, PullToRefreshBase.OnRefreshListener2<ListView> pullListener) {
		setTitle(title);
		setContentView(R.layout.activity_hot_biaodi);
		// Stored before the adapter is installed, because getView inflates this layout for every
		// new row.
		this.rowLayout = rowLayout;
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_hot_biaodi);
		pullRefreshList.setMode(Mode.BOTH);
		pullRefreshList.setOnRefreshListener(pullListener);
		pullRefreshList.getRefreshableView().setAdapter(new PlaceholderAdapter());
	}

	private class PlaceholderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The list always has 20 rows whatever the data; getItem returns null for each of
			// them.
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
			// Rows carry no data, so a recycled view is returned unchanged.
			return convertView != null ? convertView : View.inflate(PlaceholderListActivity.this, rowLayout, null);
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
			// onPostExecute runs on the UI thread, which is where the list's refresh state may be
			// changed.
			pullRefreshList.onRefreshComplete();
		}
	}
}
