/*
 * Draws a pie chart. initSrc stores parallel arrays of values and color strings and requests a
 * redraw, and onDraw turns each value into a slice whose angle is its share of the total.
 */
package com.fennevio.ml.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼图：各块按数值占比画成扇形；点击的回调由调用方给出
 */
public class PieChart extends View {

    public interface OnItemClickListener {
        void click(int position);
    }

    private float[] values = new float[0];
    private String[] colors = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the given arrays themselves. colors needs at least as many entries as values, and each
     * entry must be a string Color.parseColor accepts.
     */
    public void initSrc(float[] values, String[] colors, OnItemClickListener listener) {
        this.values = values;
        this.colors = colors;
        invalidate();
    }

    private float total() {
        float sum = 0;
        for (float v : values) sum += v;
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of the shorter side, so the pie stays round; a 400x300 view gives the
        // oval 50,0,350,300.
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float sum = total(), start = -90;
        for (int i = 0; i < values.length; i++) {
            // With values 1 and 3 the sweeps are 90 and 270 degrees, drawn clockwise from 12
            // o'clock (-90). An all-zero total draws nothing instead of dividing by zero.
            float sweep = sum == 0 ? 0 : values[i] * 360 / sum;
            paint.setColor(Color.parseColor(colors[i]));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
