/*
 * Shows a pull-to-refresh list of twenty rows built from the item_hot_biaodi layout. The adapter
 * inflates each row and caches its views but binds no data, so every row shows the layout's
 * defaults. The pull listener receives the activity. RefreshTask waits four seconds in the
 * background, then ends the refresh on the main thread without changing the list.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HotBiaodiActivity extends BaseActivity {
    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    /**
     * Saved in onCreate so the adapter can use it to inflate rows.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setTitle("热门标");
        setContentView(R.layout.activity_hot_biaodi);

        initViews();
    }

    private void initViews() {

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_hot_biaodi);
        listView = pullRefreshList.getRefreshableView();
        // The alpha of 0 in 0x00FFFFFF makes the selector transparent, so touched rows show no
        // highlight.
        listView.setSelector(new ColorDrawable(0x00FFFFFF));
        //设置listView可以上下拉
        pullRefreshList.setMode(Mode.BOTH);
        //下拉刷新事件
        pullRefreshList.setOnRefreshListener(new HotBiaodiPullListener(this));

        HotBiaodiAdapter adapter = new HotBiaodiAdapter();

        listView.setAdapter(adapter);

    }

    private class HotBiaodiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is fixed at 20, independent of any data.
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
            // A recycled row returns its cached holder from the tag. A new row is inflated once,
            // its seven child views are looked up and stored in the holder, and the holder is
            // attached with setTag.
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(activity, R.layout.item_hot_biaodi, null);
                holder = new ViewHolder();
                holder.desc = (TextView) convertView.findViewById(R.id.tv_item_hot_biaodi_desc);
                holder.source = (TextView) convertView.findViewById(R.id.tv_item_hot_biaodi_source);
                holder.rate = (TextView) convertView.findViewById(R.id.tv_item_hot_biaodi_rate);
                holder.deadline = (TextView) convertView.findViewById(R.id.tv_item_hot_biaodi_deadline);
                holder.money = (TextView) convertView.findViewById(R.id.tv_item_hot_biaodi_money);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_hot_biaodi);
                holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress_hot_biaodi);
                convertView.setTag(holder);
            }
            return convertView;
        }
    }


    /**
     * Static because it only holds view references and needs no reference to the activity.
     */
    private static class ViewHolder {
        private TextView desc, source, rate, deadline, money, progressText;
        private ProgressBar progressBar;
    }

    class RefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return loadData(params);
        }

        @Override
        protected void onPostExecute(String[] result) {
            finishRefresh(result);
        }

        /**
         * 加载需要更新的数据
         */
        protected String[] loadData(Void... params) {
            try {
                // Blocks only the background thread; an interrupt ends the wait early and is
                // ignored.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        /**
         * 完成刷新数据操作
         */
        protected void finishRefresh(String[] result) {
            // onRefreshComplete hides the refresh indicator; the adapter is not notified, because
            // its row count is fixed.
            pullRefreshList.onRefreshComplete();
            super.onPostExecute(result);
        }

    }


}
