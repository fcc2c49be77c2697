/*
 * Shows one tab of a paged, pull-to-refresh list fetched from the study-place endpoint, filtered
 * by subject (kemu), district and tab. Tapping a row opens the coach picker for that place.
 * onCreateView builds the list and starts a pull-down refresh when online. The refresh listeners
 * set pageNo, isUpdate and hasMoreData, then call getStudyPlaceList, which sends the page number
 * and page size with the filters. Replies arrive in onSuccessResult or onFailResult, which replace
 * or extend jiaXiaoList and report whether more pages exist. The host must be a
 * ChooseJiaXiaoActivity, which onCreate casts to.
 */
package com.fennevio.ml.framgent;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.ChooseJiaXiaoActivity;
import com.fennevio.ml.activity.ChooseJiaoLianActivity;
import com.fennevio.ml.adapter.JiaXiaoListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaXiao;
import com.fennevio.ml.entity.JiaXiaoListResult;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per tab, told apart by the index given to newInstance.
 */
public class JiaXiaoListFragment extends BaseFragment implements ListViewScrollStateChanged {

    /**
     * Bundle key for the tab index; written by newInstance and read in onCreateView.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    @ViewInject(R.id.id_swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.pulltorefreshlistview)
    PullToRefreshListView mPullRefreshListView;
    @ViewInject(R.id.text_error)
    TextView tvError;

    ChooseJiaXiaoActivity activity;
    JiaXiaoListAdapter adapter;
    /**
     * Shared with the adapter by reference; every change is followed by notifyDataSetChanged in
     * onSuccessResult.
     */
    List<JiaXiao> jiaXiaoList;

    ListView listView;
    /**
     * Cleared when a reply returns fewer rows than pageSize; passed to the list view after each
     * reply.
     */
    boolean hasMoreData = true;
    /**
     * Chooses between replacing rows (pull-down) and appending them (pull-up); it also forces
     * PageNum to 1.
     */
    boolean isUpdate = true;
    /**
     * Counts pages for loading more; only read when isUpdate is false.
     */
    int pageNo = 1;

    User user;

    private int tabIndex;
    private int kemu;
    private String districtId;

    public static JiaXiaoListFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_INT_INDEX, position);
        JiaXiaoListFragment f = new JiaXiaoListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other host activity makes this cast throw ClassCastException.
        activity = (ChooseJiaXiaoActivity) getActivity();
        user = MlApp.getInstance().getLogin();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.common_list);
        // getArguments must not be null here, so instances should come from newInstance.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        // kemu is sent as Km and passed on to the coach picker on click.
        kemu = activity.getKemu();
        // Taken as the activity returns it, with no replacement for null.
        districtId = activity.getDistrictId();
        jiaXiaoList = new ArrayList<>();
        adapter = new JiaXiaoListAdapter(activity, jiaXiaoList);

        listView = mPullRefreshListView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        // Divider height is given in pixels.
        listView.setDividerHeight(20);
        listView.setAdapter(adapter);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(true);
        mPullRefreshListView.setListViewScrollStateCallBack(this);
        mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, nothing is sent and paging state stays as it was.
                if (!Util.isNetworkConnected(getActivity())) {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                    return;
                }
                mPullRefreshListView.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                // Restarts paging: page 1, replace the rows, and assume more pages until a short
                // page arrives.
                pageNo = 1;
                isUpdate = true;
                hasMoreData = true;
                getStudyPlaceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Util.isNetworkConnected(getActivity())) {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                    return;
                }
                mPullRefreshListView.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                // Advances to the next page and marks the reply to be appended.
                pageNo++;
                isUpdate = false;
                hasMoreData = true;
                getStudyPlaceList();
            }

        });

        Drawable drawable = getResources().getDrawable(R.drawable.icon_jiaxiao_empty);
        // Bounds must be set before setCompoundDrawables, which draws with them; default bounds
        // are empty.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvError.setCompoundDrawables(null, drawable, null, null);
        // Default empty-list text; no-network branches overwrite just the text and keep the icon.
        tvError.setText("该地区正在筹备中……");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ChooseJiaoLianActivity.class);
                intent.putExtra("kemu", kemu);
                // Passes the subject and the clicked place's ID; position indexes jiaXiaoList
                // directly.
                intent.putExtra("studyPlaceID", jiaXiaoList.get(position).getID());
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Hands the swipe gesture to the pull-to-refresh list's own pull-down refresh.
                mPullRefreshListView.doPullRefreshing(true, 3L);
            }
        });
        // First load runs only when a network is present; otherwise the message is shown.
        if (!Util.isNetworkConnected(getActivity())) {
            mPullRefreshListView.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("暂无网络连接，请检查您的网络");
        } else {
            mPullRefreshListView.doPullRefreshing(true, 3L);
        }
    }

    /**
     * Builds on MlApp's login parameters and adds paging, location when known, city, district, tab
     * filter and subject.
     */
    void getStudyPlaceList() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        // Example: after two pull-ups pageNo is 3, so a pull-up sends "3", while any pull-down
        // sends "1".
        rp.addQueryStringParameter("PageNum", isUpdate ? "1" : pageNo + "");
        rp.addQueryStringParameter("PageSize", pageSize + "");
        // Latitude and longitude are left out entirely when no location fix exists.
        if (Constants.amapLocation != null) {
            rp.addQueryStringParameter("WeiDu", Constants.amapLocation.getLatitude() + "");
            rp.addQueryStringParameter("JingDu", Constants.amapLocation.getLongitude() + "");
        }
        rp.addQueryStringParameter("CityID", Constants.CityID);
        rp.addQueryStringParameter("DistrictID", districtId);
        rp.addQueryStringParameter("FilterFlag", tabIndex + "");
        // Flag 1 on the callback matches the only case in onSuccessResult.
        rp.addQueryStringParameter("Km", kemu + "");

        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETSTUDYPLACELIST, rp,
                new MyRequestCallBack(this, 1, false));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        // Flags other than 1 do nothing here.
        switch (flag) {
            case 1:
                JiaXiaoListResult jiaxiaoResult = JiaXiaoListResult.parseToT(response, JiaXiaoListResult.class);
                // Needs a parsed, successful reply with a data list; an empty list is still
                // accepted.
                if (jiaxiaoResult != null && jiaxiaoResult.getSuccess() && jiaxiaoResult.getJsondata() != null) {
                    // A short page means the server has run out, so no further load is offered.
                    if (jiaxiaoResult.getJsondata().size() < pageSize) {
                        hasMoreData = false;
                    }
                    // Pull-down replies replace the list; pull-up replies are added after the
                    // existing rows.
                    if (isUpdate) {
                        jiaXiaoList.clear();
                    }
                    jiaXiaoList.addAll(jiaxiaoResult.getJsondata());
                    // Whole-list emptiness decides visibility, so an empty extra page keeps
                    // earlier rows shown.
                    if (jiaXiaoList.size() == 0) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        tvError.setVisibility(View.VISIBLE);
                    } else {
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        tvError.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // Only a refresh returns to the first row; appending keeps the scroll
                    // position.
                    if (isUpdate) {
                        listView.setSelection(0);
                    }
                } else {
                    // A failed load-more keeps the current rows visible; only a failed refresh
                    // shows the message.
                    if (isUpdate) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        tvError.setVisibility(View.VISIBLE);
                    }
                }
                // Ends whichever indicator, swipe, pull-down or pull-up, started the request.
                swipeRefreshLayout.setRefreshing(false);
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                mPullRefreshListView.setHasMoreData(hasMoreData);
                mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
                break;
        }
    }

    @Override
    public void onFailResult(String response, int flag) {
        // A failure ends the refresh and sends nothing more; pulling down tries again.
        swipeRefreshLayout.setRefreshing(false);
        mPullRefreshListView.onPullDownRefreshComplete();
        mPullRefreshListView.onPullUpRefreshComplete();
        // hasMoreData still holds the true the starting listener set, so more loading stays
        // possible.
        mPullRefreshListView.setHasMoreData(hasMoreData);
        mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
    }

    @Override
    public void nowState(int scrollState) {
    }
}
