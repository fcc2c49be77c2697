/*
 * Stand-in for the roamer SlideListView library (com.roamer.slidelistviewlibrary), which no
 * registry serves: a ListView whose rows slide sideways to show the actions behind them. A row that
 * slides is a ViewGroup whose last child is the front and whose first child is the back, a row of
 * actions: sliding right shows the back's first action, sliding left its last one.
 */
package com.roamer.slidelistviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

public class SlideListView extends ListView {

    /** Which way rows may slide: LEFT shows the right-hand action, RIGHT the left-hand one. */
    public enum SlideMode {
        NONE, LEFT, RIGHT, BOTH
    }

    private SlideMode slideMode = SlideMode.NONE;
    private final int touchSlop;
    private View front, opened;
    private float downX, downY, startX;
    private boolean sliding;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // a row reused for other data comes back closed
        setRecyclerListener(new RecyclerListener() {
            public void onMovedToScrapHeap(View view) {
                View f = frontOf(view);
                if (f != null) f.setTranslationX(0);
                if (f == opened) opened = null;
            }
        });
    }

    public void setSlideMode(SlideMode mode) {
        slideMode = mode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) touchDown(ev);
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && slide(ev)) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (slide(ev)) return true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    release();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        sliding = false;
        int position = pointToPosition((int) downX, (int) downY);
        front = slideMode == SlideMode.NONE || position == INVALID_POSITION ? null
                : frontOf(getChildAt(position - getFirstVisiblePosition()));
        if (opened != null && opened != front) {
            opened.setTranslationX(0);
            opened = null;
        }
        startX = front == null ? 0 : front.getTranslationX();
    }

    /** Moves the front with the finger once the move is sideways; true while sliding. */
    private boolean slide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!sliding && front != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            sliding = true;
            requestDisallowInterceptTouchEvent(true);
        }
        if (sliding) {
            float min = slideMode == SlideMode.RIGHT ? 0 : -action(false);
            float max = slideMode == SlideMode.LEFT ? 0 : action(true);
            front.setTranslationX(Math.max(min, Math.min(max, startX + dx)));
        }
        return sliding;
    }

    /** Opens the row on the side it slid to when it moved at least half that action's width. */
    private void release() {
        float t = front.getTranslationX();
        int width = action(t > 0);
        boolean open = width > 0 && Math.abs(t) * 2 >= width;
        front.setTranslationX(open ? Math.signum(t) * width : 0);
        opened = open ? front : null;
        sliding = false;
    }

    private int action(boolean left) {
        View back = ((ViewGroup) front.getParent()).getChildAt(0);
        if (!(back instanceof ViewGroup) || ((ViewGroup) back).getChildCount() == 0) return back.getWidth();
        ViewGroup actions = (ViewGroup) back;
        return actions.getChildAt(left ? 0 : actions.getChildCount() - 1).getWidth();
    }

    private static View frontOf(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) return null;
        return ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
    }
}
