/*
 * Lists a fixed set of forum channels and, on tap, opens ForumDetailActivity on the new-thread
 * page of the chosen channel. channelNames and channelIds are parallel arrays, and a row's
 * position indexes both. The adapter only renders names, and the click handler works from the
 * position alone.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;

/**
 * 选择频道
 */
public class SelectChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView listView;
	private Activity activity;
	/**
	 * Must keep the same length and order as channelIds: the adapter counts rows from this array,
	 * and the click handler reads channelIds at the same index.
	 */
	private static final String[] channelNames = {"投资","曝光","精华","考察","事件","理财","投诉","公告","活动","行业","百科","法律","数据","日报","月报","新手"};
	private static final String[] channelIds = {"42","60","65","46","81","82","286","51","44","52","47","267","41","2","39","43"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择频道");
		// Kept so the inner adapter can inflate rows against this activity.
		activity = this;
		setContentView(R.layout.activity_select_channel);
		initViews();
	}
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.lv_select_channel);
		ChannelAdapter adapter = new ChannelAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	private class ChannelAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return channelNames.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns null because onItemClick uses the position directly and never asks the
			// adapter for an item.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView != null) {
				// A recycled row already carries its ViewHolder in its tag, so the lookup is
				// skipped.
				holder = (ViewHolder) convertView.getTag();
				
			} else {
				holder = new ViewHolder();
				convertView = View.inflate(activity, R.layout.item_select_channel, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_channel_name);
				convertView.setTag(holder);
			}
			holder.nameView.setText(channelNames[position]);
			return convertView;
		}
	}
	
	private static class ViewHolder {
		private TextView nameView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(this,ForumDetailActivity.class);
		intent.putExtra("data", "");
		// The channel id at the tapped position becomes the fid query value; e.g. position 0
		// appends "42".
		intent.putExtra("path", "http://www.portal.example/forum.php?mod=post&action=newthread&fid="+channelIds[position]);
		startActivity(intent);
		// Plays the push-left enter animation instead of the default transition.
		overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
		
	}
}
