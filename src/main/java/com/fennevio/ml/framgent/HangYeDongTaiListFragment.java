/*
 * Shows one tab's paged list from the server, with pull-down refresh and loading while scrolling.
 * newInstance stores the tab index in the arguments, and onCreateView reads it, builds the adapter
 * over mList and starts a first pull-down refresh. Both pull handlers set pageNo, isUpdate and
 * hasMoreData, and getNewsList then sends the request. onSuccessResult replaces or appends to
 * mList depending on isUpdate and ends the refresh state; onFailResult ends it without touching
 * the list. A swipe on the outer layout just starts the list's own pull-down refresh.
 */
package com.fennevio.ml.framgent;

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
import com.fennevio.ml.adapter.HangYeDongTaiAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.HangYeDongTai;
import com.fennevio.ml.entity.HangYeDongTaiListResult;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.ChangeToUtil;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HangYeDongTaiListFragment extends BaseFragment implements ListViewScrollStateChanged{
	@ViewInject(R.id.pulltorefreshlistview)
	PullToRefreshListView mPullRefreshListView;
	@ViewInject(R.id.text_error)
	TextView tvError;
	ListView listView;
	HangYeDongTaiAdapter adapter;
	/**
	 * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
	 * rather than replaced.
	 */
	List<HangYeDongTai> mList;
	@ViewInject(R.id.id_swipe_ly)
	SwipeRefreshLayout swipeRefreshLayout;
	private int tabIndex;
	
	/**
	 * Indexed by tabIndex to give the title passed to the web view.
	 */
	private String[] title;
	
	/**
	 * Bundle key for the tab index; newInstance writes it and onCreateView reads it.
	 */
	public static final String INTENT_INT_INDEX = "intent_int_index";

	public HangYeDongTaiListFragment() {
		super();
		title = new String[]{"新闻", "法规", "公示","链接"};
	}

	/**
	 * Paging state: pageNo is the page to request; isUpdate is true for a first-page load that
	 * replaces the list and false for an appended page; hasMoreData tells the list whether more
	 * pages may follow.
	 */
	boolean hasMoreData = true;
	boolean isUpdate = true;
	int pageNo = 1;
	User user;

	public static HangYeDongTaiListFragment newInstance(int index) {
		
		Bundle bundle = new Bundle();
		bundle.putInt(INTENT_INT_INDEX, index);
		HangYeDongTaiListFragment fragment = new HangYeDongTaiListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = MlApp.getInstance().getLogin();
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(this, R.layout.common_list);
		// Arguments are required: creating this fragment without newInstance causes a
		// NullPointerException here.
		tabIndex = getArguments().getInt(INTENT_INT_INDEX);
		mList = new ArrayList<HangYeDongTai>();
		// The third argument is true only for tab 2.
		adapter = new HangYeDongTaiAdapter(getActivity(), mList,tabIndex == 2);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		mPullRefreshListView.setPullRefreshEnabled(true);
		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setScrollLoadEnabled(true);
		mPullRefreshListView.setListViewScrollStateCallBack(this);
		mPullRefreshListView.setLastUpdatedLabel(TimeUtils
				.timeFormat(TimeUtils.currentTimeMillis()));
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (Util.isNetworkConnected(getActivity())) {
							mPullRefreshListView.setVisibility(View.VISIBLE);
							tvError.setVisibility(View.GONE);
							// Goes back to page 1 and marks the load as a replace, so the reply
							// clears the old rows.
							pageNo = 1;
							isUpdate = true;
							hasMoreData = true;
							getNewsList();
						} else {
							mPullRefreshListView.setVisibility(View.GONE);
							tvError.setVisibility(View.VISIBLE);
							tvError.setText("暂无网络连接，请检查您的网络");
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (Util.isNetworkConnected(getActivity())) {
							mPullRefreshListView.setVisibility(View.VISIBLE);
							tvError.setVisibility(View.GONE);
							// The page number moves forward before the request, and isUpdate false
							// makes the reply append to mList.
							pageNo += 1;
							isUpdate = false;
							hasMoreData = true;
							getNewsList();
						} else {
							mPullRefreshListView.setVisibility(View.GONE);
							tvError.setVisibility(View.VISIBLE);
							tvError.setText("暂无数据");
							tvError.setText("暂无网络连接，请检查您的网络");
						}
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the tapped row's detail URL in the web view, titled with this tab's name.
				ChangeToUtil.toWebView(getActivity(), title[tabIndex], mList.get(position).getDetailUrl());
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Hands the swipe gesture to the list's own pull-down refresh, the same call used
				// for the first load.
				mPullRefreshListView.doPullRefreshing(true, 3);
			}
		});
		// Without a network, the first load is skipped and the error text replaces the list.
		if (Util.isNetworkConnected(getActivity())) {
			mPullRefreshListView.doPullRefreshing(true, 3);
		} else {
			mPullRefreshListView.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("暂无网络连接，请检查您的网络");
		}
	}

	// 行业动态列表
	void getNewsList() {
		RequestParams rp = MlApp.getInstance().getLoginParams();
		// PageNum counts from 1. PageSize is also the threshold onSuccessResult uses to decide
		// whether more pages exist.
		rp.addQueryStringParameter("PageNum", pageNo + "");
		rp.addQueryStringParameter("PageSize", pageSize + "");
		// Coordinates are sent only when a location is known.
		if(Constants.amapLocation != null){
			rp.addQueryStringParameter("WeiDu", Constants.amapLocation.getLatitude()+"");
			rp.addQueryStringParameter("JingDu", Constants.amapLocation.getLongitude()+"");
		}
		
		// tabs 2 and 3 map to server types 3 and 2
		if(tabIndex == 2){
			rp.addQueryStringParameter("Type", "3");
		}else if(tabIndex == 3){
			rp.addQueryStringParameter("Type", "2");
		}else{
			// Tabs 0 and 1 send their own index as the type.
			rp.addQueryStringParameter("Type", tabIndex+"");
		}
		// Flag 1 routes the reply to case 1 of onSuccessResult.
		MlApp.getInstance().getHttpUtilsInstance()
				.send(HttpRequest.HttpMethod.GET, URLs.API_HANGYEDONGTAI, rp, new MyRequestCallBack(this, 1, false));
	}

	@Override
	public void onSuccessResult(String result, int flag) {
		switch (flag) {
		case 1:
			HangYeDongTaiListResult dongTaiResult = HangYeDongTaiListResult.parseToT(result,
					HangYeDongTaiListResult.class);
			if (dongTaiResult != null) {
				if (dongTaiResult.getSuccess()) {
					// A short page ends paging. If pageSize were 10, a reply of 7 rows sets
					// hasMoreData false. A reply of exactly 10 rows leaves it true, so the next
					// scroll asks for another page, which may come back empty.
					if (dongTaiResult.getJsondata().size() < pageSize) {
						hasMoreData = false;
					}
					if (isUpdate) {
						mList.clear();
					}
					mList.addAll(dongTaiResult.getJsondata());
					// If the list is empty after the merge, the no-data text is shown in place of
					// the list.
					if (mList.size() == 0) {
						mPullRefreshListView.setVisibility(View.GONE);
						tvError.setVisibility(View.VISIBLE);
						tvError.setText("暂无数据");
					} else {
						mPullRefreshListView.setVisibility(View.VISIBLE);
						tvError.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					// Only a replacing load scrolls back to the top, so appended pages keep the
					// reader's position.
					if (isUpdate) {
						listView.setSelection(0);// 滑到顶部
					}
					swipeRefreshLayout.setRefreshing(false);
					// Both refresh indicators are closed whichever direction started the load,
					// since one reply handler serves both.
					mPullRefreshListView.onPullDownRefreshComplete();
					mPullRefreshListView.onPullUpRefreshComplete();
					mPullRefreshListView.setHasMoreData(hasMoreData);
					mPullRefreshListView.setLastUpdatedLabel(TimeUtils
							.timeFormat(TimeUtils.currentTimeMillis()));
				} else {
					ToastUtil
							.showLongToast(getActivity(), dongTaiResult.getMsg());
					// A failure reported by the server shows its message, then ends the refresh
					// the same way a failed request does.
					onFailResult(result, flag);
				}
			} else {
				onFailResult(result, flag);
			}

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
		// hasMoreData keeps the value it had before the request, and both pull handlers set it to
		// true.
		mPullRefreshListView.setHasMoreData(hasMoreData);
		mPullRefreshListView.setLastUpdatedLabel(TimeUtils
				.timeFormat(TimeUtils.currentTimeMillis()));
	}

	@Override
	public void nowState(int scrollState) {
		
	}
}
