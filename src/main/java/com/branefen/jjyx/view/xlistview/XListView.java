/*
 * A ListView with pull-to-refresh on a header, and pull-up or tap to load more on a footer.
 * onTouchEvent turns finger drags, damped by OFFSET_RATIO, into header height or footer margin. On
 * release it decides whether to start a refresh or a load, then calls resetHeader or resetFooter.
 * Those start the shared Scroller, with scrollTarget naming which view it drives, and
 * computeScroll applies each step until the scroll is done. The list registers itself as its own
 * scroll listener to track the item count and forwards events to the client listener. The client
 * calls stopRefresh or stopLoadMore when its work finishes.
 */
package com.branefen.jjyx.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 means there is no reference point; onTouchEvent then takes one from the current event.
     */
    private float lastY = -1;

    private Scroller scroller;

    private OnScrollListener scrollListener;

    private RefreshLoadListener l;

    // -- header view
    private XListViewHeader header;
    RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Set by HeaderLayoutListener after the first layout; until then it is 0, so any visible
     * header height counts as past the refresh threshold.
     */
    int headerHeight;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;

    // -- footer view
    private XListViewFooter footer;
    private boolean pullLoadEnabled;
    private boolean loadingMore;
    private boolean footerAdded = false;

    /**
     * Total count reported by the latest onScroll, used to tell when the last row is visible.
     */
    private int totalItemCount;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    /**
     * Finger movement is divided by this, so a 90 px drag changes the header or footer by 50 px.
     */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * 0 when the Scroller drives the header height, 1 when it drives the footer margin.
     */
    private int scrollTarget;

    private static final int SCROLL_DURATION = 400; // scroll back duration
    private static final int PULL_THRESHOLD = 50; // when pull up > 50px load more enable

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // 设置滚动监听
        super.setOnScrollListener(this);
        // init header view
        header = new XListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(ResourceIds.getViewId(context, "xlistview_header_content_jjyx"));
        headerTime = (TextView) header.findViewById(ResourceIds.getViewId(context, "xlistview_header_time_jjyx"));
        addHeaderView(header);
        // init footer view
        footer = new XListViewFooter(context);
        // init header height
        header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // add the footer view only once.
        if (!footerAdded) {
            // Adding the footer before passing the adapter to super lets the list wrap it together
            // with the adapter rows.
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /**
     * @param enabled   <p>Enable pull refresh or not</p>
     */
    public void setPullRefreshEnable(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!pullRefreshEnabled) { // disable, hide the content
            // Only the content is hidden; pulling still stretches the header, but it never reaches
            // the ready state or triggers a refresh.
            headerContent.setVisibility(INVISIBLE);
        } else {
            headerContent.setVisibility(VISIBLE);
        }
    }

    /**
     * @param enabled   <p>Enable pull load more or not</p>
     */
    public void setPullLoadEnable(boolean enabled) {
        pullLoadEnabled = enabled;
        if (!pullLoadEnabled) {
            footer.hide();
            // With the click listener removed, a tap on the hidden footer starts no load.
            footer.setOnClickListener(null);
        } else {
            loadingMore = false; // reset state for loading more
            footer.show();
            footer.setState(STATE_NORMAL);
            // both "pull up" and "click" will invoke load more.
            footer.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * @see ListView#onTouchEvent(MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, a header that is already showing follows the drag in either
                // direction, while a hidden one only opens on a downward move.
                if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                    notifyScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            default:
                // Up, cancel and any other action end the pull: the reference point is cleared and
                // the header or footer is settled.
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnabled && !refreshing && header.getVisiableHeight() > headerHeight) {
                        // The flag blocks further refreshes until stopRefresh; resetHeader below
                        // then holds the header at headerHeight instead of closing it.
                        refreshing = true;
                        header.setState(2); // refreshing
                        if (l != null) {
                            l.onRefresh();
                        }
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnabled && footer.getBottomMargin() > PULL_THRESHOLD) {
                        // A release with the footer pulled more than 50 px starts a load;
                        // resetFooter then scrolls the margin back to 0.
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Reached both from a release past the threshold and from a footer click. Does nothing while a
     * load is running.
     */
    final void startLoadMore() {
        // Keeps a pull and a click, or two clicks, from starting two loads before stopLoadMore.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        footer.setState(2); // loading
        if (l != null) {
            l.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // Adds the damped delta to the current height; a negative delta from an upward drag
        // shrinks it.
        header.setVisiableHeight((int) delta + header.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态，更新箭头
            if (header.getVisiableHeight() > headerHeight) {
                header.setState(STATE_READY);
            } else {
                header.setState(STATE_NORMAL);
            }
        }
        // Keeps the list on its first row so the growing header stays in view.
        setSelection(0); // 滚动到第一项
    }

    /**
     * Reset header view after finish the pull scrolling
     */
    private void resetHeader() {
        final int visiableHeight = header.getVisiableHeight();
        // Does nothing when the header is closed, or while refreshing with the header at or below
        // headerHeight, since it is already where it should stay.
        if (visiableHeight != 0 && (!refreshing || visiableHeight > headerHeight)) {
            // Refreshing with 150 px showing and headerHeight 100 scrolls back to 100; otherwise,
            // e.g. 80 px while not refreshing, it scrolls to 0.
            int finalHeight = refreshing && visiableHeight > headerHeight ? headerHeight : 0;
            scrollTarget = 0;
            scroller.startScroll(0, visiableHeight, 0, finalHeight - visiableHeight, SCROLL_DURATION);
            invalidate(); // trigger computeScroll
        }
    }

    /**
     * Moves the footer by the given pull distance.
     */
    private void updateFooterHeight(float delta) {
        final int height = footer.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loadingMore) { // 没有处于load more状态，更新箭头
            // More than 50 px of margin arms a load on release; while loading, the state is left
            // alone.
            if (height > PULL_THRESHOLD) {
                footer.setState(STATE_READY);
            } else {
                footer.setState(STATE_NORMAL);
            }
        }
        footer.setBottomMargin(height);
    }

    private void resetFooter() {
        final int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = 1;
            // Scrolls the margin from its current value down to 0 over 400 ms.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * @see View#computeScroll()
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    private void notifyScrollListener() {
        // Only a client listener that implements HeaderScrollListener hears about header and
        // footer changes.
        if (scrollListener instanceof HeaderScrollListener) {
            ((HeaderScrollListener) scrollListener).onScrollHeader(this);
        }
    }

    /**
     * Set listener to handle pull scrolling
     */
    public void setXListViewListener(RefreshLoadListener l) {
        this.l = l;
    }

    /**
     * Stop pull scrolling
     */
    public void stopRefresh() {
        if (refreshing) {
            // Clearing the flag before resetHeader makes it close the header fully.
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * Stop load more operation
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            // Puts the footer back to its normal state so later pulls update it again.
            footer.setState(STATE_NORMAL);
        }
    }

    /**
     * Set refresh time on header view.
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the client listener instead of replacing this list, which init registered with
        // super as the real scroll listener.
        scrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
