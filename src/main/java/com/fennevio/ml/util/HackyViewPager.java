/*
 * ViewPager whose touch interception treats an IllegalArgumentException as "not intercepted";
 * everything else, including both constructors, is ViewPager's own behaviour.
 */
package com.fennevio.ml.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 全屏看图用的ViewPager：多指触摸时ViewPager偶尔抛出的IllegalArgumentException不让它打断看图
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves this event with the child view, and the pager goes on
            // handling later events normally.
            return false;
        }
    }
}
