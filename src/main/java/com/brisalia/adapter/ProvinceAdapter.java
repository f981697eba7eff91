/*
 * Feeds a list view with one row per ProvinceData, showing the province name. A holder stored in
 * each row's tag keeps the text view found once, so recycled rows skip the lookup.
 */
package com.brisalia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.model.ProvinceData;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

	private List<ProvinceData> provinces;
	private Activity activity;

	public ProvinceAdapter(Activity activity, List<ProvinceData> provinces) {
		this.provinces = provinces;
		this.activity = activity;
	}

	/**
	 * A null or empty list counts as 0 rows, so the list view asks getView for no row at all.
	 */
	public int getCount() {
		int count = 0;
		if (provinces != null && provinces.size() > 0) {
			count = provinces.size();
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
        if (provinces != null && provinces.size() != 0) {
            ProvinceViewHolder viewHolder = null;
            // A recycled row already carries its holder in the tag set in the branch below.
            if (convertView != null) {
                viewHolder = (ProvinceViewHolder) convertView.getTag();
                view = convertView;
            } else {
                viewHolder = new ProvinceViewHolder();
                // 将XML布局转换为View对象。
                view = View.inflate(activity, R.layout.item_select_province, null);
                viewHolder.provinceNameView = (TextView) view.findViewById(R.id.tv_item_province);
                view.setTag(viewHolder);
            }
            ProvinceData province = provinces.get(position);
            viewHolder.provinceNameView.setText(province.getProvince_name());
        }
        return view;
    }

	private static class ProvinceViewHolder {
        private TextView provinceNameView;
	}

}
