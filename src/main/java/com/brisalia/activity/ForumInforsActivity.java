/*
 * Shows a pull-to-refresh list of thirty generated text entries, one per row, through the inner
 * NewestAdapter. onCreate fills items before initViews attaches the adapter, because getCount
 * reads items.size(). The pull listener receives the activity. RefreshTask sleeps four seconds off
 * the main thread and returns null, then on the main thread notifies the adapter and ends the
 * refresh animation. finishRefresh leaves items unchanged.
 */
package com.brisalia.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ForumInforsActivity extends BaseActivity {

    private PullToRefreshListView pullRefreshList;
    private ListView listView;

    private ArrayList<String> items;
    private NewestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("最新");
        setContentView(R.layout.activity_forum_newest);

        items = new ArrayList<String>();
        // Each entry is the label followed by its index, 0 through 29.
        for (int i = 0; i < 30; i++) {
            items.add(" 最新" + "   " + i);
        }

        initViews();
    }

    private void initViews() {

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.lv_forum);

        listView = pullRefreshList.getRefreshableView();

        // 设置ListView的长按时的背景颜色
        listView.setSelector(new ColorDrawable(0x00FFFFFF));

        adapter = new NewestAdapter();
        listView.setAdapter(adapter);

        // Mode.BOTH lets the list be pulled at both its top and its bottom end.
        pullRefreshList.setMode(Mode.BOTH);

        pullRefreshList.setOnRefreshListener(new ForumInforsPullListener(
                ForumInforsActivity.this));
    }

    public class NewestAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {

            // No item objects or stable ids are provided; rows are addressed only by their
            // position in items.
            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row returns the holder stored in its tag. A new row is inflated once and
            // its child views are looked up once, then the holder is saved with setTag so later
            // calls skip findViewById.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(ForumInforsActivity.this,
                        R.layout.item_forum_newest, null);

                holder.photo = (ImageView) convertView
                        .findViewById(R.id.iv_forum_newest_photo);

                holder.content = (TextView) convertView
                        .findViewById(R.id.tv_forum_newest_content);

                holder.name = (TextView) convertView
                        .findViewById(R.id.tv_forum_newest_name);

                holder.time = (TextView) convertView
                        .findViewById(R.id.tv_forum_newest_time);

                holder.num = (TextView) convertView
                        .findViewById(R.id.tv_forum_newest_num);
                convertView.setTag(holder);
            }
            // Only the content text is bound for each position; photo, name, time and num keep the
            // layout's defaults.
            holder.content.setText(items.get(position));
            return convertView;
        }

    }

    private class ViewHolder {
        private ImageView photo;
        private TextView content, name, time, num;
    }

    /**
     * 集成AsyncTask类，实现PULL的刷新
     */
    class RefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Runs on a background thread; the result is passed to onPostExecute on the main
            // thread.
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
                // Blocks the background thread for four seconds and then returns null as the
                // result.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 完成刷新数据操作
         */
        protected void finishRefresh(String[] result) {
            // Runs on the main thread from onPostExecute, so it may touch the adapter and the list
            // view; onRefreshComplete hides the pull indicator.
            adapter.notifyDataSetChanged();
            pullRefreshList.onRefreshComplete();
            super.onPostExecute(result);
        }

    }
}
