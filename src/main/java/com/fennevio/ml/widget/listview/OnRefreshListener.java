/*
 * Callback contract a list view uses for pull-to-refresh and load-more requests.
 */
package com.fennevio.ml.widget.listview;

public interface OnRefreshListener {
    /**
     * 当前集合刷新，将第一页index赋值为0
     */
    void onRefresh();
    /**
     * 将当前集合数量添加为缓存值,刷新当前下一条
     */
    void onLoadMoreData();
}
