/*
 * Shows a paged list of records fetched by GET from URLs.API_GETMEMBERJFLIST, refreshed by
 * pull-down or swipe and extended by scroll loading. Before each getJiaoFeiJiLuList call, the
 * refresh listeners set pageNo, isUpdate and hasMoreData. onSuccessResult then reads those fields
 * to decide whether to replace or append rows and whether more pages remain. Whenever the network
 * is absent, the list is hidden and tvError shows a message in its place.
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
import com.fennevio.ml.adapter.JiaoFeiJiLuListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaoFeiJiLu;
import com.fennevio.ml.entity.JiaoFeiJiLuListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JiaoFeiJiLuListActivity extends BaseActivity {
	JiaoFeiJiLuListAdapter adapter;
	/**
	 * Passed to the adapter once and afterwards only changed in place through clear and addAll,
	 * never reassigned.
	 */
	List<JiaoFeiJiLu> mList;
	@ViewInject(R.id.pulltorefreshlistview)
	PullToRefreshListView mPullRefreshListView;
	@ViewInject(R.id.id_swipe_ly)
	SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.text_error)
	TextView tvError;

	ListView listView;
	/**
	 * Reset to true before every request, cleared when a page comes back short, and handed to
	 * setHasMoreData to stop further scroll loading.
	 */
	boolean hasMoreData = true;
	/**
	 * True makes the next response replace mList as a fresh first page; false makes it append.
	 */
	boolean isUpdate = true;
	/**
	 * One-based page number sent as PageNum.
	 */
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);
		setActionBar("缴费记录");
		mList = new ArrayList<JiaoFeiJiLu>();
		adapter = new JiaoFeiJiLuListAdapter(this, mList);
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
					// Pull-down restarts from page 1 and marks the response as a replacement.
					pageNo = 1;
					isUpdate = true;
					hasMoreData = true;
					getJiaoFeiJiLuList();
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
					// The page advances before the request is sent, and isUpdate false makes the
					// response append.
					pageNo++;
					isUpdate = false;
					hasMoreData = true;
					getJiaoFeiJiLuList();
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
				// The swipe gesture is routed into the list's own pull refresh; the result
				// handlers stop the swipe spinner.
				mPullRefreshListView.doPullRefreshing(true, 3);
			}
		});
		if (Util.isNetworkConnected(getApplicationContext())) {
			// The first load starts through the same pull refresh that the gesture uses.
			mPullRefreshListView.doPullRefreshing(true, 3);
		} else {
			mPullRefreshListView.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("暂无网络连接，请检查您的网络");
		}
	}

	void getJiaoFeiJiLuList() {
		// Matched by case 1 in onSuccessResult.
		int requestCode = 1;
		// PageNum and PageSize are added to the params returned by getLoginParams.
		RequestParams params = MlApp.getInstance().getLoginParams();
		params.addQueryStringParameter("PageNum", pageNo + "");
		params.addQueryStringParameter("PageSize", pageSize + "");
		MlApp.getInstance();
		MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETMEMBERJFLIST, params,
				new MyRequestCallBack(this, requestCode, false));
	}

	@Override
	public void onSuccessResult(String response, int requestCode) {

		switch (requestCode) {
			case 1:
				JiaoFeiJiLuListResult result = JiaoFeiJiLuListResult.parseToT(response, JiaoFeiJiLuListResult.class);
				if (result.getSuccess()) {
					// If pageSize were 10 and this page held 7 rows, hasMoreData becomes false and
					// scroll loading stops.
					if (result.getJsondata().size() < pageSize) {
						hasMoreData = false;
					}
					if (isUpdate) {
						mList.clear();
					}
					mList.addAll(result.getJsondata());
					// mList can only be empty here when a replacing load returned no rows, because
					// appends never shrink it.
					if (mList.size() == 0) {
						mPullRefreshListView.setVisibility(View.GONE);
						tvError.setVisibility(View.VISIBLE);
						tvError.setText("暂无账单");
					} else {
						mPullRefreshListView.setVisibility(View.VISIBLE);
						tvError.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					// Jumps to the top only on replacement, so appended pages keep the user's
					// scroll position.
					if (isUpdate) {
						listView.setSelection(0);
					}
					// Both pull directions are completed because either one may have started this
					// request.
					swipeRefreshLayout.setRefreshing(false);
					mPullRefreshListView.onPullDownRefreshComplete();
					mPullRefreshListView.onPullUpRefreshComplete();
					mPullRefreshListView.setHasMoreData(hasMoreData);
					mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
					break;
				}
				// Reached only when getSuccess() is false, because the success branch breaks
				// before this line; the refresh ends as on a failed request.
				ToastUtil.showLongToast(this, result.getMsg());
				onFailResult(response, requestCode);
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailResult(String response, int requestCode) {
		// A failure ends the refresh and sends nothing more; pulling down tries again.
		swipeRefreshLayout.setRefreshing(false);
		mPullRefreshListView.onPullDownRefreshComplete();
		mPullRefreshListView.onPullUpRefreshComplete();
		// hasMoreData was set to true before the request, so scroll loading stays available after
		// a failure.
		mPullRefreshListView.setHasMoreData(hasMoreData);
		mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
	}
}
