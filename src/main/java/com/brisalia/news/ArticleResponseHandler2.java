/*
 * Handles the JSON reply to a channel's article request. On success the body becomes the
 * fragment's article list and is cached in preferences under "consult" plus the channel id; on
 * failure that cache is read back instead. onFinish follows either outcome: it hides the loading
 * view, ends the pull-to-refresh, rebuilds the three-slide carousel header with its dots, and
 * refreshes the list adapter. All results are written into the owning NewsFragment's fields, which
 * its adapters read.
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

class ArticleResponseHandler2 extends JsonHttpResponseHandler {
	
	final NewsFragment owner;

	ArticleResponseHandler2(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.loadingView.setVisibility(View.VISIBLE);
		// loading stays true until onFinish clears it.
		owner.loading = true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		String articleJson = owner.prefs.getString("consult" + owner.titleId, "");
		if (StringUtils.isNotBlank(articleJson)) {
			// With no network reply, the last cached response for this channel is shown. If
			// nothing is cached, articles keeps whatever list it already held and only a toast
			// appears.
			owner.articles = JSON.parseArray(articleJson, Article.class);
		} else {
			Toast.makeText(owner.activity, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			owner.articles = JSON.parseArray(responseString, Article.class);
			// The raw response is cached rather than the parsed list, so onFailure can parse it
			// the same way later; commit writes it synchronously.
			owner.prefs.edit().putString("consult" + owner.titleId, responseString).commit();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(owner.activity, "访问服务器出错，请稍后重试",
					0).show();
		}
	}

	@Override
	public void onFinish() {
		if(owner.loadingView != null){
			owner.loadingView.setVisibility(View.GONE);
		}
		owner.pullRefreshList.onRefreshComplete();
		
		owner.loading = false;
		
		owner.previousTitleId = owner.titleId - 1;
		
		// loadedTitleIds is a list, so a channel that is loaded twice is added twice.
		owner.loadedTitleIds.add(owner.titleId);
		
		// The dots are removed before the articles check, so an empty result leaves no dots while
		// the pager keeps its previous pages.
		owner.pointGroup.removeAllViews();
		
		// The banner always has three slides; fewer articles fill them in turn.
		if (owner.articles != null && owner.articles.size() > 0) {
			owner.pagerImages.clear();
			/** 轮播图片 **/
			for (int i = 0; i < 3; i++) {
				final Article article = owner.articles.get(i % owner.articles.size());
				owner.imageUrls[i] = article.getPic();
				owner.titles[i] = article.getTitle();
				ImageView image = new ImageView(owner.activity);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				
				owner.imageLoader.display(image,
						"http://www.article-portal.example/data/attachment/" + article.getPic(),
						owner.defaultBitmap,owner.defaultBitmap);
				
				// pagerImages was cleared above, so each load shows its own three images.
				owner.pagerImages.add(image);

				View dotView = new View(owner.activity);
				LinearLayout.LayoutParams dotViewLp = new LinearLayout.LayoutParams(
						DensityUtil.dip2px(owner.activity, 5),
						DensityUtil.dip2px(owner.activity, 5));
				dotViewLp.leftMargin = DensityUtil.dip2px(owner.activity, 3);
				dotView.setLayoutParams(dotViewLp);
				dotView.setEnabled(false);
				dotView.setBackgroundResource(R.drawable.point_bg);
				owner.pointGroup.addView(dotView);
			}
			
			// The adapter is created once and afterwards only notified. setAdapter still runs
			// every time, so the pager instantiates its pages again from the new pagerImages.
			if(owner.pagerAdapter == null){
				owner.pagerAdapter = owner.new ArticlePagerAdapter();
			}else{
				owner.pagerAdapter.notifyDataSetChanged();
			}
			owner.viewPager.setAdapter(owner.pagerAdapter);
			
			owner.viewPager.setOnPageChangeListener(new PageChangeListener(this));
			
			owner.viewPager.setOnSingleTouchListener(new HeaderTouchListener(this));

			

			// carouselIndex survives reloads, so the title and dot of the slide last selected are
			// restored. A 25-character title shows only its first 18.
			String sub = owner.titles[owner.carouselIndex];
			if(sub.length() > 18){
				sub = sub.substring(0, 18);
			}
			owner.titleText.setText(sub);
			// Every new dot starts disabled, so this is the only enabled dot until the page
			// listener moves it.
			owner.pointGroup.getChildAt(owner.carouselIndex).setEnabled(true);
			
		}
		
		if(owner.listAdapter == null){
			owner.listAdapter = owner.new ArticleListAdapter();
		}else{
			owner.listAdapter.notifyDataSetChanged();
		}
		// The list follows the same create-once, then notify rule; its row count is read from the
		// new articles.
		owner.listView.setAdapter(owner.listAdapter);
		
		owner.refreshable = true;
	}

}
