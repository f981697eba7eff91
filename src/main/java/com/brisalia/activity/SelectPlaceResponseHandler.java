/*
 * Fills the province list of the place picker. A "200" reply is parsed into ProvinceData, stored
 * as the activity's provinces and shown through a new ProvinceAdapter. Any other code shows the
 * server's message in a dialog, and exceptions are printed.
 */
package com.brisalia.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.adapter.ProvinceAdapter;
import com.brisalia.model.ProvinceData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class SelectPlaceResponseHandler extends JsonHttpResponseHandler {
	private final SelectPlaceActivity selectPlaceActivity;

	SelectPlaceResponseHandler(
			SelectPlaceActivity selectPlaceActivity) {
		this.selectPlaceActivity = selectPlaceActivity;
	}

	@Override public void onStart() {
	    super.onStart();
	}

	/**
	 * This override has an empty body, so a failed request leaves the province list unset and
	 * shows nothing.
	 */
	@Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

	}

	@Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
	    try {
		JSONObject object = JSON.parseObject(responseString);
		String code = object.getString("code");
		if ("200".equals(code)) {
		    String data = object.getString("data");
		    // Setting provinces is what lets SelectCityItemClickListener stop ignoring taps, and
		    // SelectPlaceItemClickListener indexes this same list.
		    this.selectPlaceActivity.provinces = JSON.parseArray(data, ProvinceData.class);
		    this.selectPlaceActivity.provinceAdapter = new ProvinceAdapter(this.selectPlaceActivity, this.selectPlaceActivity.provinces);
		    this.selectPlaceActivity.provinceList.setAdapter(this.selectPlaceActivity.provinceAdapter);
		} else {
		    DialogUtil.showDialog(this.selectPlaceActivity.activity, object.getString("message"));
		}

	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	@Override public void onFinish() {
	    super.onFinish();
	}
}
