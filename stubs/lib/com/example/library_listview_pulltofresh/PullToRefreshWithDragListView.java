/* Stand-in for the pull-to-refresh library's wrapper of the roamer SlideListView (rows that slide). */
package com.example.library_listview_pulltofresh;

import android.content.Context;
import android.util.AttributeSet;

import com.roamer.slidelistviewlibrary.SlideListView;

public class PullToRefreshWithDragListView extends PullToRefreshBase<SlideListView> {

    public PullToRefreshWithDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SlideListView createRefreshableView(Context context, AttributeSet attrs) {
        return watchScroll(new SlideListView(context));
    }
}
