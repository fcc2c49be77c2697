/*
 * Shows one coach's profile, passed in as the "enti" extra, with a collapsible horizontal strip of
 * car photos and a paged list of reviews that refreshes when pulled. initViews must run before
 * initData, because initData fills those views and attaches the listeners. Pulling down and
 * scrolling to the bottom both go through getPingjiaData. They share pageNo, isUpdate and
 * hasMoreData. The response returns under flag 1 to onSuccessResult, which either replaces or
 * extends jiaoLianPingJiaList and then closes every refresh indicator. onFailResult closes them
 * too.
 */
package com.fennevio.ml.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.library_listview_pulltofresh.PullToRefreshBase;
import com.example.library_listview_pulltofresh.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.CheGridAdapter;
import com.fennevio.ml.adapter.PLListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.CarPic;
import com.fennevio.ml.entity.JiaoLian;
import com.fennevio.ml.entity.JiaoLianPingJia;
import com.fennevio.ml.entity.JiaoLianPingJiaListResult;
import com.fennevio.ml.util.ImageShow;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.fennevio.ml.view.RoundRectImageView;
import com.telrodex.util.TimeUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JiaoLianXiangQingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set from the "enti" extra in initData. getPingjiaData reads its ID, so it must be set before
	 * any review request.
	 */
	JiaoLian jiaoLian;

	private HorizontalScrollView hs;
	private LinearLayout id_gallery;
	private LayoutInflater mInflater;
	private TextView chakancheliang, qichepinpai, xuanzejiaochepaishuzi;
	private RoundRectImageView xuanzejiaolian_iamge;
	private TextView xuanzejiaolian_name, xuanzejiaoliannianling,
			xuanzejiaoliannian, xuanzejiaoshuzi, xuanzejiaolian_keshi;
	private ImageView nagejiaoxiao;
	private RatingBar RetingBarnum;
	private ImageView image_qiche;
	private StringUtil util = new StringUtil();
	private Button butn_yuyuelianxi;
	private PullToRefreshListView pulltorefreshlistview;
	private PLListAdapter pjAdapter;
	private int code;

	/**
	 * Backs pjAdapter. It is cleared on a refresh and appended to on later pages.
	 */
	List<JiaoLianPingJia> jiaoLianPingJiaList;

	ListView listView;
	@ViewInject(R.id.id_swipe_ly)
	SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.text_error)
	TextView tvError;
	/**
	 * One-based page number, sent as PageNum. A pull-down resets it to 1 and each scroll-load adds
	 * one.
	 */
	int pageNo = 1;
	/**
	 * hasMoreData turns false once a page returns fewer than pageSize items. isUpdate true means
	 * the next response replaces the list instead of appending.
	 */
	boolean hasMoreData = true, isUpdate = true;
	/**
	 * Car photo URLs. The list is shared with every gallery click handler, each of which passes
	 * the whole list plus its own index to the popup.
	 */
	List<String> pics = new ArrayList<String>();

	private CheGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent();
		setContentView();
		initViews();
		initData();

	}

	public void setContentView() {
		setContentView(R.layout.activity_jiaolian_detail);
	}

	public void initViews() {
		mInflater = LayoutInflater.from(this);

		hs = (HorizontalScrollView) findViewById(R.id.hs);
		id_gallery = (LinearLayout) findViewById(R.id.id_gallery);

		chakancheliang = (TextView) findViewById(R.id.chakancheliang);

		xuanzejiaolian_iamge = (RoundRectImageView) findViewById(R.id.xuanzejiaolian_iamge);
		xuanzejiaolian_name = (TextView) findViewById(R.id.xuanzejiaolian_name);
		xuanzejiaoliannianling = (TextView) findViewById(R.id.xuanzejiaoliannianling);
		xuanzejiaoliannian = (TextView) findViewById(R.id.xuanzejiaoliannian);
		xuanzejiaoshuzi = (TextView) findViewById(R.id.xuanzejiaoshuzi);
		xuanzejiaolian_keshi = (TextView) findViewById(R.id.xuanzejiaolian_keshi);

		nagejiaoxiao = (ImageView) findViewById(R.id.nagejiaoxiao);

		qichepinpai = (TextView) findViewById(R.id.qichepinpai);
		xuanzejiaochepaishuzi = (TextView) findViewById(R.id.xuanzejiaochepaishuzi);

		butn_yuyuelianxi = (Button) findViewById(R.id.butn_yuyuelianxi);
		setActionBar("教练详情");
		pulltorefreshlistview = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
		RetingBarnum = (RatingBar) findViewById(R.id.RetingBarnum);
		image_qiche = (ImageView) findViewById(R.id.image_qiche);

		butn_yuyuelianxi.setOnClickListener(this);
		chakancheliang.setOnClickListener(this);
		image_qiche.setOnClickListener(this);
		nagejiaoxiao.setOnClickListener(this);
	}

	public void initData() {
		jiaoLian = (JiaoLian) getIntent().getSerializableExtra("enti");

		MlApp.imageLoader.displayImage(jiaoLian.getHeadImg().toString(),
				xuanzejiaolian_iamge, MlApp.getDefaultOptions());

		xuanzejiaolian_name.setText(jiaoLian.getUserName());
		// Drops the last two characters before adding the unit, so "12.0" becomes "12". The value
		// must have at least two characters.
		if (!TextUtils.isEmpty(jiaoLian.getkNumber())) {
			xuanzejiaolian_keshi.setText(jiaoLian.getkNumber().substring(0,
					jiaoLian.getkNumber().length() - 2)
					+ "学时");
		} else {
			xuanzejiaolian_keshi.setText("0学时");
		}
		xuanzejiaoshuzi.setText(jiaoLian.getTechNO());
		xuanzejiaoliannianling.setText(jiaoLian.getAge());
		xuanzejiaoliannian.setText(jiaoLian.getTechAge());
		qichepinpai.setText(jiaoLian.getCarType());
		xuanzejiaochepaishuzi.setText(jiaoLian.getCarNO() + "学");
		// The star value is halved for the rating bar, so 8 shows as 4.
		RetingBarnum.setRating(Float.valueOf(jiaoLian.getStar()) / 2);

		if (jiaoLian.getCarPics() != null && jiaoLian.getCarPics().size() != 0) {
			for (CarPic carPic : jiaoLian.getCarPics()) {
				pics.add(carPic.getPicUrl());
			}
			// position is copied into a final local so that each photo opens the popup at its own
			// index, not the last one.
			for (int i = 0; i < pics.size(); i++) {
				final int position = i;
				// Inflated with the gallery as parent but not attached; addView below attaches it
				// exactly once.
				View view = mInflater.inflate(R.layout.che_item, id_gallery,
						false);
				ImageView img = (ImageView) view.findViewById(R.id.image_che);
				MlApp.imageLoader.displayImage(pics.get(i), img, MlApp.getDefaultOptions());
				id_gallery.addView(view);

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImageShow.getInstance().initPopWindowGridView(mContext, position,
								pics, null);
					}
				});
			}
		}

		jiaoLianPingJiaList = new ArrayList<JiaoLianPingJia>();
		pjAdapter = new PLListAdapter(JiaoLianXiangQingActivity.this,
				jiaoLianPingJiaList);
		listView = pulltorefreshlistview
				.getRefreshableView();
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(pjAdapter);
		listView.setDividerHeight(0);

		// Pull-down refresh is on and the pull-up gesture is off. Loading the next page is
		// triggered by scrolling to the bottom, which calls onPullUpToRefresh.
		pulltorefreshlistview.setPullRefreshEnabled(true);
		pulltorefreshlistview.setPullLoadEnabled(false);
		pulltorefreshlistview.setScrollLoadEnabled(true);// 设置滑动到底部自动加载
		pulltorefreshlistview.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
		pulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (Util.isNetworkConnected(JiaoLianXiangQingActivity.this)) {
					pulltorefreshlistview.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
					pageNo = 1;
					isUpdate = true;
					hasMoreData = true;
					getPingjiaData();
				} else {
					pulltorefreshlistview.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无网络连接，请检查您的网络");
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (Util.isNetworkConnected(JiaoLianXiangQingActivity.this)) {
					pulltorefreshlistview.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);
					pageNo++;
					isUpdate = false;
					hasMoreData = true;
					getPingjiaData();
				} else {
					pulltorefreshlistview.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("暂无网络连接，请检查您的网络");
				}

			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The swipe gesture is forwarded to the list's own refresh, so both gestures load
				// through onPullDownToRefresh.
				pulltorefreshlistview.doPullRefreshing(true, 3);
			}
		});

		// The first load reuses the pull-down path.
		if (Util.isNetworkConnected(this)) {
			pulltorefreshlistview.doPullRefreshing(true, 3);
		} else {
			pulltorefreshlistview.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("暂无网络连接，请检查您的网络");
		}
	}

	private void getPingjiaData() {
		// Paging and coach parameters are added on top of the login parameters. Flag 1 routes the
		// response to case 1 of onSuccessResult.
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("PageNum", "" + pageNo);
		rp.addQueryStringParameter("PageSize", "" + pageSize);
		rp.addQueryStringParameter("techID", jiaoLian.getID());

		MlApp.getInstance()
				.getHttpUtilsInstance()
				.send(HttpRequest.HttpMethod.GET, URLs.API_PINLUN, rp,
						new MyRequestCallBack(this, 1, false));

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		super.onClick(v);
		switch (v.getId()) {
			case R.id.butn_yuyuelianxi:
				// Booking needs a login. Otherwise a dialog offers the login screen. Its other
				// button has an empty handler, so tapping it just dismisses the dialog.
				if (MlApp.getInstance().isLogin()) {
					Intent intent = new Intent(this, ChooseTimeActivity.class);
					intent.putExtra("jiaoLian", jiaoLian);
					startActivity(intent);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("请先登录账号");
					builder.setNeutralButton("登录", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(JiaoLianXiangQingActivity.this, QingDengLuActivty.class);
							startActivity(intent);
						}
					});
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.show();
				}
				break;
			case R.id.nagejiaoxiao:
				// Reads the same extra as initData into a local that hides the field.
				JiaoLian jiaoLian = (JiaoLian) getIntent().getSerializableExtra(
						"enti");
				// Navigation runs only if the app with this package is installed. The route goes
				// from Constants.amapLocation, which must be set, to the coach's Wd as latitude
				// and Jd as longitude.
				if (Util.isAppInstalled(getApplicationContext(),
						"com.autonavi.minimap")) {
					Uri mUri = Uri.parse("androidamap://route?sourceApplication=妙练&slat="
							+ Constants.amapLocation.getLatitude()
							+ "&slon="
							+ Constants.amapLocation.getLongitude()
							+ "&dlat="
							+ jiaoLian.getWd()
							+ "&dlon="
							+ jiaoLian.getJd()
							+ "&dname=目的地&dev=0&m=0&t=2");
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					startActivity(mIntent);
				} else {
					ToastUtil.showToast(this, "请先安装高德地图才能使用导航");
				}
				break;
			// Both the car image and the text toggle the photo strip. The arrow points down while
			// the strip is hidden and up while it is shown. setBounds is needed because
			// setCompoundDrawables draws with the bounds exactly as given.
			case R.id.image_qiche:
			case R.id.chakancheliang:
				if (hs.getVisibility() == View.VISIBLE) {
					hs.setVisibility(View.GONE);
					Drawable drawable = getResources().getDrawable(
							R.drawable.icon_jiantou_down);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					chakancheliang.setCompoundDrawables(null, null, null,
							drawable);
				} else if (View.GONE == hs.getVisibility()) {
					hs.setVisibility(View.VISIBLE);
					Drawable drawable = getResources().getDrawable(
							R.drawable.icon_jiantou_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					chakancheliang.setCompoundDrawables(null, null, null,
							drawable);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onSuccessResult(String result, int flag) {

		switch (flag) {
			case 1:

				JiaoLianPingJiaListResult pingJiaListResult = JiaoLianPingJiaListResult.parseToT(result, JiaoLianPingJiaListResult.class);

				if (pingJiaListResult.getSuccess()) {
					// A short page marks the end, so with pageSize 10 and 7 items returned, scroll
					// loading stops.
					if (pingJiaListResult.getJsondata().size() < pageSize) {
						hasMoreData = false;
					}
					if (isUpdate) {
						jiaoLianPingJiaList.clear();
					}
					jiaoLianPingJiaList.addAll(pingJiaListResult.getJsondata());
					// This checks the merged list, so an empty later page does not hide reviews
					// already shown.
					if (jiaoLianPingJiaList.size() == 0) {
						pulltorefreshlistview.setVisibility(View.GONE);
						tvError.setVisibility(View.VISIBLE);
						tvError.setText("暂无评价");
					} else {
						pulltorefreshlistview.setVisibility(View.VISIBLE);
						tvError.setVisibility(View.GONE);
					}
					pjAdapter.notifyDataSetChanged();
					// Jumps to the top only on a refresh and keeps the scroll position when
					// appending.
					if(isUpdate) {
						listView.setSelection(0);
					}
				} else {
					ToastUtil.showLongToast(this, pingJiaListResult.getMsg());
				}
				// Runs whether or not the server reported success. Both pull states are completed
				// because either one may have started the request.
				swipeRefreshLayout.setRefreshing(false);
				pulltorefreshlistview.onPullDownRefreshComplete();
				pulltorefreshlistview.onPullUpRefreshComplete();
				pulltorefreshlistview.setHasMoreData(hasMoreData);
				pulltorefreshlistview.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailResult(String result, int flag) {
		swipeRefreshLayout.setRefreshing(false);
		pulltorefreshlistview.onPullDownRefreshComplete();
		pulltorefreshlistview.onPullUpRefreshComplete();
		pulltorefreshlistview.setHasMoreData(hasMoreData);
		pulltorefreshlistview.setLastUpdatedLabel(TimeUtils.timeFormat(TimeUtils.currentTimeMillis()));
	}

}
