/*
 * Banner carousel made of a RelativeLayout that holds a full-size ViewPager with a row of dots
 * along its bottom. setAdapter builds one dot per page and starts a timer that reposts itself to
 * advance one page every DELAY milliseconds. The pager's page-change listener moves the
 * highlighted dot, whether the timer or the user turned the page. The timer stops when the view
 * leaves the window or when fewer than two pages exist.
 */
package com.fennevio.ml.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 轮播图：每4秒翻到下一页，底部圆点标出当前页
 */
public class RollPagerView extends RelativeLayout {
    private static final long DELAY = 4000;
    private final ViewPager viewPager;
    private final DotHintView hintView;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // With 3 pages the modulo runs the index 1, 2, 0. With 0 or 1 pages the runnable does
            // not repost itself, so rolling stops until setAdapter is called again.
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, DELAY);
            }
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new DotHintView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        // Because this fires on every selection, the dots stay right after swipes too, though a
        // swipe does not restart the timer.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                hintView.setCurrent(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        hintView.initView(adapter.getCount(), 0);
        // Removing any pending roll first stops a second setAdapter call from leaving two timers
        // running, which would turn pages twice as often.
        removeCallbacks(roll);
        postDelayed(roll, DELAY);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    private static class DotHintView extends LinearLayout implements HintView {

        DotHintView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }

        @Override
        public void initView(int totals, int initItem) {
            // Old dots are cleared so the new adapter's count replaces the previous one instead of
            // adding to it.
            removeAllViews();
            // Each dot is 8dp with 4dp margins on both sides, so each dot takes 16dp of the row.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < totals; i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.setMargins(size / 2, 0, size / 2, 0);
                addView(dot, lp);
            }
            setCurrent(initItem);
        }

        @Override
        public void setCurrent(int item) {
            for (int i = 0; i < getChildCount(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                // Each dot gets a fresh oval. The current page is opaque white and the rest are
                // translucent, and an index out of range leaves every dot dim.
                dot.setColor(i == item ? 0xFFFFFFFF : 0x88FFFFFF);
                getChildAt(i).setBackground(dot);
            }
        }
    }
}
