/*
 * Shows a paged list of orders fetched by GET from URLs.API_GETTECHORDERLIST inside a
 * pull-to-refresh list, which is itself wrapped in a SwipeRefreshLayout. A pull-down, a swipe or
 * the first load resets to page 1 and sets isUpdate, so the next response replaces the rows;
 * loading more advances pageNo and appends. getOrderList sends the request with callback flag 1.
 * onSuccessResult merges the page, decides hasMoreData from its size and ends every refresh
 * indicator. onFailResult ends the indicators and steps pageNo back after a failed load-more.
 * pageNo, isUpdate and hasMoreData are set before each request and read when its response arrives.
 */
package com.fennevio.ml.fragment_jiaolian;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library_listview_pulltofresh.ListViewScrollStateChanged;
import com.example.library_listview_pulltofresh.PullToRefreshBase;
import com.example.library_listview_pulltofresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.OrderListForJiaoLianAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.Order;
import com.fennevio.ml.entity.OrderListResult;
import com.fennevio.ml.framgent.BaseFragment;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryListFragment extends BaseFragment  implements ListViewScrollStateChanged{
	
	@ViewInject(R.id.pulltorefreshlistview)
	PullToRefreshListView mPullRefreshListView;
	
	OrderListForJiaoLianAdapter adapter;

	@ViewInject(R.id.text_error)
	TextView tvError;
	
	@ViewInject(R.id.id_swipe_ly)
	SwipeRefreshLayout swipeRefreshLayout;
	
	
	/**
	 * The adapter holds this same list instance, which is changed in place before
	 * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
	 */
	List<Order> orderList;
	ListView listView;
	/**
	 * Becomes false once a page comes back shorter than pageSize, and is handed to setHasMoreData
	 * so the list stops offering to load more.
	 */
	boolean hasMoreData=true;
	/**
	 * True for a refresh (clear the rows and scroll to the top), false for load-more (append the
	 * rows, and roll pageNo back on failure).
	 */
	boolean isUpdate=true;

	
	/**
	 * 当前页面默认是第1页
	 */
	int pageNo=1;

	
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(this, R.layout.fragment_order_history);
		
		orderList=new ArrayList<Order>();
		adapter=new OrderListForJiaoLianAdapter(getActivity(), orderList);
		
		listView = mPullRefreshListView.getRefreshableView();
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		
		mPullRefreshListView.setPullRefreshEnabled(true);
	    mPullRefreshListView.setPullLoadEnabled(false);
	    mPullRefreshListView.setScrollLoadEnabled(true);
	    mPullRefreshListView.setListViewScrollStateCallBack(this);
	    mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
	    
	    mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				if (Util.isNetworkConnected(getActivity())) {
					mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
					// Example: after pages 1 to 3 are loaded, pageNo is 3; a pull-down sets it
					// back to 1 and the response replaces all rows.
					pageNo=1;
					isUpdate=true;
					hasMoreData=true;
					getOrderList();
				}else {
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无网络连接，请检查您的网络");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载
				if (Util.isNetworkConnected(getActivity())) {
					mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
					// pageNo moves before the request is sent, e.g. from 2 to 3; if that request
					// fails, onFailResult returns it to 2.
					pageNo++;
					isUpdate=false;
					hasMoreData=true;
					getOrderList();
				}else {
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无网络连接，请检查您的网络");
				}
			}
		});
	    
	  //SwipeRefreshLayout 手势下拉刷新  调用PullToRefreshListView的刷新 这样会有PulltoRefreshListView的上拉加载更多
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The swipe gesture starts the list's own refresh instead of a separate request,
				// so both gestures reset state the same way.
				mPullRefreshListView.doPullRefreshing(true, 3);	
			}
     });
        
      //加载第一页  界面显示下拉加载
      if (Util.isNetworkConnected(getActivity())) {
        	mPullRefreshListView.doPullRefreshing(true, 3);	
		}else {
			mPullRefreshListView.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("暂无网络连接，请检查您的网络");
		}
		
	}
	

	
	/**
	 * 分页获取教练订单列表
	 */
	void getOrderList(){
		
		
		RequestParams rp=MlApp.getInstance().getLoginParams();
		// Page number and size go as query-string text on top of the login parameters returned by
		// getLoginParams.
		rp.addQueryStringParameter("PageNum", "" + this.pageNo);
		rp.addQueryStringParameter("PageSize", ""+this.pageSize);
		rp.addQueryStringParameter("TechID", user.getUnionID());
		
		// Flag 1 routes the response to case 1 in onSuccessResult.
		MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETTECHORDERLIST, rp, new MyRequestCallBack(this, 1, false));
		
		
	}
	
	
	
	

	@Override
	public void onSuccessResult(String response, int flag){
		switch (flag) {
		case 1:
			OrderListResult orderResult=OrderListResult.parseToT(response, OrderListResult.class);
			if (orderResult != null && orderResult.getSuccess()) {
				// Example: with pageSize 10, a response of 7 orders sets hasMoreData to false; a
				// full page of 10 leaves it true, so the next load may come back empty.
				if (orderResult.getJsondata().size() < pageSize) {
					hasMoreData = false;
				}
				
				if (isUpdate) {
					// Rows are cleared only after a successful response, so a failed refresh keeps
					// the rows already shown.
					orderList.clear();
				}
				
				orderList.addAll(orderResult.getJsondata());
				
				// The empty message is based on the merged list, so it appears only when a refresh
				// returns nothing.
				if (orderList.size() == 0) {
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无订单");
				}else {
					mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				
				//列表回到顶部
				if (isUpdate) {
					listView.setSelection(0);
				}
				
				// All three indicators are ended because the swipe, pull-down or load-more path
				// may have started this request.
				swipeRefreshLayout.setRefreshing(false);
				mPullRefreshListView.onPullDownRefreshComplete();
				mPullRefreshListView.onPullUpRefreshComplete();
				mPullRefreshListView.setHasMoreData(hasMoreData);
				mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
				
			}else {
				// orderResult is null when the response cannot be parsed, and the fixed network
				// message is shown instead.
				ToastUtil.showLongToast(getActivity(), orderResult != null ? orderResult.getMsg() : "网络或服务异常");
				//拒绝或无法解析的结果同获取错误一样结束刷新
				onFailResult(response, flag);
			}
			break;


		default:
			break;
		}
		
	}
	
	@Override
	public void onFailResult(String response, int flag)
	{
		//获取错误: 结束刷新, 不再重发; 加载更多失败时退回页码, 下次仍加载这一页
		if (!isUpdate) {
			pageNo--;
		}
		swipeRefreshLayout.setRefreshing(false);
		mPullRefreshListView.onPullDownRefreshComplete();
		mPullRefreshListView.onPullUpRefreshComplete();
		// hasMoreData was reset to true before the request, so after a failed load-more the list
		// still offers to load more.
		mPullRefreshListView.setHasMoreData(hasMoreData);
		mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
	}

	/**
	 * Scroll-state callback required by ListViewScrollStateChanged; it does nothing here.
	 */
	@Override
	public void nowState(int scrollState) {
		
	}

}
