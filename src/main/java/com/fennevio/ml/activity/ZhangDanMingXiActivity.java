/*
 * Shows a paged list of bills fetched from the server one page at a time. A pull down resets
 * pageNo to 1 and sets isUpdate so the next result replaces mList; this path is also fired by the
 * swipe layout and by onCreate when the network is up. A pull up increments pageNo so the next
 * result is appended. getBillList sends a GET tagged task 1, and the reply arrives in
 * onSuccessResult or onFailResult, which both end the refresh indicators and pass hasMoreData to
 * the list. Without a network the list is hidden and tvError shows a message instead.
 */
package com.fennevio.ml.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library_listview_pulltofresh.PullToRefreshBase;
import com.example.library_listview_pulltofresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.ZhangDanListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.ZhangDan;
import com.fennevio.ml.entity.ZhangDanListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ZhangDanMingXiActivity extends BaseActivity {
    @ViewInject(R.id.text_error)
    TextView tvError;

    @ViewInject(R.id.pulltorefreshlistview)
    PullToRefreshListView mPullRefreshListView;
    @ViewInject(R.id.id_swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * hasMoreData turns false once a page returns fewer than pageSize rows; isUpdate is true for a
     * reload from page 1 (replace) and false for a later page (append).
     */
    boolean hasMoreData = true, isUpdate = true;
    /**
     * Backing list for the adapter; it is only cleared and appended to, never replaced, and each
     * change is followed by notifyDataSetChanged.
     */
    List<ZhangDan> mList;
    ZhangDanListAdapter adapter;
    ListView listView;
    /**
     * Page number sent as PageNum, starting at 1; reset to 1 on pull down and incremented on pull
     * up.
     */
    int pageNo = 1;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.common_list);
        setActionBar("账单");
        mList = new ArrayList<ZhangDan>();
        adapter = new ZhangDanListAdapter(this, mList);
        listView = mPullRefreshListView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setDividerHeight(4);

        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(true);
        mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Util.isNetworkConnected(getApplicationContext())) {
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);
                    // All three are reset together so the next result replaces the list from page
                    // 1 and further page loads are allowed again.
                    pageNo = 1;
                    isUpdate = true;
                    hasMoreData = true;
                    getBillList();
                } else {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Util.isNetworkConnected(getApplicationContext())) {
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);
                    // Moves to the next page in append mode, e.g. with pageNo at 2 this requests
                    // page 3, and its rows go after those already shown.
                    pageNo++;
                    isUpdate = false;
                    hasMoreData = true;
                    getBillList();
                } else {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                }
            }
        });
        // Swipe gesture triggers the list's own pull-down refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPullRefreshListView.doPullRefreshing(true, 3);
            }
        });
        // The first load goes through the same pull-down path as a manual refresh, so it also
        // resets the paging state.
        if (Util.isNetworkConnected(getApplicationContext())) {
            mPullRefreshListView.doPullRefreshing(true, 3);
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("暂无网络连接，请检查您的网络");
        }
    }


    /**
     * Builds on the login parameters and adds paging; task ID 1 selects the case in
     * onSuccessResult that handles the reply.
     */
    void getBillList() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("PageNum", pageNo + "");//页码
        rp.addQueryStringParameter("PageSize", pageSize + "");
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETMEMBERBILLINFO, rp, new MyRequestCallBack(this, 1,false));
    }


    @Override
    public void onSuccessResult(String info, int taskID) {
        switch (taskID) {
            case 1:
                ZhangDanListResult result = ZhangDanListResult.parseToT(info, ZhangDanListResult.class);
                if (result.getSuccess()) {
                    // A short page means no further rows exist, e.g. 3 rows when pageSize is
                    // larger than 3 stops further pull-up loads.
                    if (result.getJsondata().size() < pageSize) {
                        hasMoreData = false;
                    }
                    // Cleared only on a reload, so a pull up appends to the pages already loaded.
                    if (isUpdate) mList.clear();
                    mList.addAll(result.getJsondata());
                    // Checked after merging, so an empty later page keeps the existing rows, and
                    // the empty message shows only when the merged list is empty.
                    if (mList.size() == 0) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText("暂无账单");
                    } else {
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        tvError.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    if (isUpdate) {
                        // Jumps to the top only after a reload; after an append the current scroll
                        // position is kept.
                        listView.setSelection(0);
                    }
                    // Both pull indicators and the swipe indicator are closed, because either
                    // gesture may have started this request.
                    swipeRefreshLayout.setRefreshing(false);
                    mPullRefreshListView.onPullDownRefreshComplete();
                    mPullRefreshListView.onPullUpRefreshComplete();
                    mPullRefreshListView.setHasMoreData(hasMoreData);
                    mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
                } else {
                    ToastUtil.showLongToast(this, result.getMsg());
                    // A server-side failure reuses the failure path so the refresh indicators
                    // still stop.
                    onFailResult(info, taskID);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onFailResult(String info, int taskID) {
        swipeRefreshLayout.setRefreshing(false);
        mPullRefreshListView.onPullDownRefreshComplete();
        mPullRefreshListView.onPullUpRefreshComplete();
        mPullRefreshListView.setHasMoreData(hasMoreData);
        mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
    }


}
