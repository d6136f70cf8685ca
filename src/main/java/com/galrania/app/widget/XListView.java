/*
 * ListView with pull-to-refresh at the top and load-more at the bottom. The header row holds a
 * layout whose layout-params height is the visible pull height, starting at 0. The footer
 * content's bottom padding is the extra pull space at the bottom. onTouchEvent turns finger
 * movement, divided by 1.8, into header height or footer padding. On release it may fire onRefresh
 * or onLoadMore, then springs the pulled part back with a Scroller that computeScroll applies
 * frame by frame. Callers end each load with stopRefresh or stopLoadMore.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。头部与底部在代码中生成，头部占第0行，
 * 所以点击位置比数据下标大1。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int SCROLL_DURATION = 400;
    /**
     * Footer pull, in pixels of bottom padding, beyond which the footer shows its ready text and a
     * release starts loading.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger movement is divided by this before it changes the header or footer: a 90px drag
     * changes the size by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLLBACK_HEADER = 0, SCROLLBACK_FOOTER = 1;
    private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;

    private float lastY = -1;
    private Scroller scroller;
    /**
     * Says which target the shared scroller is animating, header height or footer padding, because
     * computeScroll reads the same scroller for both.
     */
    private int scrollBack;
    private IXListViewListener listener;
    /**
     * Adapter count including the header and footer rows, as last reported by onScroll; positions
     * compared with it include the header row.
     */
    private int totalItemCount;

    private LinearLayout header; // inside the list's header row; its height is the visible height
    private TextView headerHint, headerTime;
    private ProgressBar headerProgress;
    /**
     * Height of the header content, 60dp. Pulling beyond it arms a refresh, and during a refresh
     * the header rests at this height.
     */
    private int headerHeight;
    private int headerState = STATE_NORMAL;
    private boolean enablePullRefresh = true, pullRefreshing;

    private LinearLayout footer, footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    /**
     * footerAdded makes setAdapter add the footer only once, however many times it is called.
     */
    private boolean enablePullLoad, pullLoading, footerAdded;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView text(Context context, float size) {
        TextView tv = new TextView(context);
        tv.setTextSize(size);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        setOnScrollListener(this);
        headerHeight = dp(60);

        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.INVISIBLE);
        headerContent.addView(headerProgress, dp(20), dp(20));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(10), 0, 0, 0);
        headerHint = text(context, 14);
        headerHint.setText("下拉刷新");
        headerTime = text(context, 12);
        headerTime.setVisibility(View.GONE);
        texts.addView(headerHint);
        texts.addView(headerTime);
        headerContent.addView(texts);
        header = new LinearLayout(context);
        header.setGravity(Gravity.BOTTOM);
        // The content keeps its full height with bottom gravity, so a partly pulled header shows
        // the lower part of its content first.
        header.addView(headerContent, LayoutParams.MATCH_PARENT, headerHeight);
        LinearLayout headerView = new LinearLayout(context);
        // Height 0 hides the header until it is pulled.
        headerView.addView(header, LayoutParams.MATCH_PARENT, 0);
        // Passing false makes the header row unselectable.
        addHeaderView(headerView, null, false);

        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerContent.addView(footerProgress, dp(20), dp(20));
        footerHint = text(context, 14);
        footerHint.setPadding(dp(6), 0, 0, 0);
        footerHint.setText("查看更多");
        footerContent.addView(footerHint);
        // Hidden until setPullLoadEnable(true) is called.
        footerContent.setVisibility(View.GONE);
        footer = new LinearLayout(context);
        footer.addView(footerContent, LayoutParams.MATCH_PARENT, dp(50));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adds the footer only on the first call, before the adapter is passed to super.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Enabling resets any loading state and lets a tap on the footer start a load.
        if (enable) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
            footerContent.setVisibility(View.VISIBLE);
            footerContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            footerContent.setVisibility(View.GONE);
            footerContent.setOnClickListener(null);
        }
    }

    /**
     * Clears the flag before resetting, so the header closes to 0 instead of returning to its
     * resting height.
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新：" + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    private void setHeaderState(int state) {
        // Returns early when the state is unchanged, so repeated move events do not reset the
        // text.
        if (state == headerState) {
            return;
        }
        headerState = state;
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        headerHint.setText(state == STATE_LOADING ? "正在刷新..." : state == STATE_READY ? "松开刷新数据" : "下拉刷新");
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        footerHint.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_READY ? "松开载入更多" : "查看更多");
    }

    private int getHeaderVisibleHeight() {
        return header.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Negative heights are clamped to 0.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return footerContent.getPaddingBottom();
    }

    private void setFooterBottomMargin(int margin) {
        // Padding and height grow together, so the 50dp content keeps its size above the extra
        // space; a margin of 30 gives a height of 50dp plus 30px.
        footerContent.setPadding(0, 0, 0, Math.max(0, margin));
        footerContent.getLayoutParams().height = dp(50) + Math.max(0, margin);
        footerContent.requestLayout();
    }

    private void updateHeaderHeight(float delta) {
        // delta is added to the current height: 40 plus 30 gives 70.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            // During a refresh the text stays on loading; otherwise it shows ready above 60dp and
            // normal below.
            setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list at the top so the growing header stays in view.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // Nothing is animated when the header is closed, or when a refresh is running and the
        // header is already at or below its resting height.
        if (height == 0 || (pullRefreshing && height <= headerHeight)) {
            if (!pullRefreshing) {
                setHeaderState(STATE_NORMAL);
            }
            return;
        }
        // During a refresh a header at 150 scrolls back to headerHeight; otherwise it closes to 0.
        int finalHeight = pullRefreshing ? headerHeight : 0;
        if (!pullRefreshing) {
            setHeaderState(STATE_NORMAL);
        }
        scrollBack = SCROLLBACK_HEADER;
        // The scroller's y value carries the height, and computeScroll applies it on each frame.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            setFooterState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Allows one load at a time, and none while a refresh is running.
        if (!enablePullLoad || pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private boolean hasItems() {
        // True when the adapter holds rows besides the header and footer; before onScroll first
        // reports, the count is 0 and this is false.
        return totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // lastY is -1 when this view did not see the gesture's down event, so the first event
        // seeds it.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // At the top, a downward pull or an already opened header feeds the header height, so
            // moving up again shrinks an open header.
            if (enablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                updateHeaderHeight(deltaY / OFFSET_RADIO);
            } else if (enablePullLoad && hasItems() && getLastVisiblePosition() == totalItemCount - 1
                    && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                // At the last row, -deltaY makes an upward finger movement grow the footer
                // padding.
                updateFooterHeight(-deltaY / OFFSET_RADIO);
            }
            break;
        default:
            // Any other action, such as up or cancel, ends the pull.
            lastY = -1;
            if (getFirstVisiblePosition() == 0) {
                // A header pulled beyond 60dp starts the refresh, and resetHeaderHeight then
                // brings it back to its resting height.
                if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
                    pullRefreshing = true;
                    setHeaderState(STATE_LOADING);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                resetHeaderHeight();
            }
            if (getLastVisiblePosition() == totalItemCount - 1) {
                // A footer pulled beyond 50px starts a load, and the padding then springs back.
                if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                resetFooterHeight();
            }
            break;
        }
        // The event always reaches ListView, so normal scrolling carries on alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_HEADER) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            // Asks for another frame until the scroller finishes.
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stopping with the last row visible also loads more; startLoadMore itself checks the
        // enable flag and any running load.
        if (scrollState == SCROLL_STATE_IDLE && hasItems() && getLastVisiblePosition() == totalItemCount - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the total count including the header and footer rows; hasItems and the touch
        // handling read this value.
        this.totalItemCount = totalItemCount;
    }

    /**
     * 下拉刷新与加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called when a header pulled beyond 60dp is released; the header stays at its resting
         * height until stopRefresh is called.
         */
        void onRefresh();

        /**
         * Called when a load starts from a footer pull, a footer tap or an idle scroll at the
         * bottom; end it with stopLoadMore.
         */
        void onLoadMore();
    }
}
