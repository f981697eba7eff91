/*
 * Shows a pull-to-refresh ranked list of platforms, fetched by posting type 2 to the rank
 * endpoint. A pull runs ProfitRefreshListener, which calls getProfitDataTask.
 * ProfitResponseHandler then replaces items and notifies the adapter, which draws each entry with
 * its rank number, name and rate as a percentage. items starts null and is shared by the fragment,
 * the adapter and the handler; tapping a row opens that platform's homepage.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

public class ProfitFragment extends Fragment implements AdapterView.OnItemClickListener {
	PullToRefreshListView refreshList;
	private ListView listView;

	View loadingView;
	private View rootView;
	public List<RankMultipleData> items;
	Context context;
	ProfitAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so the adapter and the refresh listener can inflate views and format dates.
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_rank, null);
		// initView reads rootView, so it must run after the inflate.
		initView();
		return rootView;
	}

	private void initView() {
		loadingView = rootView.findViewById(R.id.pb_loading_rank);
		refreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list_rank);
		listView = refreshList.getRefreshableView();
		// The selector color has alpha 0, so tapped rows show no highlight.
		listView.setSelector(new ColorDrawable(0xffffff));
		listView.setOnItemClickListener(this);
		// Only the pull-down gesture is enabled; there is no load-more from the bottom.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(new ProfitRefreshListener(this));
		// Set before any data exists; getCount reports 0 while items is null.
		adapter = new ProfitAdapter();
		listView.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics agent times how long this page is
		// shown.
		MobclickAgent.onPageStart("ProfitFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProfitFragment");
	}

	public void getProfitDataTask() {
		RequestParams rp = new RequestParams();
		// PopularityFragment posts 5 to the same endpoint; only this value differs between the two
		// requests.
		rp.put("type", "2");
		HttpUtil.post("http://api.lendportal.example/Platform/platformRank", rp,
				new ProfitResponseHandler(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		ActivityLauncher.startActivity(getActivity(),
				PlatformHomepageActivity.class, items.get(position - 1)
						.getId(), items.get(position - 1).getName());
	}

	class ProfitAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so the list view draws only its header.
			return items != null && items.size() > 0 ? items.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (items == null || items.size() == 0)
				return null;
			View view = null;
			ProfitViewHolder holder = null;
			// Reuses a recycled row and its cached holder, so findViewById runs only when a row is
			// first inflated.
			if (convertView != null) {
				view = convertView;
				holder = (ProfitViewHolder) view.getTag();
			} else {
				view = View.inflate(context, R.layout.item_rank_profit, null);
				holder = new ProfitViewHolder();
				holder.numberBg = (LinearLayout) view
						.findViewById(R.id.ll_item_rank_profit_number_bg);
				holder.number = (TextView) view
						.findViewById(R.id.ll_item_rank_profit_number);
				holder.name = (TextView) view
						.findViewById(R.id.ll_item_rank_profit_name);
				holder.rate = (TextView) view
						.findViewById(R.id.ll_item_rank_profit_rate);
				view.setTag(holder);
			}
			// The first three ranks get the highlighted background and the rest get gray. Both
			// branches set it, because a reused row may carry the other one.
			if (position < 3)
				holder.number
						.setBackground(getResources().getDrawable(
								R.drawable.item_rank_number_bg_hot));
			else
				holder.number.setBackground(getResources().getDrawable(
						R.drawable.item_rank_number_bg_gray));
			// Ranks count from 1, so position 0 shows "1".
			holder.number.setText(position + 1 + "");
			holder.name.setText(items.get(position).getName());
			// Appends a percent sign to the value, so 12.5 shows as "12.5%".
			holder.rate.setText(items.get(position).getV_rate() + "%");
			return view;
		}

	}

	/**
	 * Holds one row's views and is stored in the row's tag.
	 */
	private static class ProfitViewHolder {
		private LinearLayout numberBg;
		private TextView number;
		private TextView name;
		private TextView rate;
	}
}
