/*
 * Handles the response for the fragment's article list, then rebuilds both the three-slide banner
 * and the list from it. onStart shows the loading view and sets blocked. onSuccess parses the JSON
 * array and caches the raw text in preferences, one key per title id; onFailure falls back to that
 * cache or shows a toast. onFinish runs in either case: it clears the loading state, rebuilds
 * slides and dots, and attaches the listeners that read links, bannerViews and
 * currentBannerPosition.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.ltest.R;
import com.brisalia.model.Article;
import com.brisalia.util.DensityUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

class ConsultLoadHandler extends JsonHttpResponseHandler {
	final ConsultFragment owner;

	ConsultLoadHandler(ConsultFragment consultFragment) {
		this.owner = consultFragment;
	}

	@Override
	public void onStart() {
		owner.loadingView.setVisibility(View.VISIBLE);
		owner.blocked=true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Same key that onSuccess writes, for example "consult3" for title id 3, so each title has
		// its own cached copy.
		String temp=owner.prefs.getString("consult"+owner.titleId, "");
		if(StringUtils.isNotBlank(temp)){
			// When the cache is blank, articles keeps whatever it held before, and onFinish
			// renders that.
			owner.articles=JSON.parseArray(temp, Article.class);
		}else{
			Toast.makeText(owner.activity, "服务器忙，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			owner.articles = JSON.parseArray(responseString, Article.class);
			// Cached only after parsing succeeds, so a reply that fails to parse never overwrites
			// a good copy.
			owner.prefs.edit().putString("consult"+owner.titleId, responseString).commit();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(owner.activity, "访问服务器出错，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
		// 加载结束，隐藏第一次加载提示框
		if (null != owner.loadingView) {
			owner.loadingView.setVisibility(View.GONE);
		}
		owner.listView.hideHeaderView();
		owner.listView.isRefreshing=false;
		owner.blocked=false;
		
		owner.tempIndex=owner.titleId-1;
		owner.pendingIds.add(owner.titleId);
		// 移除之前的点
		owner.pointGroup.removeAllViews();
		if (null != owner.articles && owner.articles.size() > 0) {
			// Always three banner slides, from the first three articles; fewer fill them in turn.
			owner.bannerViews.clear();
			for (int i = 0; i < 3; i++) {
				// For example, with two articles the slides use articles 0, 1, 0.
				Article article = owner.articles.get(i % owner.articles.size());
				owner.titles[i] = article.getPic();
				// titles holds picture names and links holds article titles; the caption code
				// reads links.
				owner.links[i] = article.getTitle();
				// 添加轮播图片至容器
				ImageView imageView = new ImageView(owner.activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				owner.bitmapLoader.display(imageView,
						"http://www.lendportal.example/data/attachment/"+article.getPic(), owner.placeholderBitmap,
						owner.placeholderBitmap);
				owner.bannerViews.add(imageView);
				// 添加轮播点至容器
				View point = new View(owner.activity);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						DensityUtil.dip2px(owner.activity, 5.0F),
						DensityUtil.dip2px(owner.activity, 5.0F));
				param.leftMargin = DensityUtil.dip2px(owner.activity, 3.0F);
				point.setLayoutParams(param);
				// Every dot starts disabled. Only the one at currentBannerPosition is enabled
				// below, and the page listener moves it afterwards.
				point.setEnabled(false);
				point.setBackgroundResource(R.drawable.point_bg);
				owner.pointGroup.addView(point);
			}

			if (owner.bannerAdapter == null) {
				owner.bannerAdapter = owner.new ConsultBannerAdapter();
			} else {
				owner.bannerAdapter.notifyDataSetChanged();
			}
			owner.bannerPager.setAdapter(owner.bannerAdapter);
			owner.bannerPager.setOnPageChangeListener(new BannerPageListener(this));
			owner.bannerPager.setOnSingleTouchListener(new BannerTouchListener(this));
			// The page listener stores this reduced modulo the slide count, which keeps it a valid
			// index into links and the dots.
			String item = owner.links[owner.currentBannerPosition];
			if (item.length() > 18) 
				owner.bannerDescription.setText(item.substring(0, 18));
			else
				owner.bannerDescription.setText(item);
			owner.pointGroup.getChildAt(owner.currentBannerPosition).setEnabled(true);
		}
		
		// Built or refreshed whether or not articles came back, so an empty or failed load still
		// reaches the list.
		if (null == owner.listAdapter) {
			owner.listAdapter = owner.new ConsultAdapter();
		} else {
			owner.listAdapter.notifyDataSetChanged();
		}
		owner.listView.setAdapter(owner.listAdapter);
		owner.autoScroll = true;
	}
}
