/*
 * Shows a member's orders as rows and drives order cancelling through the server. getView fills
 * each row and, depending on the status text, wires the button either to cancellation or to the
 * rating screen. Cancelling runs in steps: getCancelData fetches the deduction list, and
 * showDialog opens an OrderCancelDialog with it and starts the shared countdown, which updates the
 * dialog's cancel button and closes the dialog at the end. Confirming in the dialog calls
 * orderCancel, which sends the cancel request and refreshes the host activity on success. The
 * context must be a MyOrderActivity, because the requests use its progress dialog and refresh
 * methods.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.LoginOutDialogActicity;
import com.fennevio.ml.activity.MyOrderActivity;
import com.fennevio.ml.activity.PingJiaActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.OrderCancelDialog;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.entity.Order;
import com.fennevio.ml.entity.OrderCancelKouFei;
import com.fennevio.ml.entity.OrderCancelKouFeiListResult;
import com.fennevio.ml.framgent.OrderListFragment;
import com.fennevio.ml.util.ChangeToUtil;
import com.fennevio.ml.util.ToastUtils;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.ToastUtil;
import com.telrodex.widget.MyListView;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Caches the row's child views, including the nested MyListView that shows the order's detail
	 * lines.
	 */
	static class ViewHolder {
		TextView tv_km;
		TextView tv_orderno;
		TextView tv_status;
		MyListView listView;
		TextView tv_createtime;
		TextView tv_price;
		Button btn_confirm;
		ImageView iv_status;
	}

	Context context;
	List<Order> list;
	MyOrderActivity activity;
	/**
	 * Holds the dialog that is showing or was last shown; showDialog, orderCancel and TimeCount
	 * all act on it.
	 */
	OrderCancelDialog orderCancelDialog;
	OrderListFragment orderListFragment;
	// 按支付方式索引的图标
	private int[] paytype = { R.drawable.icon_order_yue, R.drawable.icon_order_zfb,
			R.drawable.icon_order_wx };
	/**
	 * One countdown is created in the constructor, and each newly shown dialog starts it again.
	 */
	private TimeCount timeCount;

	public OrderListAdapter(Context context, List<Order> list,OrderListFragment orderListFragment) {
		super();
		this.context = context;
		this.list = list;
		// The cast throws ClassCastException unless the adapter is built from a MyOrderActivity.
		this.activity = (MyOrderActivity) context;
		this.orderListFragment=orderListFragment;
		// 21000 ms in 1000 ms steps, so the cancel button counts down from about 21 seconds before
		// the dialog closes itself.
		timeCount = new TimeCount(21000, 1000);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Order getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		if (convertView == null) {
			 convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_order, null);
			h = new ViewHolder();
			 h.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
			 h.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
			 h.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			 h.listView = (MyListView) convertView.findViewById(R.id.listView);
			 h.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
			 h.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			 h.btn_confirm = (Button) convertView.findViewById(R.id.btn_confirm);
			 h.iv_status=(ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		
		final Order order=getItem(position);
		h.tv_km.setText(order.getKm());
		h.tv_orderno.setText(order.getOrderNO());
		h.tv_status.setText(order.getStatus());
		// getPayType is used directly as an index into paytype, so the values 0, 1 and 2 pick the
		// three icons in that order.
		h.iv_status.setBackgroundResource(paytype[order.getPayType()]);
		h.tv_createtime.setText("下单时间："+order.getCreateTime());
		h.tv_price.setText("￥"+order.getPayPrice());
		// A new JiaoLianInOrderAdapter is set on every bind, so the nested list matches the
		// current order even when the row is recycled.
		h.listView.setAdapter(new JiaoLianInOrderAdapter(order.getOrderDetail(), context));
		
		// The button's text and listener are set again on every bind because rows are recycled.
		// For any status other than the two matched here the button is hidden, so it cannot be
		// clicked.
		if(order.getStatus().equals("已付款")){
			h.btn_confirm.setVisibility(View.VISIBLE);
			h.btn_confirm.setText("取消订单");
			h.btn_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getCancelData(position, order.getOrderNO());
				}
			});
		}else if(order.getStatus().equals("已完成")){
			h.btn_confirm.setVisibility(View.VISIBLE);
			h.btn_confirm.setText("服务评价");
			h.btn_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent =new Intent(context,PingJiaActivity.class);
					intent.putExtra("order", order);
					// Started through the activity with request code 111, so the result comes back
					// to MyOrderActivity's onActivityResult.
					activity.startActivityForResult(intent, 111);
				}
			});
		}else{
			h.btn_confirm.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Shows the progress dialog, then requests the deduction list for orderid with the login
	 * parameters. Only a parsed result with code 1 opens the cancel dialog, and the progress
	 * dialog is closed on every path.
	 */
	private void getCancelData(final int position,final String orderid) {
		activity.showProgressDialog("请稍候...");
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("OrderNO",orderid);
		MlApp.getInstance().getHttpUtilsInstance().send(
				HttpRequest.HttpMethod.GET,
				URLs.APIGETMEMBERFORCANCELORDER,
				rp, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String str = responseInfo.result;
						OrderCancelKouFeiListResult orderCancelKouFeiListResult=OrderCancelKouFeiListResult.parseToT(str, OrderCancelKouFeiListResult.class);
						if(Util.objectNotNull(orderCancelKouFeiListResult)&&orderCancelKouFeiListResult.getCode()==1){
							showDialog(position,orderid,orderCancelKouFeiListResult.getJsondata());
                        } else {
							// Reached also when parsing yields null, which shows the failure text.
							ToastUtils.shortToast(context, orderCancelKouFeiListResult == null ? "操作失败，请重试" : orderCancelKouFeiListResult.getMsg());
						}
						activity.cancelProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						activity.cancelProgressDialog();
				           ToastUtil.showToast(context,"操作失败，请重试");
					}
				});
	}
	private void showDialog(final int position,final String orderid, final List<OrderCancelKouFei> orderCancelKouFeiList) {
		// A new dialog is built only when none exists or the last one is no longer showing, so
		// repeated taps while a dialog is open do nothing.
		if (orderCancelDialog == null || !orderCancelDialog.isShowing()) {
			orderCancelDialog = new OrderCancelDialog(context,
					R.style.popup_dialog_style,orderCancelKouFeiList);
			// 设置window属性
			Window win = orderCancelDialog.getWindow();
			win.setGravity(Gravity.CENTER);
			WindowManager mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			win.setWindowManager(mWindowManager, null, null);
			orderCancelDialog.setCancelable(false);
			orderCancelDialog.setCanceledOnTouchOutside(false);
			orderCancelDialog.show();
			// The cancel id only dismisses the dialog. The save id sends the cancellation with the
			// same deduction list, and the koufei id opens the deduction explanation page in a web
			// view.
			orderCancelDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_cancle:
						orderCancelDialog.dismiss();

						break;
					case R.id.dialog_save:
						orderCancel(position,orderid,orderCancelKouFeiList);
						break;
					case R.id.tv_koufei:
						ChangeToUtil.toWebView(context, "扣费说明", URLs.API_KFSM);
						break;
					}
				}
			});
			// The countdown starts only when a new dialog is shown.
			timeCount.start();
		}
	}
	/**
	 * Countdown that writes the remaining seconds into the dialog's cancel button and dismisses
	 * the dialog when the time runs out.
	 */
	public class TimeCount extends CountDownTimer {
		/**
		 * 第一个参数是总时长(毫秒) 第二个参数是间隔时长(毫秒)
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			orderCancelDialog.getCancelBtn().setText("取消(0s)");
			orderCancelDialog.dismiss();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 20500 ms remaining shows as "取消(20s)".
			orderCancelDialog.getCancelBtn().setText(
					"取消(" + millisUntilFinished / 1000 + "s)");
		}
	}
	/**
	 * Sends the cancellation for orderid. The KPercent parameter comes from the first deduction
	 * entry whose flag is 1 and is left out when no entry has that flag. Code -1 opens
	 * LoginOutDialogActicity, code 1 refreshes the activity, and any other result shows the server
	 * message or the failure text.
	 */
	private void orderCancel(final int position,String orderid,List<OrderCancelKouFei> orderCancelKouFeiList){
		activity.showProgressDialog("请稍候...");
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("OrderNO",orderid);
		for (OrderCancelKouFei orderCancelKouFei : orderCancelKouFeiList) {
			if(orderCancelKouFei.getFlag()==1){
				rp.addQueryStringParameter("KPercent",orderCancelKouFei.getPercent());
				break;
			}
		}
		
		MlApp.getInstance().getHttpUtilsInstance().send(
				HttpRequest.HttpMethod.GET,
				URLs.API_CANCELORDER,
				rp, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String str = responseInfo.result;
						BaseResult baseResult=BaseResult.parseToT(str, BaseResult.class);
					        if(Util.objectNotNull(baseResult)&&baseResult.getCode()==-1){
							    Intent intent=new Intent(context,LoginOutDialogActicity.class);
							    context.startActivity(intent);
						   }else{
							   if(Util.objectNotNull(baseResult)&&baseResult.getCode()==1){
							          activity.refreshAll();
							   }else{
								   ToastUtil.showToast(context, baseResult == null ? "操作失败，请重试" : baseResult.getMsg());
							   }
						     }
						activity.cancelProgressDialog();
						// After a response with any code, the progress dialog and the cancel
						// dialog both close. On a network failure only the progress dialog closes,
						// so the cancel dialog stays open for another try.
						orderCancelDialog.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						activity.cancelProgressDialog();
				           ToastUtil.showToast(context,"操作失败，请重试");
					}
				});
	}

	/**
	 * Ends the order for orderid without a progress dialog. Any response other than code -1,
	 * including one that fails to parse, marks the row at position as "已完成" locally, sets the
	 * activity's ifShuaXin flag and redraws the list.
	 */
	private void orderComplete(final int position,String orderid) {
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("OrderNO", orderid);
		MlApp.getInstance().getHttpUtilsInstance().send(
				HttpRequest.HttpMethod.GET,
				URLs.API_ENDORDER,
				rp, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String str = responseInfo.result;
						BaseResult baseResult=BaseResult.parseToT(str, BaseResult.class);
					        if(Util.objectNotNull(baseResult)&&baseResult.getCode()==-1){
							    Intent intent=new Intent(context,LoginOutDialogActicity.class);
							    context.startActivity(intent);
						   }else{
							   list.get(position).setStatus("已完成");
							   activity.ifShuaXin=true;
							   notifyDataSetChanged();
						   }
					}

					@Override
					public void onFailure(HttpException error, String msg) {
				           ToastUtil.showToast(context,"操作失败，请重试");
					}
				});

	}
	

}
