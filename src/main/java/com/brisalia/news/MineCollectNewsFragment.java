/*
 * Shows the articles saved in the local favourites database as a list and lets the user open or
 * remove them. onCreateView opens the database and image loader and wires the list. The first time
 * the fragment becomes visible to the user, LoadArticlesTask reads every stored article off the
 * main thread and swaps the result into the adapter. A long press opens a popup whose listeners
 * save or delete the article through db, close the popup via the shared popupWindow and popShowing
 * fields, and start a new load. Tapping a row or scrolling also closes any open popup.
 */
package com.brisalia.news;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ltest.R;
import com.brisalia.activity.WebActivity;
import com.brisalia.model.Article;
import com.brisalia.util.DateUtil;
import com.brisalia.util.DensityUtil;
import com.brisalia.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class MineCollectNewsFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    public boolean isPopShowing() {
        return popShowing;
    }

    public void setPopShowing(boolean popShowing) {
        this.popShowing = popShowing;
    }

    private ArticleAdapter adapter;
    /**
     * Replaced as a whole by each LoadArticlesTask result, and read by position in the adapter and
     * the click handlers.
     */
    private List<Article> articles;
    Activity activity;
    private View rootView;
    private ListView listView;
    private View loadingView;
    /**
     * Package-visible so StoreClickListener and CancelStoreClickListener2 can save and delete
     * through it.
     */
    FinalDb db;
    private FinalBitmap imageLoader;
    /**
     * Shared with the popup listeners. Each close path in this code dismisses it, clears
     * popShowing and sets it to null, which is why every use first checks for null.
     */
    PopupWindow popupWindow;
    private View cancelStoreView;
    private int screenWidth;
    boolean popShowing;
    private TextView storeView;
    private TextView cancelView;

    /**
     * Lets the automatic load in setUserVisibleHint run only once; later reloads come from the
     * popup actions.
     */
    private boolean firstLoad = true;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The database must exist before any load or popup action, since both use db.
        db = FinalDb.create(activity, "store.db", false);
        imageLoader = FinalBitmap.create(activity);
        articles = new ArrayList<Article>();
        // The screen width is read once here and later sizes and places the popup.
        screenWidth = ScreenUtil.getScreenWidth(activity);
        rootView = inflater.inflate(R.layout.fragment_minecollect_news, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The load fires only when the fragment is already visible and the user now sees it. A
        // hint that arrives before that point does not use up firstLoad.
        if (isVisible()) {
            if (isVisibleToUser && firstLoad) {
                new LoadArticlesTask().execute();
                firstLoad = false;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // Reports page start and end to the analytics library so time spent on this screen is
        // counted.
        MobclickAgent.onPageStart("MineCollectNewsListFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("MineCollectNewsListFragment");
        super.onPause();
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_minecollect_news);
        loadingView = rootView.findViewById(R.id.pb_loading_collect_news);
        adapter = new ArticleAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popShowing = false;
            popupWindow = null;
        }
        // Opens the saved article in WebActivity, with its aid in the address and "article" as the
        // type.
        Article article = articles.get(position);
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("key", "http://www.p2peye.com/article-" + article.getAid() + "-1.html?v=licai");
        intent.putExtra("type", "article");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popShowing = false;
            popupWindow = null;
        }

        final Article article = articles.get(position);
        // Asks the database whether this aid is stored, to choose between the store popup and the
        // remove popup; a null or empty result counts as not stored.
        List<Article> queryed = db.findAllByWhere(Article.class, "aid = " + article.getAid());
        View popupView;
        if (queryed == null || queryed.size() == 0) {
            popupView = View.inflate(activity, R.layout.pop_manage_unstore_item, null);
            LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.ll_popupwindow);
            storeView = (TextView) popupView.findViewById(R.id.tv_main_pop_store);
            storeView.setOnClickListener(new StoreClickListener(this, article));
            cancelView = (TextView) popupView.findViewById(R.id.tv_main_pop_cancel);
            cancelView.setOnClickListener(new CancelPopupListener(this));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // The popup's layout takes a third of the screen width, for example 360 px on a 1080
            // px screen.
            linearParams.width = screenWidth / 3;
            layout.setLayoutParams(linearParams);

        } else {
            popupView = View.inflate(activity, R.layout.pop_manage_stored_item, null);
            cancelStoreView = popupView.findViewById(R.id.tv_main_pop_cancel_store);
            cancelStoreView.setOnClickListener(new CancelStoreClickListener2(this, article));
            LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.ll_popupwindow);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            linearParams.width = screenWidth / 3;
            layout.setLayoutParams(linearParams);
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The popup is placed a third of the screen from the left and 40dp above the top of the
        // pressed row, using the row's window coordinates.
        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, screenWidth / 3, location[1]
                - DensityUtil.dip2px(activity, 40.0f));
        popupWindow.setOutsideTouchable(true);
        popShowing = true;
        // Returning true consumes the long press, so onItemClick is not also fired for it.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any scroll closes the popup, because it was placed at the pressed row's old position.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popShowing = false;
            popupWindow = null;
        }
    }

    private static class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView desc;
    }

    public class ArticleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (articles == null || articles.size() <= 0)
                return 0;
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (articles == null || articles.size() == 0)
                return null;
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, which avoids repeating the
            // findViewById lookups.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(activity, R.layout.item_consult_detail, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_consult_icon);
                holder.title = (TextView) convertView.findViewById(R.id.tv_consult_title);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_consult_desc);
                convertView.setTag(holder);
            }
            Article article = articles.get(position);
            // Each row shows the article's picture, its title and its dateline formatted as a date
            // string.
            imageLoader.display(holder.icon, "http://www.p2peye.com/data/attachment/" + article.getPic());
            holder.title.setText(article.getTitle());
            String strDate = DateUtil.getDateToString(article.getDateline());
            holder.desc.setText(strDate);
            return convertView;
        }
    }

    class LoadArticlesTask extends AsyncTask<Void, Void, List<Article>> {
        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Article> doInBackground(Void... params) {
            return queryArticles(params);
        }

        protected List<Article> queryArticles(Void... params) {
            return db.findAll(Article.class);
        }

        @Override
        protected void onPostExecute(List<Article> data) {
            showArticles(data);
        }

        protected void showArticles(List<Article> data) {
            loadingView.setVisibility(View.GONE);
            // The list is replaced, not merged, so removed articles vanish after a reload; an
            // empty result shows a toast.
            articles = data;
            adapter.notifyDataSetChanged();
            if (articles.size() == 0) {
                Toast.makeText(activity, "还未有新闻", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
