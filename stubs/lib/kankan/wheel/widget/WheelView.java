/*
 * Stand-in for android-wheel's kankan.wheel.widget.WheelView (not served): a wheel as tall as its
 * visible rows that draws its background, a shadow over the rows above and below the middle one,
 * and its foreground over the middle (selected) row. Only the members the app calls.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    private static final int ROW_HEIGHT_DP = 40;

    private int visibleItems = 5;
    private Drawable wheelBackground;
    private Drawable wheelForeground;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private int foregroundAlpha = 255;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        wheelBackground = getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelForeground(int resource) {
        wheelForeground = getResources().getDrawable(resource);
        invalidate();
    }

    /** Colours of the shadow from the wheel's edge towards the middle row. */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    /** Alpha (0-255) of the foreground drawn over the middle row. */
    public void setAlpha(int alpha) {
        foregroundAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = visibleItems * Math.round(ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int row = height / visibleItems;
        int top = (height - row) / 2;
        if (wheelBackground != null) {
            wheelBackground.setBounds(0, 0, width, height);
            wheelBackground.draw(canvas);
        }
        if (topShadow != null) {
            topShadow.setBounds(0, 0, width, top);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, top + row, width, height);
            bottomShadow.draw(canvas);
        }
        if (wheelForeground != null) {
            wheelForeground.setBounds(0, top, width, top + row);
            wheelForeground.setAlpha(foregroundAlpha);
            wheelForeground.draw(canvas);
        }
    }
}
