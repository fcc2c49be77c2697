/* Stand-in for the pull-to-refresh library's wrapper of the roamer SlideListView (rows that slide). */
package com.example.library_listview_pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.roamer.slidelistviewlibrary.SlideListView;

public class PullToRefreshWithDragListView extends PullToRefreshBase<SlideListView> {

    public PullToRefreshWithDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SlideListView createRefreshableView(Context context, AttributeSet attrs) {
        SlideListView listView = new SlideListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollStateCallBack != null) scrollStateCallBack.nowState(scrollState);
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1) onReachedEnd();
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        SlideListView lv = getRefreshableView();
        return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= 0);
    }
}
