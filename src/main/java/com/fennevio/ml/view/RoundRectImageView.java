/*
 * Image view that clips its drawing to a rounded rectangle whose radius is half the shorter side,
 * so a square view shows as a circle.
 */
package com.fennevio.ml.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（头像）
 */
public class RoundRectImageView extends ImageView {
    private final Path path = new Path();

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must be in place before the image draws, and save/restore removes it
        // afterwards. A 100x60 view gives radius 30, which makes a pill shape.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
