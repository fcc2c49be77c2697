/*
 * Stand-in for the pull-to-refresh list library (com.example.library_listview_pulltofresh), which
 * no registry serves: a header line over the wrapped view; pulling down at the top refreshes,
 * scrolling to the end loads more while there is more data.
 */
package com.example.library_listview_pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    private OnRefreshListener<T> listener;
    ListViewScrollStateChanged scrollStateCallBack;
    private boolean pullRefreshEnabled = true, pullLoadEnabled, scrollLoadEnabled, hasMoreData = true;
    private boolean pullingDown, pullingUp;
    private CharSequence lastUpdated = "";
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The wrapped list reports its scroll state and loads more when it stops at its end. */
    protected <L extends AbsListView> L watchScroll(L list) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollStateCallBack != null) scrollStateCallBack.nowState(scrollState);
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1) onReachedEnd();
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        return list;
    }

    /** Whether the wrapped list shows its first row at the top. */
    private boolean isReadyForPullDown() {
        AbsListView lv = (AbsListView) refreshableView;
        return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= 0);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setListViewScrollStateCallBack(ListViewScrollStateChanged callBack) {
        scrollStateCallBack = callBack;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdated = label;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /**
     * smoothScroll is ignored: the header just appears, with none of the library's scrolling
     * animation.
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            public void run() {
                startPullDown();
            }
        }, delayMillis);
    }

    private void startPullDown() {
        if (pullingDown || listener == null) return;
        pullingDown = true;
        header.setText("正在刷新…  上次更新：" + lastUpdated);
        header.setVisibility(VISIBLE);
        listener.onPullDownToRefresh(this);
    }

    /** Loads the next page when the end is reached, as scroll loading or pull loading allows. */
    protected void onReachedEnd() {
        // Pull loading here also needs the list to stop at its end; no footer is ever pulled.
        if ((scrollLoadEnabled || pullLoadEnabled) && hasMoreData && !pullingUp && !pullingDown && listener != null) {
            pullingUp = true;
            listener.onPullUpToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        pullingDown = false;
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return refreshableView.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = isReadyForPullDown() ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && pullRefreshEnabled
                && ev.getY() - downY > getResources().getDisplayMetrics().density * 60) {
            startPullDown();
        }
        // Never takes the touch, so the list keeps scrolling during a pull and no header follows
        // the finger.
        return false;
    }
}
