/*
 * Adapter-backed row that builds one child per adapter item up front, with no view recycling, and
 * places the children side by side, shifted left by scrollX. Every touch goes to a
 * GestureDetector: drags change scrollX and request a new layout, while taps are mapped to the
 * child under the finger. onLayout recomputes contentWidth, which the drag clamp reads, and any
 * data change rebuilds all children and scrolls back to the start.
 */
package com.fennevio.ml.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的各项从左到右排成一行，左右拖动滚动，点击一项通知OnItemClickListener（没有选中项）
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left edge, kept between 0 and contentWidth minus the view width.
     */
    private int scrollX;
    private int contentWidth;
    private GestureDetector gestureDetector;
    /**
     * Both notifications rebuild every child, since no child view is reused.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            addItems();
        }

        @Override
        public void onInvalidated() {
            addItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Clamp example: with contentWidth 1000, width 400 and scrollX 550, a 100-pixel
                // drag gives min(650, 600) = 600. When the content is narrower than the view, the
                // upper bound is negative and max pins scrollX at 0.
                scrollX = Math.max(0, Math.min(scrollX + (int) distanceX, contentWidth - getWidth()));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child i was added for adapter position i, so the child index is also the
                    // item position.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detaches from the old adapter so its data changes no longer rebuild this view.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        addItems();
    }

    private void addItems() {
        removeAllViewsInLayout();
        // Reset so that a shorter data set cannot leave the row scrolled past its end.
        scrollX = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a new view for every item.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // A child without layout params takes its own width and fills the height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // true adds the view without requesting a layout; a single request follows after the
            // loop.
            addViewInLayout(child, i, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is left unconstrained so each child takes its natural width; height uses the
            // parent's exact height when one is given, and is free otherwise.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view's own height is the tallest child, fitted to the parent's spec; its width
        // follows the spec in the usual way.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Starting at -scrollX puts the first scrollX pixels of the row off the left edge.
        int left = -scrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // left now equals the total child width minus scrollX, so adding scrollX back gives the
        // full row width; three 200-pixel children give 600.
        contentWidth = left + scrollX;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the gesture detector, so the children never receive touches
        // themselves.
        return gestureDetector.onTouchEvent(ev);
    }
}
