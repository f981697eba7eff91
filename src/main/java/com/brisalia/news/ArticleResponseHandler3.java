/*
 * Handles the reply to an article request for NewsFragment. A non-blank body is parsed as a JSON
 * array of Article and appended to the host's list. A failed request, a blank body or a parse
 * error shows a toast instead. Whatever the outcome, onFinish then refreshes the list adapter and
 * ends the pull-to-refresh animation, so the spinner stops after errors too.
 */
package com.brisalia.news;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brisalia.model.Article;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

class ArticleResponseHandler3 extends JsonHttpResponseHandler {
	
	ArticleResponseHandler3(NewsFragment newsFragment) {
		host = newsFragment;
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		Toast.makeText(host.activity, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(int arg0, Header[] arg1, String response)  {
		if (StringUtils.isNotBlank(response)) {
			try {
				host.articles.addAll(JSON.parseArray(response, Article.class));
			} catch(Exception e) {
				Toast.makeText(host.activity, "没有更多的数据了" , Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(host.activity, "没有更多的数据了" , Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
		host.listAdapter.notifyDataSetChanged();
		host.pullRefreshList.onRefreshComplete();
	}
	final NewsFragment host;
}
