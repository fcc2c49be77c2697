/*
 * Shows one tab's orders, fetched page by page from the server and filtered by the tab index
 * passed in through newInstance. onCreateView wires the pull-to-refresh list and the swipe layout
 * so that both gestures end in getOrderList, which sends a GET request whose answer returns
 * through onSuccessResult or onFailResult with flag 1. The refresh listeners and the result
 * handlers share pageNo, isUpdate and hasMoreData. A pull down resets to page 1 and replaces the
 * rows, and a pull up asks for the next page and appends it. With no network or no orders, the
 * list is hidden and tvError shows a message in its place.
 */
package com.fennevio.ml.framgent;

import android.annotation.SuppressLint;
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
import com.fennevio.ml.R;
import com.fennevio.ml.activity.MyOrderActivity;
import com.fennevio.ml.adapter.OrderListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.Order;
import com.fennevio.ml.entity.OrderListResult;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment implements ListViewScrollStateChanged{
	
	OrderListAdapter adapter;
	ListView listView;
	List<Order> orderList;
	@ViewInject(R.id.pulltorefreshlistview)
	public PullToRefreshListView mPullRefreshListView;
	@ViewInject(R.id.id_swipe_ly)
	SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.text_error)
	TextView tvError;
	User user;
	MyOrderActivity activity;
	
	/**
	 * Key under which newInstance stores the tab index; onCreateView reads it back and
	 * getOrderList sends it as the Status parameter.
	 */
	public static final String INTENT_INT_INDEX = "intent_int_index";
	private int tabIndex;
	
	public static OrderListFragment newInstance(int index){
		Bundle bundle = new Bundle();
		bundle.putInt(INTENT_INT_INDEX, index);
		OrderListFragment fragment = new OrderListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MyOrderActivity, or this cast throws ClassCastException.
		activity =(MyOrderActivity) getActivity();
		user = MlApp.getInstance().getLogin();
	}
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(this, R.layout.common_list);
		// getArguments() is non-null only when the fragment was built through newInstance, which
		// is why that factory is the way to create it.
		tabIndex = getArguments().getInt(INTENT_INT_INDEX);
		// The adapter holds this same list object, so the later clear and addAll calls plus
		// notifyDataSetChanged update the view without a new adapter.
		orderList = new ArrayList<>();
		adapter = new OrderListAdapter(activity, orderList, this);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		mPullRefreshListView.setPullRefreshEnabled(true);
		// Loading more is left to scroll loading, since the pull-up gesture itself is switched
		// off.
		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setScrollLoadEnabled(true);
		mPullRefreshListView.setListViewScrollStateCallBack(this);
		mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (Util.isNetworkConnected(getActivity())) {
					mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
					// A pull down restarts paging at page 1 and sets isUpdate, so the response
					// replaces the current rows.
					pageNo = 1;
					isUpdate=true;
					hasMoreData = true;
					getOrderList();
				} else {
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无网络连接，请检查您的网络");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (Util.isNetworkConnected(getActivity())) {
					mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
					// After pages 1 and 2 have loaded, pageNo becomes 3, and isUpdate false makes
					// the response append to the rows.
					pageNo++;
					isUpdate=false;
					hasMoreData = true;
					getOrderList();
				} else {
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无网络连接，请检查您的网络");
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The swipe gesture hands off to the pull-to-refresh view, so both gestures run
				// the same page-1 path.
				mPullRefreshListView.doPullRefreshing(true, 3);
			}
		});
		
		Drawable drawable = getResources().getDrawable(R.drawable.icon_order_empty);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvError.setCompoundDrawables(null, drawable, null, null);
        // Loads the first page as soon as the view is built.
        if (Util.isNetworkConnected(getActivity())) {
        	mPullRefreshListView.doPullRefreshing(true, 3);
        } else {
        	mPullRefreshListView.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("暂无网络连接，请检查您的网络");
        }
	}
	
	
	

	/**
	 * Required by ListViewScrollStateChanged; scroll states are not used here.
	 */
	@Override
	public void nowState(int scrollState) {
		
	}
	
	
	int pageNo = 1;
	final int ORDERDETAIL = 0;
	boolean hasMoreData = true;
	boolean isUpdate = true;
	void getOrderList(){
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("PageNum", "" + pageNo);
		rp.addQueryStringParameter("PageSize", "" + pageSize);
		rp.addQueryStringParameter("Status", "" + tabIndex);
		// Flag 1 is the value onSuccessResult switches on to recognise this response.
		MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_WOODINGDAN, rp, new MyRequestCallBack(this, 1, true));
	}
	
	@Override
	public void onSuccessResult(String result, int flag) {
		switch (flag) {
		case 1:
			OrderListResult orderResult = OrderListResult.parseToT(result, OrderListResult.class);
			if(orderResult != null && orderResult.getSuccess()){
				// A short page marks the end of the data. For example, with a pageSize of 10, a
				// response of 7 orders sets hasMoreData to false.
				if (orderResult.getJsondata().size() < pageSize) { // 返回数据有多少条
					hasMoreData = false;
				}
				if(isUpdate) orderList.clear();
				orderList.addAll(orderResult.getJsondata());
				// The emptiness check runs after merging, so an empty later page keeps the rows
				// already shown and shows no empty message.
				if (orderList.size()==0) {
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无订单");
		        } else {
		        	mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
		        }
				adapter.notifyDataSetChanged();
				// Jumps to the top only after a full refresh, so appending a page leaves the
				// scroll position alone.
				if (isUpdate) listView.setSelection(0);
			}else{
				// A null orderResult means the response could not be parsed, so a generic message
				// is shown in place of the server's one.
				ToastUtil.showLongToast(activity, orderResult != null ? orderResult.getMsg() : "网络或服务异常");
			}
			// Both indicators are ended whichever gesture started the request, and this also runs
			// when the request was refused.
			swipeRefreshLayout.setRefreshing(false);
			mPullRefreshListView.onPullDownRefreshComplete();
            mPullRefreshListView.onPullUpRefreshComplete();
            mPullRefreshListView.setHasMoreData(hasMoreData);
            mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFailResult(String result, int flag) {
		// A failure ends the refresh and sends nothing more; pulling down tries again.
		swipeRefreshLayout.setRefreshing(false);
		mPullRefreshListView.onPullDownRefreshComplete();
        mPullRefreshListView.onPullUpRefreshComplete();
        // hasMoreData keeps the value from the last successful page, because a failure does not
        // change it.
        mPullRefreshListView.setHasMoreData(hasMoreData);
        mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));	
	}
	
}
