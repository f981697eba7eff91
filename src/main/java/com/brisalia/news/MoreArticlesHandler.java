/*
 * Appends one more page to NewsFragment2's articles. A non-blank reply is parsed and added, a
 * blank or unparsable one shows a "no more data" toast, and a failed request shows a busy toast.
 */
package com.brisalia.news;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brisalia.model.Article;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

class MoreArticlesHandler extends JsonHttpResponseHandler {
	final NewsFragment2 fragment;

	MoreArticlesHandler(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Toast.makeText(fragment.activity, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		if(StringUtils.isNotBlank(content)) {
			try {
				fragment.articles.addAll(JSON.parseArray(content, Article.class));
			} catch (Exception e) {
				Toast.makeText(fragment.activity, "没有更多的数据了", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(fragment.activity, "没有更多的数据了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
		// Runs after success and failure alike, so listAdapter must already be set whenever a page
		// is requested.
		fragment.listAdapter.notifyDataSetChanged();
		fragment.refreshListView.onRefreshComplete();
	}

}
