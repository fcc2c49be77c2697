/*
 * Shows one tab of a paged, pull-to-refresh list of schools and opens a detail screen for the
 * tapped row. onCreateView builds the list and, if the network is up, starts a pull-down refresh.
 * Both refresh listeners set pageNo, isUpdate and hasMoreData, then call getSchoolList, which
 * sends a GET request. The reply comes back through onSuccessResult or onFailResult. isUpdate
 * decides whether a reply replaces or extends jiaXiaoList, and hasMoreData is passed to the list
 * after every reply. The host must be a ChooseJiaXiaoForBaoMingActivity, because onCreate casts to
 * it and onCreateView reads its filters.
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
import com.fennevio.ml.activity.ChooseJiaXiaoForBaoMingActivity;
import com.fennevio.ml.activity.JiaXiaoDetailActivity;
import com.fennevio.ml.adapter.JiaXiaoForBaoMingListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaXiaoInBaoMing;
import com.fennevio.ml.entity.JiaXiaoInBaoMingListResult;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of schools shown as one tab of ChooseJiaXiaoForBaoMingActivity; each tab is told
 * apart by the index passed to newInstance.
 */
public class JiaXiaoForBaoMingListFragment extends BaseFragment implements ListViewScrollStateChanged {

    /**
     * Bundle key that newInstance writes the tab index under; onCreateView reads it back into
     * tabIndex.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    @ViewInject(R.id.id_swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.pulltorefreshlistview)
    PullToRefreshListView mPullRefreshListView;
    @ViewInject(R.id.text_error)
    TextView tvError;

    /**
     * Set by the cast in onCreate; supplies kemu and districtId and is the adapter's context.
     */
    ChooseJiaXiaoForBaoMingActivity activity;
    JiaXiaoForBaoMingListAdapter adapter;
    /**
     * Shared with the adapter by reference, so rows change only through this list followed by
     * notifyDataSetChanged.
     */
    List<JiaXiaoInBaoMing> jiaXiaoList;

    ListView listView;
    /**
     * Set true before each request and cleared by onSuccessResult when a page is shorter than
     * pageSize; handed to the list view after every reply, success or failure.
     */
    boolean hasMoreData = true;
    /**
     * True for a pull-down refresh and false for a pull-up; onSuccessResult uses it to choose
     * between clearing and scrolling to the top, or appending in place.
     */
    boolean isUpdate = true;
    /**
     * Reset to 1 on pull-down and incremented on each pull-up.
     */
    int pageNo = 1;

    User user;

    private int tabIndex;
    private int kemu;
    private String districtId;

    /**
     * The position stored here later reaches the server as the FilterFlag query value.
     */
    public static JiaXiaoForBaoMingListFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_INT_INDEX, position);
        JiaXiaoForBaoMingListFragment f = new JiaXiaoForBaoMingListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is attached to any other activity type.
        activity = (ChooseJiaXiaoForBaoMingActivity) getActivity();
        user = MlApp.getInstance().getLogin();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.common_list);
        // Read here rather than in onCreate because the tab index is only needed once the view is
        // built; getArguments must not be null, so create instances through newInstance.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        kemu = activity.getKemu();
        // A null district becomes an empty string, so getSchoolList always sends DistrictID with a
        // value.
        districtId = activity.getDistrictId() == null ? "" : activity.getDistrictId();
        jiaXiaoList = new ArrayList<>();
        adapter = new JiaXiaoForBaoMingListAdapter(activity, jiaXiaoList);

        listView = mPullRefreshListView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        // setDividerHeight takes pixels, so this gap is not scaled for screen density.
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
                // When offline, no request is sent and pageNo and the flags keep their earlier
                // values.
                if (!Util.isNetworkConnected(getActivity())) {
                    mPullRefreshListView.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("暂无网络连接，请检查您的网络");
                    return;
                }
                mPullRefreshListView.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                // A pull-down starts over at page 1, marks the reply as a replacement and assumes
                // more pages until a short page says otherwise.
                pageNo = 1;
                isUpdate = true;
                hasMoreData = true;
                getSchoolList();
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
                // Marks the reply to be appended to the rows already shown.
                pageNo++;
                isUpdate = false;
                hasMoreData = true;
                getSchoolList();
            }

        });

        Drawable drawable = getResources().getDrawable(R.drawable.icon_jiaxiao_empty);
        // setCompoundDrawables draws with the drawable's own bounds, which default to empty, so
        // they are set to its minimum size or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvError.setCompoundDrawables(null, drawable, null, null);
        // Default text shown when a reply leaves the list empty; the no-network branches replace
        // only this text and keep the icon.
        tvError.setText("该地区正在筹备中……");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), JiaXiaoDetailActivity.class);
                // position indexes jiaXiaoList directly, and the whole clicked object goes to the
                // detail screen under the key "jiaoXiao".
                intent.putExtra("jiaoXiao", jiaXiaoList.get(position));
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The swipe gesture asks the pull-to-refresh list to run its own pull-down
                // refresh; both result callbacks then stop the swipe spinner.
                mPullRefreshListView.doPullRefreshing(true, 3L);
            }
        });
        // First load: when offline, nothing is requested and the message stays until a later
        // refresh finds a network.
        if (!Util.isNetworkConnected(getActivity())) {
            mPullRefreshListView.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("暂无网络连接，请检查您的网络");
        } else {
            mPullRefreshListView.doPullRefreshing(true, 3L);
        }
    }

    /**
     * Starts from MlApp's login parameters and adds city, district and tab filter. Latitude
     * (WeiDu) and longitude (JingDu) are added only when a location fix exists, and are otherwise
     * left out. The callback carries flag 1, the one case onSuccessResult handles.
     */
    void getSchoolList() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("CityID", Constants.CityID);
        rp.addQueryStringParameter("DistrictID", districtId);
        if (Constants.amapLocation != null) {
            rp.addQueryStringParameter("WeiDu", Constants.amapLocation.getLatitude() + "");
            rp.addQueryStringParameter("JingDu", Constants.amapLocation.getLongitude() + "");
        }
        rp.addQueryStringParameter("FilterFlag", tabIndex + "");

        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETSCHOOLLIST, rp,
                new MyRequestCallBack(this, 1, false));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        // Only flag 1 is handled; any other flag changes nothing.
        switch (flag) {
            case 1:
                JiaXiaoInBaoMingListResult jiaxiaoResult = JiaXiaoInBaoMingListResult.parseToT(response, JiaXiaoInBaoMingListResult.class);
                // The reply is used only if it parses, reports success and carries a data list; an
                // empty list still counts.
                if (jiaxiaoResult != null && jiaxiaoResult.getSuccess() && jiaxiaoResult.getJsondata() != null) {
                    // Example: if pageSize were 10, a page of 7 rows clears hasMoreData, while
                    // exactly 10 rows leaves it true so another load can follow.
                    if (jiaxiaoResult.getJsondata().size() < pageSize) {
                        hasMoreData = false;
                    }
                    // Clearing first makes a pull-down's page replace the old rows; a pull-up
                    // skips this and appends.
                    if (isUpdate) {
                        jiaXiaoList.clear();
                    }
                    jiaXiaoList.addAll(jiaxiaoResult.getJsondata());
                    // Visibility follows the whole list, not the page: an empty page appended to
                    // existing rows keeps the list shown.
                    if (jiaXiaoList.size() == 0) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        tvError.setVisibility(View.VISIBLE);
                    } else {
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        tvError.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    if (isUpdate) {
                        listView.setSelection(0);
                    }
                } else {
                    // A bad reply hides the list only on a pull-down; after a failed pull-up the
                    // rows already shown stay visible.
                    if (isUpdate) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        tvError.setVisibility(View.VISIBLE);
                    }
                }
                // Both indicators are completed because either gesture may have started this
                // request.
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
        // hasMoreData is still the true value the starting listener set, so loading more stays
        // available after a failure.
        mPullRefreshListView.setHasMoreData(hasMoreData);
        mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
    }

    /**
     * Scroll-state callback registered through setListViewScrollStateCallBack; every state is
     * ignored.
     */
    @Override
    public void nowState(int scrollState) {
    }
}
