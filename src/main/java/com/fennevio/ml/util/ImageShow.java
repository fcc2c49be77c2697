/*
 * A singleton that opens a full-screen PopupWindow holding a paging viewer over a list of image
 * strings, starting at the tapped position. Its two public methods build the same popup and differ
 * only in the pager adapter, one tied to a HorizontalListView and one to a GridView. Each call
 * inflates a fresh view and popup and overwrites the shared fields, so only the latest popup stays
 * referenced. Any touch on the popup's content view dismisses it.
 */
package com.fennevio.ml.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.fennevio.ml.R;
import com.fennevio.ml.adapter.SamplePagerGridViewAdapter;
import com.fennevio.ml.adapter.SamplePagerListViewAdapter;

import java.util.List;

public class ImageShow {
    private static ImageShow imageShow;
    View popGalleryView;
    PopupWindow popupWindow;
    HackyViewPager viewPager;

    private ImageShow() {
    }

    /**
     * The instance is created on the first call and reused by every later call.
     */
    public static ImageShow getInstance() {
        if (imageShow == null) {
            imageShow = new ImageShow();
        }
        return imageShow;
    }


    /**
     * 点击查看高清图片(listview)
     * @param context
     * @param position     位置
     * @param photoList    图片
     */
    public void initPopWindowListView(Context context, int position, List<String> photoList, HorizontalListView listView) {
        popGalleryView = LayoutInflater.from(context).inflate(R.layout.item_viewpager, null);
        viewPager = (HackyViewPager) popGalleryView.findViewById(R.id.expanded_image);
        viewPager.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(popGalleryView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that the outside-touchable setting can dismiss the popup
        // when the user taps outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popup_dialog_style);

        // The context must be an Activity, because its decor view anchors the popup; another
        // Context type throws ClassCastException.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, -1);
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so a single tap anywhere closes the viewer
                // without reaching the pager.
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                return true;
            }
        });
        // The adapter receives the popup, pager and source list view, so it can act on them
        // directly.
        final SamplePagerListViewAdapter pagerAdapter = new SamplePagerListViewAdapter(context, photoList,popupWindow,viewPager,listView);
        pagerAdapter.setAnimationFlag("2");//动画
        pagerAdapter.setPopView(popGalleryView);
        pagerAdapter.setPosition(position);
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        // Opens on the image the user tapped, which should be a valid index into photoList.
        viewPager.setCurrentItem(position);
    }

    /**
     * 点击查看高清图片(gridview)
     * @param context
     * @param position     位置
     * @param photoList    图片
     */
    public void initPopWindowGridView(Context context, int position, List<String> photoList, GridView gridView) {
        // Same steps as initPopWindowListView, but with the adapter built for a GridView source.
        popGalleryView = LayoutInflater.from(context).inflate(R.layout.item_viewpager, null);
        viewPager = (HackyViewPager) popGalleryView.findViewById(R.id.expanded_image);
        viewPager.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(popGalleryView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popup_dialog_style);

        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, -1);
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                return true;
            }
        });
        // The grid adapter gets the GridView in place of the list view; everything else matches
        // the list version.
        final SamplePagerGridViewAdapter pagerAdapter = new SamplePagerGridViewAdapter(context, photoList,popupWindow,viewPager,gridView);
        pagerAdapter.setAnimationFlag("2");//动画
        pagerAdapter.setPopView(popGalleryView);
        pagerAdapter.setPosition(position);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(position);
    }

}
