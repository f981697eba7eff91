/*
 * Appends the next page of articles to the fragment's list. Parsed results are added to the
 * existing articles, and a blank or unparsable reply shows a no-more-data toast. onFinish
 * refreshes the list and hides the footer in every case.
 */
package com.brisalia.news;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brisalia.model.Article;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

class MoreDataHandler extends JsonHttpResponseHandler {
	final ConsultFragment owner;

	MoreDataHandler(ConsultFragment consultFragment) {
		this.owner = consultFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
			Toast.makeText(owner.activity, "服务器忙，请稍后重试",
					Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		if(StringUtils.isNotBlank(responseString)){
			try {
				// Appends rather than replaces, so rows from earlier pages keep their positions.
				owner.articles.addAll(JSON.parseArray(responseString,
						Article.class));
			} catch (Exception e) {
				Toast.makeText(owner.activity, "没有更多的数据了",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}else{
			Toast.makeText(owner.activity, "没有更多的数据了",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
			owner.listAdapter.notifyDataSetChanged();
			owner.listView.hideFooterView();
	}

}
