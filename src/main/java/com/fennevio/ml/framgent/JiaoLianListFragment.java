/*
 * Shows a paged, pull-to-refresh list of coaches filtered by tab, kemu and study place. A
 * pull-down resets to page 1 with isUpdate true. Loading more increments pageNo with isUpdate
 * false. Both paths call getCoachList, which builds the query from these fields and the last known
 * location. onSuccessResult replaces or appends the rows, marks hasMoreData false when a page
 * comes back short, and toggles between the list and an error text. Both the success and failure
 * handlers close every refresh indicator. onResume re-fetches once whenever the static
 * ChooseJiaoLianActivity.ifShuaXin flag is set.
 */
package com.fennevio.ml.framgent;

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
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.ChooseJiaoLianActivity;
import com.fennevio.ml.activity.JiaoLianXiangQingActivity;
import com.fennevio.ml.adapter.JiaoLianListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaoLian;
import com.fennevio.ml.entity.JiaoLianListResult;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JiaoLianListFragment extends BaseFragment implements ListViewScrollStateChanged {

	@ViewInject(R.id.pulltorefreshlistview)PullToRefreshListView mPullRefreshListView;// ListView组件的下拉刷新，上啦加载更多定义
	@ViewInject(R.id.id_swipe_ly)SwipeRefreshLayout swipeRefreshLayout;//定义下拉刷新的组件
	@ViewInject(R.id.text_error)TextView tvError;//无数据的时候显示文字的控件

	ChooseJiaoLianActivity activity;
	/**
	 * Key shared by newInstance and onCreateView for the tab index.
	 */
	public static final String INTENT_INT_INDEX = "intent_int_index";
	User user;
	private int tabIndex;
	private int kemu;
	JiaoLianListAdapter adapter;
	List<JiaoLian> jiaoLianList;
	ListView listView;
	/**
	 * Set false when a page returns fewer than pageSize rows, and passed to setHasMoreData after
	 * each reply; both refresh paths set it back to true before requesting.
	 */
	boolean hasMoreData = true;
	/**
	 * True means the reply replaces the list and page 1 is requested; false means the reply is
	 * appended and page pageNo is requested.
	 */
	boolean isUpdate = true;
	int pageNo = 1;
	/**
	 * Sent as PageSize and compared with the reply size, e.g. 12 rows returned against 20 sets
	 * hasMoreData false.
	 */
	int pageSize = 20;
	String studyPlaceID;

	public static JiaoLianListFragment newInstance(int position, int kemu,String studyPlaceID) {
		Bundle bundle = new Bundle();
		bundle.putInt(INTENT_INT_INDEX, position);
		bundle.putInt("kemu", kemu);
		bundle.putString("studyPlaceID",studyPlaceID);
		JiaoLianListFragment fragment = new JiaoLianListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a ChooseJiaoLianActivity or this cast throws.
		activity = ((ChooseJiaoLianActivity)getActivity());
		user = MlApp.getInstance().getLogin();
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(this, R.layout.common_list);

		tabIndex = getArguments().getInt(INTENT_INT_INDEX);
		kemu = getArguments().getInt("kemu");
		studyPlaceID = getArguments().getString("studyPlaceID");
		jiaoLianList = new ArrayList<JiaoLian>();
		// The adapter is bound to jiaoLianList itself, so every change to that list must be
		// followed by notifyDataSetChanged.
		adapter = new JiaoLianListAdapter(activity,jiaoLianList);

		listView = mPullRefreshListView.getRefreshableView();
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		// Pull-down refresh is on and pull-up is off, while scroll loading is on.
		mPullRefreshListView.setPullRefreshEnabled(true);
		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setScrollLoadEnabled(true);
		mPullRefreshListView.setListViewScrollStateCallBack(this);
		mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));// 更新显示的 Label
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
				if (Util.isNetworkConnected(getActivity())) {
					mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
					// A refresh always starts over, so the page, mode and more-data flag are reset
					// together before the request.
					pageNo = 1;
					isUpdate = true;
					hasMoreData = true;
					getCoachList();
				} else {
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无网络连接，请检查您的网络");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
				if (Util.isNetworkConnected(getActivity())) {
					mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
					// Advances to the next page, e.g. after page 1 this requests PageNum "2".
					pageNo++;
					isUpdate = false;
					hasMoreData = true;
					getCoachList();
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
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent toXiangQing=new Intent(getActivity(), JiaoLianXiangQingActivity.class);
				// The position indexes jiaoLianList directly, and the clicked coach is passed to
				// the detail screen under "enti".
				toXiangQing.putExtra("enti",jiaoLianList.get(position));
				startActivity(toXiangQing);

			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {// 下拉动作
				// The swipe layout only forwards to the list's own refresh, so both gestures go
				// through onPullDownToRefresh.
				mPullRefreshListView.doPullRefreshing(true, 3l);
			}
		});

		// The first load uses the same pull-down path, so it gets the same reset and the same
		// offline handling.
		if (Util.isNetworkConnected(getActivity())) {
			mPullRefreshListView.doPullRefreshing(true, 3l);
		} else {
			mPullRefreshListView.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("暂无网络连接，请检查您的网络");
		}
	}

	/**
	 * 获取教练列表
	 */
	void getCoachList() {
		RequestParams rp = MlApp.getInstance().getLoginParams();
		// In refresh mode page 1 is sent whatever pageNo holds; otherwise the current pageNo is
		// sent.
		rp.addQueryStringParameter("PageNum", (isUpdate ? "1" : (pageNo + "")));
		rp.addQueryStringParameter("PageSize", pageSize + "");
		// Coordinates are added only when a location is known; otherwise they are left out of the
		// query.
		if (Constants.amapLocation!=null){
			rp.addQueryStringParameter("WeiDu", Constants.amapLocation.getLatitude()+"");
			rp.addQueryStringParameter("JingDu",Constants.amapLocation.getLongitude()+"");
		}

		rp.addQueryStringParameter("StudyPlaceID", studyPlaceID);
		rp.addQueryStringParameter("FilterFlag",tabIndex+"");
		rp.addQueryStringParameter("Km",kemu+"");
		// Request code 1 routes the reply to case 1 of onSuccessResult.
		MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET,URLs.API_JIAOLIANLIEBIAO,rp, new MyRequestCallBack(this, 1, false));

	}

	@Override
	public void onResume() {
		super.onResume();
		// The static flag is consumed once: one re-fetch, then it is cleared so later resumes do
		// not reload.
		if (ChooseJiaoLianActivity.ifShuaXin){
			getCoachList();
			ChooseJiaoLianActivity.ifShuaXin=false;
		}
	}

	@Override
	public void onSuccessResult(String str, int flag) {
		switch (flag) {
		case 1:
			JiaoLianListResult jiaolianResult = JiaoLianListResult.parseToT(str, JiaoLianListResult.class);
			// A null parse result, a failure flag or missing data all fall to the else branch.
			if (jiaolianResult != null && jiaolianResult.getSuccess() && jiaolianResult.getJsondata() != null) {
				if (jiaolianResult.getJsondata().size() < pageSize) 
					hasMoreData=false;
				// Old rows are dropped only on refresh; on load-more the new page is appended.
				if (isUpdate) 
					jiaoLianList.clear();
				jiaoLianList.addAll(jiaolianResult.getJsondata());
				// Checked after merging, so "暂无数据" appears only when the whole list is empty, not
				// when just one page is.
				if(jiaoLianList.size()==0)
				{
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无数据");
				}else{
					mPullRefreshListView.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				// Jumps back to the top after a refresh, but not after load-more, so the reader
				// keeps their place.
				if (isUpdate)listView.setSelection(0);
			} else {
				// When parsing gave nothing, a generic message is shown; rows already loaded stay
				// visible.
				ToastUtil.showToast(activity, jiaolianResult != null ? jiaolianResult.getMsg() : "网络或服务异常");
				if(jiaoLianList.size()==0)
				{
					mPullRefreshListView.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无数据");
				}

			}
			// Runs on every success-path outcome, so the spinners never stay open after a reply.
			swipeRefreshLayout.setRefreshing(false);// 关闭刷新状态
			mPullRefreshListView.onPullDownRefreshComplete();
			mPullRefreshListView.onPullUpRefreshComplete();
			mPullRefreshListView.setHasMoreData(hasMoreData);
			mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
			break;
		}
	}

	@Override
	public void onFailResult(String str, int flag) {
		// A failure ends the refresh and sends nothing more; pulling down tries again.
		swipeRefreshLayout.setRefreshing(false);
		mPullRefreshListView.onPullDownRefreshComplete();
		mPullRefreshListView.onPullUpRefreshComplete();
		mPullRefreshListView.setHasMoreData(hasMoreData);
		mPullRefreshListView.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
	}

	@Override
	public void nowState(int scrollState) {

	}

}
