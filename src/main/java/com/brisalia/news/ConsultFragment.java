/*
 * Shows a pull-to-refresh list of articles for one category, with a three-page image banner in the
 * list header and a long-press popup that stores or un-stores an article in a local database.
 * Network loads go through HttpUtil with response handlers that receive this fragment. The
 * category id sent is baseCategoryId plus titleId, and pageIndex tracks paging between pull-down
 * and load-more. Helper classes in the package read and write package-private fields such as
 * popupWindow, popupShowing, scrolling and blocked, so those fields are the state shared by the
 * list listeners, the message handlers and the popup click handlers.
 */
package com.brisalia.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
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
import com.brisalia.model.Article;
import com.brisalia.util.DateUtil;
import com.brisalia.util.DensityUtil;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.ScreenUtil;
import com.brisalia.views.ChildViewPager;
import com.brisalia.views.RefreshableListView;
import com.brisalia.views.RoundImageView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * 行业资讯
 *
 */
public class ConsultFragment extends Fragment implements AdapterView.OnItemLongClickListener, RefreshableListView.OnRefreshListener {


    private static final String TAG = "NewsFragment";
    public List<Article> articles;                  // 文章列表
    /**
     * 1-based page number: reset to 1 on pull-down and raised before each load-more request.
     */
    private int pageIndex = 1;                      // pageIndex
    /**
     * Added to titleId to form the cid query value; with titleId 2 the request asks for cid=11.
     */
    private int baseCategoryId = 9;                 // cid

    public static final int MSG_RELOAD = 20;
    /**
     * Holds the last position the banner adapter instantiated, which can be a neighbouring page
     * rather than the visible one.
     */
    private int bannerIndex;                         // 轮播banner位置
    /**
     * Set by ListTouchListener2 once a drag passes its threshold; while true, long presses open no
     * popup.
     */
    boolean scrolling;                              // 是否正在滑动列表
    /**
     * Volatile, so a thread other than the one that sets it in onDestroy sees the change without
     * further synchronisation.
     */
    volatile boolean destroyed = false;             // 是否已销毁
    boolean autoScroll = true;
    /**
     * When true, ConsultItemClickListener ignores row taps.
     */
    boolean blocked;                               // 禁止打开详情

    String[] titles;
    String[] links;
    List<Integer> pendingIds = new ArrayList<Integer>();
    FinalDb db;                                     // SQLite数据库实例
    List<ImageView> bannerViews;                     // banner视图
    private Drawable placeholderDrawable;
    private RequestParams requestParams;            // http请求参数
    /**
     * Kept in step with popupWindow: the dismissal code in this fragment and its listeners sets
     * this false and nulls popupWindow in the same step.
     */
    public boolean popupShowing;                    // 长按弹出框是否显示

    FinalBitmap bitmapLoader;                       // FinalBitmap实例
    LinearLayout pointGroup;
    Activity activity;
    RefreshableListView listView;
    ConsultAdapter listAdapter;
    ConsultBannerAdapter bannerAdapter;
    TextView bannerDescription;
    ChildViewPager bannerPager;
    private View headerView;
    private View rootView;
    PopupWindow popupWindow;
    private TextView storeText;
    private TextView cancelText;
    private View cancelStoreView;
    private int screenWidth;
    private ProgressDialog progressDialog;
    /**
     * Built with the no-argument Handler constructor during field initialisation, so it runs
     * messages on the looper of the thread that constructs the fragment.
     */
    private Handler handler = new ConsultMessageHandler(this);
    int tempIndex = 0;
    Bitmap placeholderBitmap;
    SharedPreferences prefs;
    LinearLayout loadingView;       // 加载视图
    int currentBannerPosition = 0;
    /**
     * Kept apart from handler; its what code 0 is read only by BannerAutoScrollHandler, separate
     * from MSG_RELOAD and MSG_DISMISS_POPUP.
     */
    Handler bannerHandler = new BannerAutoScrollHandler(this);
    /**
     * Exposes titleId, the offset added to baseCategoryId when request URLs are built.
     */
    public int getCurrentTitleId() {
        return titleId;
    }

    public void setCurrentTitleId(int currentTitleId) {
        this.titleId = currentTitleId;
    }

    /**
     * The URL is rebuilt on every request, so a change here affects only requests made afterwards.
     */
    int titleId; //上传cid所需要的

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Created at attach, before onCreateView, so the adapters and handlers find a list once
        // the view exists.
        articles = new ArrayList<Article>();
        bitmapLoader = FinalBitmap.create(activity);
        db = FinalDb.create(activity, "store.db", false);
        // 屏幕宽度
        screenWidth = ScreenUtil.getScreenWidth(activity);
        requestParams = new RequestParams();
        prefs = activity.getSharedPreferences("consult", Context.MODE_PRIVATE);

        // Sized three, matching the banner's fixed page count.
        titles = new String[3];
        links = new String[3];

        // Decodes the default image once from the raw drawable stream; the stream is closed as
        // soon as the bitmap is built, and a close failure is only printed.
        InputStream abc = activity.getResources().openRawResource(R.drawable.moren);
        placeholderBitmap = new BitmapDrawable(abc).getBitmap();
        try {
            abc.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 通过bundle获取地址
        Bundle bundle = getArguments();
        // With no arguments, url becomes the empty string rather than null.
        url = bundle != null ? bundle.getString("url") : "";
        super.onCreate(savedInstanceState);
        // Starts the banner auto-play worker, which posts to bannerHandler until onDestroy.
        new Thread(new AutoPlayRunnable(this)).start();
    }

    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root element's layout_ attributes from XML are not
        // applied against container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment_old, null);
        listView = (RefreshableListView) rootView.findViewById(R.id.lv_consult_detail);
        loadingView = (LinearLayout) rootView.findViewById(R.id.ll_consult_loading);

        loadingView.setVisibility(View.VISIBLE);

        listView.setOnRefreshListener(this);
        listView.setOnItemLongClickListener(this);
        // This touch listener returns false, so the list still scrolls and dispatches clicks; the
        // listener only tracks drag distance.
        listView.setOnTouchListener(new ListTouchListener2(this));

        headerView = View.inflate(activity, R.layout.lv_consult_detail_header, null);
        bannerPager = (ChildViewPager) headerView.findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) headerView.findViewById(R.id.ll_point_group);
        bannerDescription = (TextView) headerView.findViewById(R.id.tv_image_description);
        bannerViews = new ArrayList<ImageView>();

        // The header sits ahead of the article rows, which shifts the positions the item listeners
        // receive.
        listView.addHeaderView(headerView);

        listView.setOnItemClickListener(new ConsultItemClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start is paired with the end call in onPause under the same page name.
        MobclickAgent.onPageStart("NewsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsFragment");
    }

    // 请求网络，重新加载数据
    final void reload() {
        // Entry point for MSG_RELOAD and for pull-down refresh.
        requestArticles();
    }

    /**
     * 请求行业资讯列表
     */
    private void requestArticles() {
        // Sends no page parameter, unlike onLoadMoring; ConsultLoadHandler receives the response
        // together with a reference to this fragment.
        HttpUtil.get("http://www.portal.example/p2peye_api.php?mod=licai&ac=article&cid=" + (baseCategoryId + titleId), requestParams, new ConsultLoadHandler(this));
    }

    /**
     * 可见时刷新列表，不可见时关闭弹出框
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both branches post a message instead of acting inline, so the reload or the dismissal
        // runs after this call returns, on the handler's looper.
        if (isVisibleToUser) {
            handler.obtainMessage(MSG_RELOAD).sendToTarget();
        } else {
            handler.obtainMessage(MSG_DISMISS_POPUP).sendToTarget();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag is the only teardown this method performs.
        destroyed = true;
    }

    // 下拉刷新
    @Override
    public void onDownPullRefresh() {
        // Reset first so that a later load-more asks for page 2.
        pageIndex = 1;
        reload();
    }

    // 上拉加载
    @Override
    public void onLoadMoring() {
        // Incremented before the request: after a pull-down reset, the first load-more sends
        // page=2 and the next sends page=3.
        pageIndex++;
        HttpUtil.get("http://www.portal.example/p2peye_api.php?mod=licai&ac=article&cid=" + (baseCategoryId + titleId) + "&page=" + pageIndex, requestParams, new MoreDataHandler(this));
    }

    // 资讯列表
    class ConsultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The first three articles are left out of the rows: with 10 articles the list shows 7
            // rows, and with fewer than 3 it shows none.
            return articles != null && articles.size() >= 3 ? articles.size() - 3 : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every row; the listeners read fragment.articles directly instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (articles == null || articles.size() == 0) {
                return null;
            }
            ConsultViewHolder viewHolder;
            // A recycled row carries its holder in the view tag, set when the row was first
            // inflated, so the findViewById lookups run once per row view.
            if (view != null) {
                viewHolder = (ConsultViewHolder) view.getTag();
            } else {
                view = View.inflate(activity, R.layout.item_consult_detail, null);
                viewHolder = new ConsultViewHolder();
                viewHolder.icon = (RoundImageView) view.findViewById(R.id.iv_consult_icon);
                viewHolder.titleText = (TextView) view.findViewById(R.id.tv_consult_title);
                viewHolder.descText = (TextView) view.findViewById(R.id.tv_consult_desc);
                view.setTag(viewHolder);
            }
            // Row i maps to articles[i + 3], mirroring the three skipped in getCount: row 0 shows
            // the fourth article.
            Article consult = articles.get(i + 3);
            // The image URL is the attachment base path followed by the article's pic value.
            bitmapLoader.display(viewHolder.icon, "http://www.portal.example/data/attachment/" + consult.getPic());
            viewHolder.titleText.setText(consult.getTitle());
            String date = DateUtil.getDateToString(consult.getDateline());
            viewHolder.descText.setText(date);
            return view;
        }

        private class ConsultViewHolder {
            private RoundImageView icon;
            private TextView titleText;
            private TextView descText;
        }
    }

    // banner, 为ViewPager提供视图
    class ConsultBannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            // Fixed at three pages; bannerViews must hold at least three views before the pager
            // asks for pages, or get(position) throws.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view from bannerPager itself; the view stays in bannerViews and
            // instantiateItem adds it again later.
            bannerPager.removeView(bannerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            bannerIndex = position;
            ImageView view = bannerViews.get(position);
            // Adds the view only if it is not already a child of the pager, because adding a view
            // that already has a parent throws IllegalStateException.
            if (view.getParent() != bannerPager) {
                bannerPager.addView(view);
            }
            return view;
        }
    }

    // 移除PopupView
    public static final int MSG_DISMISS_POPUP = 21;

    /**
     * 长按列表项显示提示框，收藏或取消收藏
     */

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Any open popup is closed first, so at most one exists at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupShowing = false;
            popupWindow = null;
        }
        // Returning false leaves the long press unconsumed; positions 0 and 1, and presses during
        // a drag, open nothing.
        if (position <= 1 || scrolling) {
            return false;
        }
        // The article index is position + 1, the same offset that ConsultItemClickListener uses.
        Article consult = articles.get(position + 1);
        // Looks up stored rows by aid, concatenated into the where clause; a null or empty result
        // means the article is not stored.
        final List<Article> list = db.findAllByWhere(Article.class, "aid = " + consult.getAid());

        View contentView;
        // An article that is not stored gets store and cancel actions; a stored one gets only
        // cancel-store.
        if (list == null || list.size() == 0) {
            contentView = View.inflate(activity, R.layout.pop_manage_unstore_item, null);

            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_popupwindow);

            storeText = (TextView) contentView.findViewById(R.id.tv_main_pop_store);
            storeText.setOnClickListener(new FavoriteClickListener3(this, consult));
            cancelText = (TextView) contentView.findViewById(R.id.tv_main_pop_cancel);
            cancelText.setOnClickListener(new DismissClickListener(this));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // The popup column is a third of the screen wide; on a 1080 px screen it is 360 px.
            layoutParams.width = screenWidth / 3;
            layout.setLayoutParams(layoutParams);

        } else {
            contentView = View.inflate(activity, R.layout.pop_manage_stored_item, null);
            cancelStoreView = contentView.findViewById(R.id.tv_main_pop_cancel_store);
            cancelStoreView.setOnClickListener(new CancelStoreClickListener3(this, consult));
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_popupwindow);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.width = screenWidth / 3;
            layout.setLayoutParams(layoutParams);
        }

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        // Placed a third of the way across and 40 dp above the row's top edge: at 1080 px width,
        // density 3 and a row at y 800, the popup starts at x 360, y 680.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, screenWidth / 3, pos[1] - DensityUtil.dip2px(activity, 40));
        popupWindow.setOutsideTouchable(true);
        popupShowing = true;
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    public PopupWindow getPopupWindow() {
        // Null when no popup is open, since the dismissal code clears the field.
        return popupWindow;
    }

}
