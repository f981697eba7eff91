/*
 * Turns a tap on a province row into a city load for that province's id.
 */
package com.brisalia.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brisalia.model.ProvinceData;

class SelectPlaceItemClickListener implements AdapterView.OnItemClickListener {
	private final SelectPlaceActivity selectPlaceActivity;

	SelectPlaceItemClickListener(
			SelectPlaceActivity selectPlaceActivity) {
		this.selectPlaceActivity = selectPlaceActivity;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // position indexes provinces, the same list that SelectPlaceResponseHandler gives to the
	    // province adapter.
	    ProvinceData data = (ProvinceData) this.selectPlaceActivity.provinces.get(position);
	    this.selectPlaceActivity.loadCities(data.getId());
	}
}
