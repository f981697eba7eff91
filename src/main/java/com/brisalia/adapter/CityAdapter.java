/*
 * Feeds a list view with one row per CityData, showing the city name. A holder stored in each
 * row's tag keeps the text view found once, so recycled rows skip the lookup.
 */
package com.brisalia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.model.CityData;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	private List<CityData> cities;
	private Activity activity;

	public CityAdapter(Activity activity, List<CityData> cities) {
		this.cities = cities;
		this.activity = activity;
	}

	/**
	 * A null or empty list counts as 0 rows, so the list view asks getView for no row at all.
	 */
	public int getCount() {
		int count = 0;
		if (cities != null && cities.size() > 0) {
			count = cities.size();
		}
		return count;
	}

	public Object getItem(int position) {
		// 暂时不需要实现
		return null;
	}

	public long getItemId(int position) {
		// 暂时不需要实现
		return 0;
	}

    /**
     * Returns null only when the list is null or empty, a case getCount already reports as 0 rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (cities != null && cities.size() != 0) {
            CityViewHolder viewHolder = null;
            // A recycled row already carries its holder in the tag set in the branch below.
            if (convertView != null) {
                viewHolder = (CityViewHolder) convertView.getTag();
                view = convertView;
            } else {
                viewHolder = new CityViewHolder();
                // 将XML布局转换为View对象。
                view = View.inflate(activity, R.layout.item_select_city, null);
                viewHolder.cityNameView = (TextView) view.findViewById(R.id.tv_item_city);
                view.setTag(viewHolder);
            }
            CityData city = cities.get(position);
            viewHolder.cityNameView.setText(city.getCity_name());
        }
        return view;
    }

	private static class CityViewHolder {
        private TextView cityNameView;
	}

}
