/*
 * Lists orders for the activity_jiaolian MainActivity, filling each row with the order number,
 * status, time, price, distance, member name and hours. Rows can expand: tapping a row flips the
 * order's YTimeStrShow flag and redraws the list, and while the flag is set the row shows the time
 * strings of the order details, joined into one text. Status "待服务" gets a highlighted style, and
 * every other status shows the stamp image and gray text.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.activity_jiaolian.MainActivity;
import com.fennevio.ml.entity.Order;
import com.fennevio.ml.entity.OrderJiaoLian;

import java.util.List;

public class OrderListForJiaoLianAdapter extends BaseAdapter {
	static class ViewHolder {
		TextView tv_km;
		TextView tv_orderno;
		TextView tv_status;
		TextView tv_time;
		TextView tv_price;
		TextView tv_name;
		TextView tv_hous;
		ImageView iv_yinzhang;
		TextView tv_shiduan;
	}

	Context context;
	List<Order> list;
	MainActivity activity;

	public OrderListForJiaoLianAdapter(Context context, List<Order> list) {
		super();
		this.context = context;
		this.list = list;
		// The cast requires the context to be a MainActivity.
		this.activity = (MainActivity) context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_order_for_jiaolian, null);
			h = new ViewHolder();
			h.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
			h.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			h.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			h.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
			h.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			h.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			h.tv_hous = (TextView) convertView.findViewById(R.id.tv_hous);
			h.tv_shiduan = (TextView) convertView.findViewById(R.id.tv_shiduan);
			h.iv_yinzhang = (ImageView) convertView
					.findViewById(R.id.iv_yinzhang);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		final Order order = getItem(position);
		h.tv_orderno.setText(order.getOrderNO());
		h.tv_status.setText(order.getStatus());
		h.tv_time.setText(""+order.getCreateTime());
		h.tv_price.setText("￥" + order.getPayPrice());
		// This overwrites the bare order number set above, so the row shows the prefixed form.
		h.tv_orderno.setText("订单号：" + order.getOrderNO());
		h.tv_status.setText(order.getStatus());
		h.tv_km.setText(order.getKm());
		h.tv_name.setText(order.getMemberName());
		h.tv_hous.setText(order.getHours()+"小时");
		// The empty check matters because joining no details would leave a zero-length string, and
		// cutting one character from it would throw.
		if(order.isYTimeStrShow()&&order.getOrderDetail().size()!=0){
			StringBuffer s=new StringBuffer();
			for (OrderJiaoLian jl : order.getOrderDetail()) {
				s.append(jl.getYTimeStr()+"\n");
			}
			// Each YTimeStr is followed by a newline and the last newline is cut off, so details A
			// and B show as two lines, A then B, with no blank line after.
			h.tv_shiduan.setText(s.toString().substring(0, s.toString().length()-1));
			h.tv_shiduan.setVisibility(View.VISIBLE);
		}else{
			h.tv_shiduan.setVisibility(View.GONE);
		}
		
		if (order.getStatus().equals("待服务")) {
			h.iv_yinzhang.setVisibility(View.GONE);
			h.tv_price.setTextColor(context.getResources().getColor(R.color.text_red));
			h.tv_status.setTextColor(context.getResources().getColor(R.color.theme_blue));
			 Drawable drawable =context.getResources().getDrawable(R.drawable.xiajiantou_lsdd);
			 // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
			 // from its minimum size first. The other branch clears the drawable, so a recycled
			 // row loses it.
			 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			 h.tv_status.setCompoundDrawables(null, null, null, drawable);
		} else {
			h.iv_yinzhang.setVisibility(View.VISIBLE);
			h.tv_price.setTextColor(context.getResources().getColor(R.color.black_666666));
			h.tv_status.setTextColor(context.getResources().getColor(R.color.black_666666));
			h.tv_status.setCompoundDrawables(null, null, null, null);
		}
		// A new listener is set on each bind and captures this row's order. The expanded state is
		// kept on the Order object rather than on the view, so it survives row recycling, and the
		// next bind shows or hides the time strings.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				order.setYTimeStrShow(!order.isYTimeStrShow());
				notifyDataSetChanged();	
			}
		});

		return convertView;
	}

}
