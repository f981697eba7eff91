/*
 * Home screen fragment: a list of articles under a header whose pager shows three banner slides
 * with indicator dots. initViews wires the views and starts loadArticles, whose response handler
 * fills articles, the banner arrays and bannerViews; the list adapter then shows every article
 * after the first three. A background task checks once after five seconds and reloads if no
 * articles came, and pull-to-refresh reloads after one second. Tapping a row opens the article,
 * and a long press offers to store or unstore it in a local database through a popup a third of
 * the screen wide.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.activity.ForumDetailActivity;
import com.brisalia.activity.NewsActivity;
import com.brisalia.model.Article;
import com.brisalia.util.ActivityLauncher;
import com.brisalia.util.DateUtil;
import com.brisalia.util.DensityUtil;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.ScreenUtil;
import com.brisalia.views.ChildViewPager;
import com.brisalia.views.MyListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Set in onAttach and used as the Context for views, images and intents; the fragment's
     * methods assume it is non-null.
     */
    Activity activity;
    private View rootView;

    ChildViewPager viewPager;// 主页顶部的焦点图
    LinearLayout pointGroup;// 主页界面图片下方的轮播指示点
    private MyListView listView;// 主页下方的新闻列表
    List<View> bannerViews;// viewpager中的view数据
    private View headerView;// listview的header
    private View footerView;
    private View emptyView;
    private boolean dataLoaded;
    /**
     * picUrls and titles each hold exactly three entries, one per banner slide, filled by the
     * response handler.
     */
    String[] picUrls;// 焦点图链接
    String[] titles;// 焦点图文章标题
    View loadingView;
    TextView descriptionView;
    SwipeRefreshLayout refreshLayout;
    Bitmap defaultBitmap;
    private ImageLoader imageLoader;
    FinalBitmap finalBitmap;

    List<Article> articles;
    ArticleListAdapter adapter;
    /**
     * Index of the enabled indicator dot, kept in 0 to 2 by onPageSelected.
     */
    int currentIndex = 0;
    PopupWindow popupWindow;

    private int screenWidth;
    /**
     * Tracks whether popupWindow is showing; set true when a popup opens and false when an item
     * tap dismisses it.
     */
    boolean popShowing;
    FinalDb db;
    private TextView storeButton;
    private View cancelStoreButton;
    private TextView cancelButton;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isPopShowing() {
        return popShowing;
    }

    public void setPopShowing(boolean popShowing) {
        this.popShowing = popShowing;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // 初始化一些数据
        finalBitmap = FinalBitmap.create(activity);
        // Local store of saved articles; onItemLongClick looks rows up by aid to choose which
        // popup to show.
        db = FinalDb.create(activity, "store.db", false);

        imageLoader = ImageLoader.getInstance(); // 获取实例
        defaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.moren);
        // These containers are created before initViews starts the first request, whose handler
        // writes into them.
        bannerViews = new ArrayList<View>();
        picUrls = new String[3];
        titles = new String[3];
        screenWidth = ScreenUtil.getScreenWidth(activity);

        initViews();

        return rootView;
    }

    @Override
    public void onResume() {
        // Page start and page end are reported as a pair in onResume and onPause under the same
        // name.
        MobclickAgent.onPageStart("HomeFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("HomeFragment");
        super.onPause();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_swipe_container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        listView = (MyListView) rootView.findViewById(R.id.listview_home);

        // 数据正在加载
        loadingView = rootView.findViewById(R.id.pb_loading_home);

        headerView = View.inflate(activity, R.layout.fragment_home_header, null);
        descriptionView = (TextView) headerView.findViewById(R.id.tv_home_header_description);
        // The header is added before setAdapter below, the order older ListView versions require;
        // it takes list position 0, which shifts every row by one.
        listView.addHeaderView(headerView);

        // 焦点图设置viewpager
        viewPager = (ChildViewPager) headerView.findViewById(R.id.home_viewpager);
        viewPager.setOnPageChangeListener(this);

        // 焦点图的轮播指示点
        pointGroup = (LinearLayout) headerView.findViewById(R.id.ll_home_point_group);

        headerView.findViewById(R.id.rl_home_consult).setOnClickListener(this);

        adapter = new ArticleListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        listView.setOnScrollListener(new HomeListScrollListener(this));

        // Two load paths start here: an immediate request and a one-shot check five seconds later.
        loadArticles();

        new LoadArticlesTask().execute();
    }

    /**
     * 5秒后若仍无文章数据则重新加载
     */
    private class LoadArticlesTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Sleeps on the background thread only, so the UI is not blocked; the null result is
            // ignored by onArticlesLoaded.
            SystemClock.sleep(5 * 1000);
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            onArticlesLoaded(result);
        }

        protected void onArticlesLoaded(String[] result) {
            // Runs on the main thread after the delay; since the task is started once per
            // initViews, this retries at most once.
            if (articles == null || articles.size() == 0) {// 没有数据加载
                loadArticles();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps the index within bannerViews; with three views and three pages it
        // equals position.
        String text = titles[position % bannerViews.size()];
        // Titles over 18 characters are cut, not ellipsized: a 25-character title shows its first
        // 18.
        if (text.length() > 18) {
            descriptionView.setText(text.substring(0, 18));
        } else {
            descriptionView.setText(text);
        }
        // The old dot is disabled before the new one is enabled, so when they are the same dot it
        // stays enabled.
        pointGroup.getChildAt(currentIndex).setEnabled(false);
        pointGroup.getChildAt(position % bannerViews.size()).setEnabled(true);
        currentIndex = position % bannerViews.size();
    }

    /**
     * banner的适配器
     */
    class HomeBannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Always three pages, matching the three views and dots the response handler builds.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // 摧毁这个view对象
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager itself, which is the container a ViewPager passes
            // here.
            viewPager.removeView(bannerViews.get(position % bannerViews.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = bannerViews.get(position % bannerViews.size());
            // Adds the view only when the pager is not already its parent, since adding a view
            // that has a parent throws IllegalStateException.
            if (view.getParent() != viewPager) viewPager.addView(view);
            return view;
        }
    }

    @Override
    public void onRefresh() {

        // The Handler is made on the main thread, so the reload starts there one second after the
        // pull; the response's onFinish stops the spinner.
        new Handler().postDelayed(new HomeRefreshTask(this), 1 * 1000);

    }

    @Override
    public void onClick(View v) {
        // The consult row is the only view given this listener in initViews, so other ids fall
        // through.
        switch (v.getId()) {
            case R.id.rl_home_consult:
                ActivityLauncher.startActivity(activity, NewsActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes any popup left from a long press before opening the article.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popShowing = false;
            popupWindow = null;
        }
        Intent intent = new Intent(activity, ForumDetailActivity.class);
        // List position 0 is the header and rows start at 1, while row r shows article r + 3; so
        // position p maps to article p + 2, e.g. the first row at position 1 opens article 3.
        Article article = articles.get(position + 2);
        // The page address is built from the article's aid.
        intent.putExtra("path", "http://www.articles.example/article-" + article.getAid() + "-1.html?v=licai");
        intent.putExtra("data", article);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }

    /**
     * 异步获取主页文章数据
     */
    final void loadArticles() {
        RequestParams params = new RequestParams();
        // Always asks for page 1 with the fixed type value, so a reload replaces the list rather
        // than extending it.
        params.put("type", "9");
        params.put("page", "1");
        HttpUtil.post("http://api.articles.example/Article/getArticle", params, new ArticleResponseHandler(this));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popShowing = false;
            popupWindow = null;
        }
        // Same header offset as onItemClick: position p maps to article p + 2.
        Article article = articles.get(position + 2);

        // The where clause is built by concatenating aid; a non-empty result means the article is
        // already stored.
        List<Article> test = db.findAllByWhere(Article.class, "aid = " + article.getAid());
        if (test != null && test.size() != 0) {
            View popView = View.inflate(activity,
                    R.layout.pop_manage_stored_item, null);

            cancelStoreButton = popView.findViewById(R.id.tv_main_pop_cancel_store);
            cancelStoreButton.setOnClickListener(new RemoveStoredArticleClickListener(this, article));
            LinearLayout ll_popupwindow = (LinearLayout) popView.findViewById(R.id.ll_popupwindow);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_popupwindow.getLayoutParams();
            // The popup body is a third of the screen wide, e.g. 360px on a 1080px screen.
            params.width = screenWidth / 3;
            ll_popupwindow.setLayoutParams(params);
            // 显示PopupWindow
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // x puts the popup's left edge one third across; y is the row's top in the window
            // minus 40dp, e.g. a row at 600px on a density-3 screen gives 600 - 120 = 480.
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // 第四个参数，减去PopupWindow的根布局的高度
            popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, screenWidth / 3, location[1] -
                            DensityUtil.dip2px(activity, 40)
            );
            popupWindow.setOutsideTouchable(true);
            popShowing = true;
        } else {
            // Unstored article: the popup offers store and cancel, each wired to its own listener
            // holding this fragment.
            View popView = View.inflate(activity,
                    R.layout.pop_manage_unstore_item, null);
            // popwindow布局对象
            LinearLayout ll_popupwindow = (LinearLayout) popView.findViewById(R.id.ll_popupwindow);
            storeButton = (TextView) popView.findViewById(R.id.tv_main_pop_store);
            storeButton.setOnClickListener(new StoreArticleClickListener(this, article));
            cancelButton = (TextView) popView.findViewById(R.id.tv_main_pop_cancel);
            cancelButton.setOnClickListener(new DismissPopupClickListener(this));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_popupwindow.getLayoutParams();
            params.width = screenWidth / 3;
            ll_popupwindow.setLayoutParams(params);
            // 显示PopupWindow
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int[] location = new int[2];
            view.getLocationInWindow(location);
            // 第四个参数，减去PopupWindow的根布局的高度
            popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, screenWidth / 3, location[1] -
                DensityUtil.dip2px(activity, 40)
            );
            popupWindow.setOutsideTouchable(true);
            popShowing = true;
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Caches a row's child views so getView skips repeated findViewById calls.
     */
    class ArticleViewHolder {
        ImageView photo;
        TextView title;
        TextView time;
        TextView num;

        private ArticleViewHolder() {
        }
    }

    class ArticleListAdapter extends BaseAdapter {

        /**
         * Reassigned on every getView call, so it only refers to the row currently being bound.
         */
        ArticleViewHolder holder = null;

        private ArticleListAdapter() {
        }

        @Override
        public int getCount() {
            // Skips the 3 banner articles. For example, 10 articles give 7 rows. A list of 1 to 2
            // articles gives none.
            return articles != null && articles.size() >= 3 ? articles.size() - 3 : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; callers read articles directly with the
            // offset.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns null when no articles exist; getCount is 0 then, so the list does not
            // normally ask.
            if (articles == null || articles.size() == 0) {
                return null;
            }
            // Recycled rows carry their holder in the tag set at creation below.
            if (convertView != null) {
                holder = (ArticleViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(activity, R.layout.item_home_listview, null);
                holder = new ArticleViewHolder();
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_home_item_photo);
                holder.title = (TextView) convertView.findViewById(R.id.tv_home_item_title);
                holder.time = (TextView) convertView.findViewById(R.id.tv_home_item_time);
                holder.num = (TextView) convertView.findViewById(R.id.tv_home_item_num);
                convertView.setTag(holder);
            }

            Article article = articles.get(position + 3); // 前3条数据已经显示过了，所以需要跳过
            holder.title.setText(article.getTitle());
            // The dateline is formatted through DateUtil, and the image loads asynchronously into
            // the reused photo view.
            holder.time.setText(DateUtil.getDateToString(article.getDateline()));
            imageLoader.displayImage("http://www.articles.example/data/attachment/" + article.getPic(), holder.photo, new ArticleImageLoadingListener(this));

            return convertView;
        }

    }
}
