/*
 * Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves: a row of tabs
 * over a ViewPager with a coloured bar under the current one.
 */
package com.shizhefei.view.indicator;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {
    void setScrollBar(ScrollBar scrollBar);
}
