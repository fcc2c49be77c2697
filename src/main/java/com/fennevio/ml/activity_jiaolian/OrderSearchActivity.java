/*
 * Lists a coach's orders page by page and lets a row be marked as finished. A pull-down, or a
 * swipe on the outer SwipeRefreshLayout, resets to page 1 and replaces the list, while a pull-up
 * asks for the next page and appends it. Both paths send the same request under flag 1, and the
 * refresh state is ended whether the reply succeeds, is refused or fails. confirmComplete sends a
 * flag-2 request whose success starts a fresh pull-down, so the finished order's new state is read
 * back from the server. Without a network the list is hidden and an error text is shown instead.
 */
package com.fennevio.ml.activity_jiaolian;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.example.library_listview_pulltofresh.ListViewScrollStateChanged;
import com.example.library_listview_pulltofresh.PullToRefreshBase;
import com.example.library_listview_pulltofresh.PullToRefreshWithDragListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.roamer.slidelistviewlibrary.SlideListView;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter.OrderSearchListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.entity.OrderSearch;
import com.fennevio.ml.entity.OrderSearchListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchActivity extends BaseActivity implements ListViewScrollStateChanged {

    @ViewInject(R.id.pulltorefreshlistview)
    PullToRefreshWithDragListView mPullRefreshListView;

    @ViewInject(R.id.id_swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.text_error)
    TextView tvError;


    SlideListView listView;

    /**
     * Cleared when a page comes back shorter than pageSize, and handed to the list so it stops
     * offering more pages.
     */
    boolean hasMoreData = true;

    /**
     * True for a pull-down, which replaces rows; false for a pull-up, which appends them.
     */
    boolean isUpdate = true;

    /**
     * 1-based page number sent as PageNum.
     */
    int pageNo = 1;

    /**
     * Shared with the adapter, which reads it on notifyDataSetChanged; it is cleared and filled in
     * place so the adapter keeps the same list object.
     */
    List<OrderSearch> orderList;

    OrderSearchListAdapter adapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        setActionBar("订单查询");


        orderList = new ArrayList<>();
        adapter = new OrderSearchListAdapter(this, orderList);

        // The inner SlideListView holds the adapter; the pull wrapper only supplies the refresh
        // gestures.
        listView = mPullRefreshListView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setSlideMode(SlideListView.SlideMode.BOTH);


        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(false);
        mPullRefreshListView.setListViewScrollStateCallBack(this);
        mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SlideListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SlideListView> refreshView) {
                if (Util.isNetworkConnected(getApplicationContext())) {
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);
                    // Resetting all three fields before the request makes the reply replace the
                    // rows, starting from page 1.
                    pageNo = 1;
                    isUpdate = true;
                    hasMoreData = true;
                    getOrderList();
                } else {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SlideListView> refreshView) {
                if (Util.isNetworkConnected(getApplicationContext())) {
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);
                    // pageNo moves ahead before the request, for example from 2 to 3, and isUpdate
                    // false makes the reply append.
                    pageNo++;
                    isUpdate = false;
                    hasMoreData = true;
                    getOrderList();
                } else {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forwards the swipe gesture to the list's own pull-down, so both gestures run the
                // same refresh path.
                mPullRefreshListView.doPullRefreshing(true, 3);
            }
        });


        // The first load only runs with a network connection; otherwise the error text stays until
        // a later refresh finds one.
        if (Util.isNetworkConnected(getApplicationContext())) {
            mPullRefreshListView.doPullRefreshing(true, 3);
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("暂无网络连接，请检查您的网络");
        }

    }




    void getOrderList(){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        // Paging values are sent as strings, built by concatenating with an empty string.
        rp.addQueryStringParameter("PageNum", "" + pageNo);
        rp.addQueryStringParameter("PageSize", "" + pageSize);
        rp.addQueryStringParameter("TechID", user.getUnionID());

        // Flag 1 routes the response to the list handling in onSuccessResult and onFailResult.
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETTECHUNENDORDER, rp, new MyRequestCallBack(this, 1, false));
    }

    @Override
    public void onSuccessResult(String json, int flag) {
        switch (flag) {
            case 1:
                OrderSearchListResult orderResult = OrderSearchListResult.parseToT(json, OrderSearchListResult.class);
                if (orderResult != null && orderResult.getSuccess()) {
                    // A short page ends paging: with a pageSize of 10, a reply of 7 rows sets
                    // hasMoreData to false.
                    if (orderResult.getJsondata().size() < pageSize) {
                        hasMoreData = false;
                    }
                    // Clearing before addAll keeps a refresh from duplicating rows already shown.
                    if (isUpdate) {
                        orderList.clear();
                    }

                    orderList.addAll(orderResult.getJsondata());

                    // Emptiness is judged on the whole list after the merge, so an empty later
                    // page keeps earlier rows visible.
                    if (orderList.size() == 0) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText("暂无订单");
                    } else {
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        tvError.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // Only a refresh scrolls back to the top; an appended page leaves the scroll
                    // position alone.
                    if (isUpdate) {
                        listView.setSelection(0);
                    }

                    // Both the outer and the inner refresh indicators are stopped, since either
                    // gesture may have started this request.
                    swipeRefreshLayout.setRefreshing(false);
                    mPullRefreshListView.onPullDownRefreshComplete();
                    mPullRefreshListView.onPullUpRefreshComplete();
                    mPullRefreshListView.setHasMoreData(hasMoreData);
                    mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));

                } else {
                    ToastUtil.showLongToast(this, orderResult != null ? orderResult.getMsg() : "网络或服务异常");
                    // A refused or unreadable reply ends the refresh as a failed request does.
                    onFailResult(json, flag);
                }


                break;

            case 2:
                BaseResult baseResult = BaseResult.parseToT(json, BaseResult.class);
                if (baseResult != null && baseResult.getSuccess()){
                    // The completed order is reloaded through the same pull-down path, starting
                    // from page 1.
                    mPullRefreshListView.doPullRefreshing(true, 3);
                }else {
                    ToastUtil.showLongToast(this, baseResult != null ? baseResult.getMsg() : "网络或服务异常");
                }

                break;

        }
    }

    @Override
    public void onFailResult(String json, int flag) {
        switch (flag) {
            case 1:
                // A failure keeps the rows shown and ends the refresh; a pull-down asks again.
                swipeRefreshLayout.setRefreshing(false);
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                mPullRefreshListView.setHasMoreData(hasMoreData);
                mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));

                break;

            case 2:
                // The raw failure text is shown as the toast.
                ToastUtil.showLongToast(this,json);
                break;

        }
    }



    @Override
    public void nowState(int scrollState) {

    }


    /**
     * Sends only the order's ID as detailID; the reply arrives under flag 2.
     */
    public void confirmComplete(OrderSearch orderSearch,final int position){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("detailID", orderSearch.getID());

        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_SETORDERDETAILWORKEND, rp, new MyRequestCallBack(this, 2, true));
    }
}
