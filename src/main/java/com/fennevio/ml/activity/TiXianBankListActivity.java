/*
 * Lets the user pick a bank from a list fetched from the server and hands the chosen bank back to
 * the calling screen. onCreate wires a pull-to-refresh list and a swipe layout, and getBankList is
 * reached only from the refresh listener, so the first load and the swipe gesture both go through
 * doPullRefreshing. The GET response comes back with flag 1: onSuccessResult replaces the whole
 * list, switches between the list and the error text, and stops the refresh indicators, while
 * onFailResult only stops them. Tapping a row puts that Bank into the result intent and closes the
 * screen.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library_listview_pulltofresh.ListViewScrollStateChanged;
import com.example.library_listview_pulltofresh.PullToRefreshBase;
import com.example.library_listview_pulltofresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.BankListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.Bank;
import com.fennevio.ml.entity.BankListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.common.AppManager;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TiXianBankListActivity extends BaseActivity implements ListViewScrollStateChanged {
    BankListAdapter adapter;
    /**
     * Backing list for the adapter, changed in place by onSuccessResult and read by position in
     * the item click handler, so its order must match the rows on screen.
     */
    List<Bank> bankList;
    ListView listView;
    @ViewInject(R.id.pulltorefreshlistview)
    PullToRefreshListView mPullRefreshListView;
    @ViewInject(R.id.id_swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.text_error)
    TextView tvError;

    /**
     * The three paging flags are set by the refresh callbacks before getBankList; isUpdate and
     * hasMoreData are read again when the response arrives.
     */
    boolean hasMoreData = true;
    boolean isUpdate = true;
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list);

        setActionBar("选择银行");

        bankList = new ArrayList<>();
        adapter = new BankListAdapter(this, bankList);

        // The adapter and the click listener go on the inner ListView, not on the pull-to-refresh
        // wrapper.
        listView = mPullRefreshListView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);

        listView.setDividerHeight(1);

        // Only pull-down refresh is switched on here; pull-up and scroll loading are both
        // disabled.
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(false);
        mPullRefreshListView.setListViewScrollStateCallBack(this);
        mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                // Network is checked before every request; when offline the list is hidden, the
                // error text is shown, and no request is sent.
                if (Util.isNetworkConnected(TiXianBankListActivity.this)) {
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);

                    // A pull-down starts over from the first page and marks the load as an update,
                    // so a successful response scrolls back to the top.
                    pageNo = 1;
                    isUpdate = true;
                    hasMoreData = true;
                    getBankList();
                } else {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                if (Util.isNetworkConnected(TiXianBankListActivity.this)) {
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);

                    // A pull-up moves to the next page and clears isUpdate, so the current scroll
                    // position is kept after the response.
                    pageNo++;
                    isUpdate = false;
                    hasMoreData = true;
                    getBankList();
                } else {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                }
            }
        });

        listView.setOnItemClickListener (new AdapterView.OnItemClickListener () {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //返回选中的结果
                Intent intent = new Intent();
                // Position is used directly as an index into bankList; putExtra needs Bank to be
                // Serializable or Parcelable.
                intent.putExtra("bank", bankList.get(position));
                setResult(Activity.RESULT_OK, intent);

                // setResult has to run before the activity finishes, or the caller would not
                // receive the chosen bank.
                AppManager.getAppManager().finishActivity();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                // The swipe gesture takes the same refresh path as a manual pull-down.
                mPullRefreshListView.doPullRefreshing(true, 3);
            }
        });

        if (Util.isNetworkConnected(getApplicationContext())) {
            mPullRefreshListView.doPullRefreshing(true, 3);
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("暂无网络连接，请检查您的网络");
        }
    }

    void getBankList()
    {
        // Flag 1 sends the response to case 1 of both onSuccessResult and onFailResult.
        RequestParams rp = MlApp.getInstance().getLoginParams();

        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET,
                URLs.API_GETBANKLIST, rp, new MyRequestCallBack(this,
                        1, false));//不加载等待对话框
    }

    @Override
    public void onSuccessResult(String result, int flag)
    {
        switch (flag)
        {
            case 1:
                BankListResult bankListResult = BankListResult.parseToT(result, BankListResult.class);
                if(bankListResult.getSuccess())
                {
                    // The response replaces the list rather than being appended to it, so the
                    // screen always shows exactly what the server last returned.
                    bankList.clear();
                    bankList.addAll(bankListResult.getJsondata());

                    // A successful but empty response hides the list and shows the no-data text.
                    if (bankList.size() == 0)//无数据
                    {
                        mPullRefreshListView.setVisibility(View.GONE);
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText("暂无数据");
                    }
                    else//有数据
                    {
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        tvError.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();

                    if (isUpdate) {
                        listView.setSelection(0);
                    }

                    // All refresh indicators are stopped, whichever gesture started the load.
                    swipeRefreshLayout.setRefreshing(false);
                    mPullRefreshListView.onPullDownRefreshComplete();
                    mPullRefreshListView.onPullUpRefreshComplete();
                    mPullRefreshListView.setHasMoreData(hasMoreData);
                    mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
                }
                else
                {
                    // A response with success false shows the server's message, then goes through
                    // the same cleanup as a failed request.
                    ToastUtil.showLongToast(this,bankListResult.getMsg());
                    onFailResult(result, flag);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void nowState(int scrollState)
    {

    }

    @Override
    public void onFailResult(String result, int flag)
    {
        switch (flag) {
            case 1:
                //结束刷新，下拉可重新加载
                swipeRefreshLayout.setRefreshing(false);
                // Stops every refresh indicator so the user can pull again; the list contents
                // already shown are left unchanged.
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                mPullRefreshListView.setHasMoreData(hasMoreData);
                mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));

                break;
            default:
                break;
        }
    }
}
