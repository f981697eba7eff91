/*
 * Turns the reply for NewsFragment2's current category into fragment.articles and rebuilds the
 * banner header and the list from it. The HTTP library calls onStart, then onSuccess or onFailure,
 * then onFinish. A good reply is also cached in prefs under "consult" plus titleId, and onFailure
 * reads that cache back. onFinish works from whatever articles holds and shares titles, counter,
 * pointGroup and headerImages with ArticlePageChangeListener and BannerSingleTouchListener.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.ltest.R;
import com.brisalia.model.Article;
import com.brisalia.util.DensityUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

class ConsultListHandler2 extends JsonHttpResponseHandler {
	final NewsFragment2 fragment;

	ConsultListHandler2(NewsFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.loadingLayout.setVisibility(View.VISIBLE);
		fragment.ready = true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Falls back to the last good reply for this category. If nothing is cached, articles
		// keeps its previous value and only a toast is shown.
		String json = fragment.prefs.getString("consult" + fragment.titleId, "");
		if(StringUtils.isNotBlank(json)) {
			fragment.articles = JSON.parseArray(json, Article.class);
		} else {
			Toast.makeText(fragment.activity, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			fragment.articles = JSON.parseArray(content, Article.class);
			// The cache is written only after parseArray succeeds, so unparsable text never
			// replaces a good cached copy and leaves articles unchanged.
			fragment.prefs.edit().putString("consult" + fragment.titleId, content).commit();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(fragment.activity, "访问服务器出错，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinish() {
		if(fragment.loadingLayout != null) {
			fragment.loadingLayout.setVisibility(View.GONE);
		}
		fragment.refreshListView.onRefreshComplete();
		fragment.ready = false;
		
		fragment.offset = fragment.titleId - 1;
		fragment.pageIds.add(fragment.titleId);
		// Old dots are removed before the article check, so a load that leaves articles null or
		// empty ends with no dots.
		fragment.pointGroup.removeAllViews();
		// The first three articles feed the banner; fewer fill its three slides in turn.
		if (fragment.articles!=null&&fragment.articles.size() > 0) {
			fragment.headerImages.clear();
			for (int i = 0; i < 3; i++) {
				
				// For example, with two articles the slides show articles 0, 1 and 0.
				Article article = fragment.articles.get(i % fragment.articles.size());
				fragment.subtitles[i] = article.getPic();
				fragment.titles[i] = article.getTitle();

				ImageView imageView = new ImageView(fragment.activity);
				imageView.setScaleType(ScaleType.FIT_XY);
				fragment.bitmapLoader.display(imageView, "http://www.licai-news.example/data/attachment/" + article.getPic(),
						fragment.defaultBitmap, fragment.defaultBitmap);
				
				
				// headerImages was cleared above, so it holds this load's three images.
				fragment.headerImages.add(imageView);

				View point = new View(fragment.activity);
				// Each dot is a 5 by 5 dp view with a 3 dp left gap. It starts disabled, and only
				// the dot at counter is enabled after the loop.
				LayoutParams params = new LayoutParams(DensityUtil.dip2px(
						fragment.activity, 5),
						DensityUtil.dip2px(fragment.activity, 5));
				params.leftMargin = DensityUtil.dip2px(fragment.activity, 3);
				point.setLayoutParams(params);
				point.setEnabled(false);
				point.setBackgroundResource(R.drawable.point_bg);

				fragment.pointGroup.addView(point);
			}
			
			if(fragment.pagerAdapter == null) {
				fragment.pagerAdapter = fragment.new HeaderPagerAdapter();
			} else {
				fragment.pagerAdapter.notifyDataSetChanged();
			}
			
			fragment.viewPager.setAdapter(fragment.pagerAdapter);
			fragment.viewPager.setOnPageChangeListener(new ArticlePageChangeListener(this));
			fragment.viewPager.setOnSingleTouchListener(new BannerSingleTouchListener(this));
			
			// Titles longer than 18 characters are cut, so a 25-character title shows its first
			// 18. counter indexes both titles and the dots, so it must lie in 0..2.
			String hello = fragment.titles[fragment.counter];
			if(hello.length() > 18) {
				fragment.imageDescription.setText(hello.substring(0, 18));
			} else {
				fragment.imageDescription.setText(hello);
			}
			fragment.pointGroup.getChildAt(fragment.counter).setEnabled(true);
		}
		
		if(fragment.listAdapter == null) {
			fragment.listAdapter = fragment.new ArticleAdapter();
		} else {
			fragment.listAdapter.notifyDataSetChanged();
		}
		
		fragment.listView.setAdapter(fragment.listAdapter);
		fragment.active = true;
	}
}
