/*
 * Shows a province list and a city list, both filled from POST requests to one endpoint that
 * differ in the "type" parameter. onCreate sends the province request and, without waiting for it,
 * a city request for province id "1". The two response handlers and the two click listeners are
 * built around this activity, and the package or protected fields are the shared state they can
 * use. getProvinceName resolves an id against the province list once it has been assigned.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.example.ltest.R;
import com.brisalia.adapter.CityAdapter;
import com.brisalia.adapter.ProvinceAdapter;
import com.brisalia.model.CityData;
import com.brisalia.model.ProvinceData;
import com.brisalia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class SelectPlaceActivity extends BaseActivity{
	ListView provinceList;
	ListView cityList;
	
	List<ProvinceData> provinces;
	protected List<CityData> cities;
	protected Activity activity;
	ProvinceAdapter provinceAdapter;
	CityAdapter cityAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择省市");
		activity = this;
		setContentView(R.layout.activity_select_place);
		initViews();
		loadProvinces();
		// Sent right after the province request, so the two responses can arrive in either order.
		loadCities("1");
	}
	
	private void loadProvinces(){
		RequestParams params = new RequestParams();
		params.put("type", "1");
		HttpUtil.post("http://api.portal.example/Platform/CityInfo", params, new SelectPlaceResponseHandler(this));
	}
	
	private void initViews(){
		provinceList = (ListView) findViewById(R.id.lv_select_provice);
		provinceList.setOnItemClickListener(new SelectPlaceItemClickListener(this));
		cityList = (ListView) findViewById(R.id.lv_select_city);
		cityList.setOnItemClickListener(new SelectCityItemClickListener(this));
	}
	
	/**
	 * Linear search over provinces that returns null when no id matches; provinces must have been
	 * assigned first or the loop throws.
	 */
	protected String getProvinceName(String id){
		for (ProvinceData provinceData : provinces) {
			if (provinceData.getId().equals(id)) {
				return provinceData.getProvince_name();
			}
		}
		return null;
	}
	
	protected void loadCities(String id){
		RequestParams params = new RequestParams();
		params.put("type", "2");
		params.put("pid", id);
		// Adds the province id as "pid", so each province selection can trigger a fresh city load
		// through this method.
		HttpUtil.post("http://api.portal.example/Platform/CityInfo", params, new SelectPlaceResponseHandler2(this));
	}
	
}
