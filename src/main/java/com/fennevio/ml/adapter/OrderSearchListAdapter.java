/*
 * Shows a coach's orders as rows with the member's avatar, name, phone, service time, order time
 * and an optional memo, plus call and complete buttons. Avatars load through the app-wide image
 * loader. The call button passes the phone number to ChangeToUtil, and the complete button hands
 * the order and its row position back to OrderSearchActivity. That activity owns the list and
 * decides what completing does.
 */
package com.fennevio.ml.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.activity_jiaolian.OrderSearchActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.OrderSearch;
import com.fennevio.ml.util.ChangeToUtil;

import java.util.List;

/**
 * 教练未完成的预约（每行一个小时）：右滑可给学员打电话，左滑可标记完成
 */
public class OrderSearchListAdapter extends BaseAdapter {
	static class ViewHolder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_phone;
		TextView tv_service;
		TextView tv_ordertime;
		TextView tv_memo;
		TextView tv_call;
		TextView tv_complete;
	}

	/**
	 * Typed as the concrete activity rather than a Context because the complete button calls its
	 * confirmComplete.
	 */
	OrderSearchActivity activity;
	List<OrderSearch> list;

	public OrderSearchListAdapter(OrderSearchActivity activity, List<OrderSearch> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderSearch getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_order_search, parent, false);
			h = new ViewHolder();
			h.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			h.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			h.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			h.tv_service = (TextView) convertView.findViewById(R.id.tv_service);
			h.tv_ordertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
			h.tv_memo = (TextView) convertView.findViewById(R.id.tv_memo);
			h.tv_call = (TextView) convertView.findViewById(R.id.tv_call);
			h.tv_complete = (TextView) convertView.findViewById(R.id.tv_complete);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		final OrderSearch order = getItem(position);
		// Runs on every bind with the app's default display options, so a recycled row loads this
		// order's avatar.
		MlApp.imageLoader.displayImage(order.getMemberHeadImg(), h.iv_head, MlApp.getDefaultOptions());
		h.tv_name.setText(order.getMemberName());
		h.tv_phone.setText(order.getMemberPhone());
		h.tv_service.setText("预约时间：" + order.getServiceDateStr() + " " + order.getServiceTimeStr());
		h.tv_ordertime.setText("下单时间：" + order.getOrderTime());
		h.tv_memo.setText(order.getDateMemo());
		// Hidden when the memo is null or empty and shown otherwise. Both cases set the
		// visibility, since a recycled row may have been hidden before.
		h.tv_memo.setVisibility(TextUtils.isEmpty(order.getDateMemo()) ? View.GONE : View.VISIBLE);
		// A fresh listener replaces the recycled row's old one on each bind, so a tap always acts
		// on the order bound now.
		h.tv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeToUtil.toTel(activity, order.getMemberPhone());
			}
		});
		h.tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the position as it was at bind time. If the activity changes the list, it
				// must call notifyDataSetChanged so the rows rebind with current positions.
				activity.confirmComplete(order, position);
			}
		});
		return convertView;
	}
}
