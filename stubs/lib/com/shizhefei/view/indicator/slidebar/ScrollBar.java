/* Stand-in for the shizhefei indicator's scroll bar: drawn under or over the current tab. */
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    enum Gravity {TOP, BOTTOM}

    void draw(Canvas canvas, int left, int right, int parentHeight);
}
