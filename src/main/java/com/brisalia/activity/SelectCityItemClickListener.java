/*
 * Returns the tapped city and its province name to the calling screen as the "city" and "province"
 * extras, then finishes the place picker.
 */
package com.brisalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brisalia.model.CityData;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
	private final SelectPlaceActivity selectPlaceActivity;

	SelectCityItemClickListener(
			SelectPlaceActivity selectPlaceActivity) {
		this.selectPlaceActivity = selectPlaceActivity;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // Until the provinces have arrived, a city can't be given its province name.
	    if (this.selectPlaceActivity.provinces == null) {
	        return;
	    }
	    // position indexes the activity's cities list, so that list must match the rows the city
	    // view shows.
	    CityData data = this.selectPlaceActivity.cities.get(position);
	    String city = data.getCity_name();
	    String province = this.selectPlaceActivity.getProvinceName(data.getPid());
	    Intent intent = new Intent(this.selectPlaceActivity, PersonalInforActivity.class);
	    intent.putExtra("province", province);
	    intent.putExtra("city", city);
	    // The extras are attached under the result code RESULT_CANCELED, and that is the code the
	    // caller receives them with.
	    this.selectPlaceActivity.setResult(android.app.Activity.RESULT_CANCELED, intent);
	    this.selectPlaceActivity.finish();
	}
}
