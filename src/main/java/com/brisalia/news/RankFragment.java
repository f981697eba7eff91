/*
 * Shows a platform ranking in a pull-to-refresh list. The first load starts from initViews: a
 * short background delay runs, and then the rank request is sent. Later loads come from pulling
 * the list down. RankDataCallback fills rankList and notifies RankAdapter, and tapping a row opens
 * that platform's homepage with the entry's id and name.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisalia.activity.PlatformHomepageActivity;
import com.brisalia.model.RankMultipleData;
import com.brisalia.util.ActivityLauncher;
import com.brisalia.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RankFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The attaching activity, used for inflating rows, showing dialogs and formatting the refresh
     * time.
     */
    Context context;
    private View rootView;
    PullToRefreshListView refreshListView;
    private ListView listView;
    View loadingView;
    RankAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rank, null);
        initViews();

        return rootView;
    }

    private void initViews() {
        loadingView=rootView.findViewById(R.id.pb_loading_rank);
        // Starts hidden; RankDataCallback.onStart shows it when a request begins.
        loadingView.setVisibility(View.GONE);
        refreshListView=(PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list_rank);
        listView=refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Only a pull down from the top triggers a refresh; there is no pull-up load-more.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new RankRefreshListener(this));

        // Starting the task before the adapter exists works because onPostExecute is delivered to
        // the main thread, which stays busy in this method until the adapter is set.
        new RankLoadTask().execute();

        adapter = new RankAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Page start and end tracking are paired under the same page name.
        MobclickAgent.onPageStart("MultipleFragment");
        super.onResume();
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("MultipleFragment");
        super.onPause();
    }

    /**
     * 获取平台排行的数据
     **/
    public void getMultipleDataTask(){

        // Fresh parameters on every call, with type fixed to 1.
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "1");
        HttpUtil.post("http://api.portal.example/Platform/platformRank", requestParams, new RankDataCallback(this));

    }

    /**
     * 列表项ViewHolder
     **/
    private static class RankViewHolder{
        private LinearLayout numberBackground;
        private TextView numberText;
        private TextView nameText;
        private  TextView rateText;
        private TextView popularityText;
        private ImageView icon;
    }

    /**
     * Null until the first successful response; each success replaces the whole list.
     */
    public List<RankMultipleData> rankList;

    /**
     * Waits 500 ms off the main thread, then sends the rank request from the main thread; the
     * String[] result is always null and is only passed along.
     */
    private class RankLoadTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            return loadDelayed(params);
        }

        @Override
        protected void onPostExecute(String[] result) {
            onLoadFinished(result);
        }

        protected String[] loadDelayed(Void... params) {
            // Runs on the background thread, so the sleep delays the first request without
            // blocking the UI.
            SystemClock.sleep(500);
            return null;
        }

        protected void onLoadFinished(String[] array) {
            // Called from onPostExecute on the main thread; the array argument is not read.
            getMultipleDataTask();
        }
    }

    /**
     * The row count follows rankList and is 0 before the first load.
     */
    class RankAdapter extends BaseAdapter {
        private RankAdapter() {
        }

        @Override
        public int getCount() {                                                                                              if(rankList!=null&& rankList.size()>0){
            return rankList.size();
        }else{
            return 0;
        }

        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the ranking entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(rankList==null||rankList.size()==0){
                return null;
            }
            View view;
            RankViewHolder viewHolder=null;
            // Reuses a recycled row and its holder; a new row is inflated and tagged with its
            // holder once.
            if(convertView!=null) {
                viewHolder = (RankViewHolder)convertView.getTag();
                view=convertView;
            }
            else{
                view=View.inflate(context, R.layout.item_rank_multiple, null);
                viewHolder=new RankViewHolder();

                viewHolder.numberBackground=(LinearLayout) view.findViewById(R.id.ll_item_rank_multiple_number_bg);
                viewHolder.numberText=(TextView) view.findViewById(R.id.ll_item_rank_multiple_number);
                viewHolder.nameText=(TextView) view.findViewById(R.id.ll_item_rank_multiple_name);
                viewHolder.rateText=(TextView) view.findViewById(R.id.ll_item_rank_multiple_rate);
                viewHolder.popularityText=(TextView) view.findViewById(R.id.ll_item_rank_multiple_popularity);

                view.setTag(viewHolder);
            }

            // The first three ranks get the hot badge background and the rest get the gray one;
            // positions count from 0 here.
            if(position<3){
                viewHolder.numberText.setBackground(getResources().getDrawable(R.drawable.item_rank_number_bg_hot));
            }else{
                viewHolder.numberText.setBackground(getResources().getDrawable(R.drawable.item_rank_number_bg_gray));
            }

            // The rank shown is position + 1, so the row at position 0 reads 1.
            viewHolder.numberText.setText((position+1) + "");
            viewHolder.nameText.setText(rankList.get(position).getName());
            viewHolder.popularityText.setText(rankList.get(position).getCity_name());
            // The rate value is shown with a percent sign appended.
            viewHolder.rateText.setText(rankList.get(position).getV_rate() + "%");
            viewHolder.popularityText.setText(rankList.get(position).getComment_count()+"人气");

            return view;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes rankList at position - 1: a tap at list position 3 opens the entry at index 2,
        // so list positions run one ahead of the data.
        ActivityLauncher.startActivity(getActivity(), PlatformHomepageActivity.class, rankList.get(position-1).getId(), rankList.get(position-1).getName());
    }


}
