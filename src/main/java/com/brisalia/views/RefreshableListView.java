/*
 * Adds two text rows to the list, a header above and a footer below. Each is hidden by a negative
 * top padding equal to its height and shown by a padding of zero. A pull that starts while the
 * first row is visible grows the header by half the finger's travel. Releasing past the header
 * height sets isRefreshing and calls onDownPullRefresh. Stopping a scroll on the last row calls
 * onLoadMoring once. The owner must clear isRefreshing itself, because hideHeaderView leaves it
 * set, and must call hideFooterView before another load can start.
 */
package com.brisalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with its own pull-down header and load-more footer. Pulling the top of the list down
 * past the header's height asks for a refresh; scrolling to the end asks for more. The owner
 * hides the header or footer when its load is done.
 */
public class RefreshableListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onDownPullRefresh();

        void onLoadMoring();
    }

    /**
     * Set to true only here; while it stays true, ACTION_DOWN records no start point, so no new
     * pull begins.
     */
    public boolean isRefreshing;
    private OnRefreshListener onRefreshListener;
    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private boolean loadingMore;
    /**
     * Y of the ACTION_DOWN that may begin a pull; -1 means no pull is being tracked.
     */
    private float downY = -1;

    public RefreshableListView(Context context) {
        this(context, null);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels; it is also the footer's height and the pull distance needed to refresh.
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        headerView = newStateView(context, "下拉刷新");
        footerView = newStateView(context, "正在加载...");
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        hideHeaderView();
        footerView.setPadding(0, -headerHeight, 0, 0);
        setOnScrollListener(this);
    }

    private TextView newStateView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setHeight(headerHeight);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void hideHeaderView() {
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerView.setText("下拉刷新");
    }

    public void hideFooterView() {
        footerView.setPadding(0, -headerHeight, 0, 0);
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = getFirstVisiblePosition() == 0 && !isRefreshing ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (downY >= 0 && event.getY() > downY) {
                // The header follows at half the finger's speed: a 300px drag with a 132px header
                // gives pulled 150, a padding of 18 and the release prompt.
                int pulled = (int) (event.getY() - downY) / 2;
                // Caps the padding at one header height, so the header stops growing once a pull
                // passes twice that height.
                headerView.setPadding(0, Math.min(pulled - headerHeight, headerHeight), 0, 0);
                headerView.setText(pulled > headerHeight ? "松开刷新" : "下拉刷新");
                // Consuming the move keeps the list itself from scrolling during the pull.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            // Uses the same halved distance as the move, so a release refreshes when the header
            // was showing the release prompt.
            if (downY >= 0 && (event.getY() - downY) / 2 > headerHeight) {
                isRefreshing = true;
                headerView.setPadding(0, 0, 0, 0);
                headerView.setText("正在刷新...");
                if (onRefreshListener != null) {
                    onRefreshListener.onDownPullRefresh();
                }
                downY = -1;
                return true;
            }
            // A short pull snaps the header back, except while a refresh is running, because
            // resetting would replace its progress text.
            if (!isRefreshing) {
                hideHeaderView();
            }
            downY = -1;
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling settles with the last position, the footer, visible, with no
        // load pending and at least one data row besides header and footer.
        if (scrollState == SCROLL_STATE_IDLE && !loadingMore && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            // Blocks further calls until the owner calls hideFooterView.
            loadingMore = true;
            footerView.setPadding(0, 0, 0, 0);
            if (onRefreshListener != null) {
                onRefreshListener.onLoadMoring();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
