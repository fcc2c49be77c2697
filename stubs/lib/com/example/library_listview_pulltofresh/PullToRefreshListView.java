/* Stand-in for the pull-to-refresh library's ListView wrapper. */
package com.example.library_listview_pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return watchScroll(new ListView(context));
    }
}
