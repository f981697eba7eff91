/*
 * Lists a user's comments in a pull-to-refresh list. The uid kept in the "wdty" preferences is
 * posted with a page number to a comment endpoint. Page 1 replies go to ListLoadResponseHandler
 * and later pages to ListAppendResponseHandler, each given this fragment. onAttach must run before
 * onCreateView, and prefs must be read before initViews, because initViews already requests the
 * first page. CommentAdapter draws each comment with an avatar derived from the author id, and a
 * tap opens the comment's thread in WebActivity.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brisalia.activity.WebActivity;
import com.brisalia.model.MineCommentData;
import com.brisalia.util.DateUtil;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.Md5Utils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的评论的fragment
 */

public class MineCommentFragment extends Fragment implements AdapterView.OnItemClickListener
{
	/**
	 * Set in onAttach and used as the context for inflation, preferences, image loading and
	 * intents.
	 */
	Activity activity;
	
	private View rootView;
	
	private ListView listView;
	/** 下拉刷新的ListView */
	PullToRefreshListView refreshListView;
	
	/** 评论的模型数组对象 */
	List<MineCommentData> comments;
	
	//适配器
	CommentAdapter adapter;
	
	private SharedPreferences prefs;
	// 进度加载的View
	View loadingView;
	//当前加载的页数
	int page = 1;
	
	@Override
	public void onAttach (Activity activity)
	{
		super.onAttach(activity);
		// Kept here because onCreateView, the adapter and the click handler all need it, so none
		// of them work before attachment.
		this.activity = activity;
		//下载图片
		bitmapLoader = FinalBitmap.create(activity);
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_from_mine, null);
		
		//获取sharedPreferences对象
		prefs = activity.getSharedPreferences("wdty",Context.MODE_PRIVATE);
		
		// Runs only after prefs is set just above, since initViews ends by requesting the first
		// page with the stored uid.
		initViews();
		
		return rootView;
	}
	
	/**
	 * 初始化加载的视图
	 */
	private void initViews ()
	{
		//进度加载的页面
		loadingView = rootView.findViewById(R.id.pb_loading_from_mine);
		//界面不显示
		loadingView.setVisibility(View.GONE);
		
		//下拉列表试图
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list_comment);
		//获得列表试图
		listView = refreshListView.getRefreshableView();
		
		// 设置下拉模式，两端都可以
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// 设置下拉刷新的监听器
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
				{
					// Resets the counter before reloading; loadFirstPage sets it to 1 as well.
					page = 1;
					
					//初始化页面
					loadFirstPage();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
				{
					//下一页加载
					loadNextPage();
				}
			});
		
		//读取视图的适配器
		adapter = new CommentAdapter();
		//设置适配器
		listView.setAdapter(adapter);
		//listview点击事件
		listView.setOnItemClickListener(this);
		
		//初始化页面
		loadFirstPage();
	}
	
	@Override
	public void onResume ()
	{
		// Start and end are reported under the same page name in onResume and onPause, so the
		// analytics can pair them.
		MobclickAgent.onPageStart("CommentFromMineFragment"); //统计页面
		super.onResume();
	}
	
	@Override
	public void onPause ()
	{
		MobclickAgent.onPageEnd("CommentFromMineFragment");
		super.onPause();
	}
	
	/**
	 * 获取用户头像的网址
	 */
	private String getAvatarUrl (String uid)
	{
		String urlformat ="http://www.lendwatch.example/uc_server/data/avatar/%s_avatar_small.jpg";
		// The uid is zero-padded to nine digits and cut into 3-2-2-2 folders: "12345" gives
		// 000012345 and the path 000/01/23/45. A non-numeric uid throws NumberFormatException. A
		// ten-digit value keeps only its first nine digits in the path.
		String uidStampString = String.format("%09d", Math.abs(Integer.parseInt(uid)));
		String dir1 = uidStampString.substring(0, 3);
		String dir2 = uidStampString.substring(3, 5);
		String dir3 = uidStampString.substring(5, 7);
		String file = uidStampString.substring(7, 9);					
		String urlStampString = dir1 + "/" + dir2 + "/" + dir3 + "/" + file;
		String avatarUrl = String.format(urlformat, urlStampString);
		
		return avatarUrl;
	}
	
	/**
	 * 从网络获取数据
	 */
	final void loadFirstPage()
	{
		// Every first-page request sends page 1, whatever earlier paging did.
		page = 1;
		RequestParams rp = new RequestParams();
		// The uid is read under the key Md5Utils makes from "uid", with "0" when none is stored.
		rp.put("uid", prefs.getString(Md5Utils.encode("uid"), "0"));
		rp.put("page", String.valueOf(page));
		HttpUtil.post("http://api.lendwatch.example/Auth/getUserComment", rp, new ListLoadResponseHandler(this));
	}
	
	/**
	 * 网络加载下一页面
	 */
	void loadNextPage()
	{
		RequestParams rp = new RequestParams();
		rp.put("uid", prefs.getString(Md5Utils.encode("uid"), "0"));
		// The counter moves before the request is sent, so it names the page asked for: after page
		// 1, a pull-up sends page=2. It stays advanced even if that request fails.
		page = page +1 ;
		rp.put("page", String.valueOf(page));
		HttpUtil.post("http://api.lendwatch.example/Auth/getUserComment", rp, new ListAppendResponseHandler(this));
	}
	
	/**
	 * Background task that only waits about a second and then ends the pull-to-refresh animation;
	 * it loads no data.
	 */
	class LoadTask extends AsyncTask<Void, Void, String[]>
	{
		/**
		 * 后台执行模拟加载
		 */
		@Override
		protected String[] doInBackground(Void... params)
		{
			return simulateLoad(params);
		}
		
		/**
		 * 后台执行完成
		 */
		@Override
		protected void onPostExecute(String[] result)
		{
			finishRefresh(result);
		}
		
		/**
		 * 模拟网络加载数据
		 */
		protected String[] simulateLoad(Void... params)
		{
			try
			{
				// The sleep runs on the worker thread; an interrupt just ends it early and the
				// task still completes.
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
			}

			return null;
		}

		protected void finishRefresh(String[] result)
		{
			// Reached from onPostExecute, so it runs on the main thread, where the refresh view
			// may be touched.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 数据适配器
	 */
	public  class CommentAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// Zero rows while comments is null or empty.
			int count = 0;
			if (comments != null && comments.size() > 0)
			{
				count = comments.size();
			}
			
			return count;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself rather than a comment object.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder vh;
			// With no comments no row view is made; getCount reports 0 in that case.
			if(comments == null || comments.size() == 0){
				return null;
			}
			// A recycled row brings its ViewHolder as a tag, so only new rows are inflated and
			// searched for their views.
			if (convertView != null)
			{
				vh = (ViewHolder) convertView.getTag();
			}
			else
			{
				vh = new ViewHolder();
				//适配器的视图
				convertView = View.inflate(activity, R.layout.activity_minecomment_item, null);
				//头像
				vh.avatar = (ImageView) convertView.findViewById(R.id.iv_minecomment_photo);
				//用户名
				vh.nameText = (TextView)convertView.findViewById(R.id.tv_minecomment_name); 
				//发表的时间
				vh.timeText = (TextView)convertView.findViewById(R.id.tv_minecomment_time);  
				//发表的内容
				vh.contentText = (TextView)convertView.findViewById(R.id.tv_minecomment_content);
				//评论主楼的信息
				vh.replyText = (TextView)convertView.findViewById(R.id.tv_minecomment_contentreply); 
				
				convertView.setTag(vh);
			}

			/**
			 * 获得模型
			 */			
            MineCommentData comment = comments.get(position);
            //头像的加载
            bitmapLoader.display(vh.avatar, getAvatarUrl(comment.getAuthorid()));
            //用户名
            vh.nameText.setText(comment.getAuthor());
            //评论的时间
            vh.timeText.setText(DateUtil.getDateToString(comment.getDateline()));
            //评论的内容
            vh.contentText.setText(comment.getMessage());
            //评论的母帖
            Spanned htmltext=Html.fromHtml("评论了<font color='#3399ff'> "+comment.getUsername()+" </font>的帖子：" + comment.getSubject());
            // The reply line is parsed as HTML so the other user's name shows in the font color
            // ahead of the thread subject.
            vh.replyText.setText(htmltext);
			      
			return convertView;
		}
	}
	
	/**
	 * 适配器列表的试图数组
	 */
	private static class ViewHolder
	{
		/** 头像 */
		private ImageView avatar;
		/** 用户名 */
		private TextView nameText;
		/** 评论时间 */
		private TextView timeText;
		/** 评论的内容 */
		private TextView  contentText; 
		/** 评论的主帖子的内容 */
		private TextView  replyText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// List position p maps to comments[p - 1], so the first comment sits at position 1.
		MineCommentData comment = comments.get(position-1);
		Intent intent = new Intent(activity, WebActivity.class);
		// The thread page is built from the comment's tid and opened in WebActivity with type
		// "post".
		intent.putExtra("key", "http://www.lendwatch.example/thread-"+ comment.getTid() +"-1-1.html?_isapp=1");
		intent.putExtra("type", "post");
		startActivity(intent);
	}
	
	/** 异步下载图片的工具类 */
	private FinalBitmap bitmapLoader;
}
