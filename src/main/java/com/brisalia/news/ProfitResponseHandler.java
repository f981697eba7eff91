/*
 * Receives the profit ranking and updates the fragment. It shows the loading view on start,
 * replaces items with the data array when code is "200", and shows the server message otherwise.
 * On finish it hides the loading view and closes the refresh header.
 */
package com.brisalia.news;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.RankMultipleData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class ProfitResponseHandler extends JsonHttpResponseHandler {

	final ProfitFragment owner;
	ProfitResponseHandler(ProfitFragment profitFragment) {
		this.owner=profitFragment;
	}

	@Override
	public void onStart() {
		owner.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			final JSONObject jsonRes = JSON.parseObject(responseString);
			// code is compared as a string, so a reply without it takes the message branch.
			if ("200".equals(jsonRes.getString("code"))) {
				final String resultStr = jsonRes.getString("data");
				owner.items = JSON
						.parseArray(resultStr, RankMultipleData.class);
				owner.adapter.notifyDataSetChanged();
			} else {
				DialogUtil.showDialog(owner.context,
						jsonRes.getString("message"));
			}
		} catch (Exception e) {
			// A parse error is only logged; items and the list stay as they were.
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		owner.loadingView.setVisibility(View.GONE);
		owner.refreshList.onRefreshComplete();

	}

}
