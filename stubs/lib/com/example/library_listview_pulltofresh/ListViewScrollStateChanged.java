/* Stand-in for the pull-to-refresh library's scroll-state callback. */
package com.example.library_listview_pulltofresh;

public interface ListViewScrollStateChanged {
    void nowState(int scrollState);
}
