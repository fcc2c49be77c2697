/*
 * Lets the full-screen photo pager and its thumbnail zoom work for thumbnails shown in a
 * HorizontalListView.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.widget.PopupWindow;

import com.fennevio.ml.util.HackyViewPager;
import com.fennevio.ml.util.HorizontalListView;

import java.util.List;

/**
 * 横向列表（HorizontalListView）里的缩略图的全屏看图适配器，与GridView的看图相同
 */
public class SamplePagerListViewAdapter extends SamplePagerGridViewAdapter {

    public SamplePagerListViewAdapter(Context context, List<String> photoList, PopupWindow popupWindow,
                                      HackyViewPager viewPager, HorizontalListView listView) {
        // Passes the horizontal list to the parent's protected constructor, which accepts any
        // AdapterView, so the pivot lookup works the same way.
        super(context, photoList, popupWindow, viewPager, listView);
    }
}
