/*
 * Parses the city-list reply for SelectPlaceActivity. On code "200" it turns data into CityData
 * objects, stores them in activity.cities and attaches a new CityAdapter to cityList. Another code
 * shows the server's message in a dialog. HTTP failures and parse exceptions leave the list as it
 * was, and the latter only print a stack trace.
 */
package com.brisalia.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.adapter.CityAdapter;
import com.brisalia.model.CityData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class SelectPlaceResponseHandler2 extends JsonHttpResponseHandler {

	final SelectPlaceActivity activity;

	SelectPlaceResponseHandler2(SelectPlaceActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			JSONObject jsonObject = JSON.parseObject(responseString);
			String code = jsonObject.getString("code");
			if ("200".equals(code)) {
				String cities = jsonObject.getString("data");
				activity.cities = JSON.parseArray(cities, CityData.class);
				// A new adapter is built on each success rather than notifying an old one, so
				// cityList shows the just-parsed cities.
				activity.cityAdapter = new CityAdapter(activity, activity.cities);
				activity.cityList.setAdapter(activity.cityAdapter);
			} else {
				String message = jsonObject.getString("message");
				// The dialog uses the activity's own activity field as its context.
				DialogUtil.showDialog(activity.activity, message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
