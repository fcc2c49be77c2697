/* Stand-in for the shizhefei indicator's ColorBar: a line of one colour. */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint();
    private final int height;
    private final Gravity gravity;
    private int width;

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        paint.setColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int parentHeight) {
        int w = width > 0 ? Math.min(width, right - left) : right - left;
        int l = left + (right - left - w) / 2;
        int top = gravity == Gravity.TOP ? 0 : parentHeight - height;
        canvas.drawRect(l, top, l + w, top + height, paint);
    }
}
