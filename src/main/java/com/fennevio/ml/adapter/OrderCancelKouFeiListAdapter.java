/*
 * Binds a list of OrderCancelKouFei entries to rows that show an hour threshold and a percentage,
 * reusing recycled rows through a ViewHolder. Each entry's flag picks the styling: flag 0 draws
 * the plain icon with dark text and a gray view, and any other value draws the highlighted icon
 * with red text and a red view.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.OrderCancelKouFei;

import java.util.List;

public class OrderCancelKouFeiListAdapter extends BaseAdapter {
	static class ViewHolder {
		TextView tv_hours;
		TextView tv_percent;
		ImageView iv;
		View view;
	}

	Context context;
	List<OrderCancelKouFei> list;

	public OrderCancelKouFeiListAdapter(Context context,
			List<OrderCancelKouFei> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderCancelKouFei getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		// New rows are inflated and their looked-up views kept in a tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.list_item_order_cancel_koufei, null);
			h = new ViewHolder();
			h.tv_hours = (TextView) convertView.findViewById(R.id.tv_hours);
			h.tv_percent = (TextView) convertView.findViewById(R.id.tv_percent);
			h.iv = (ImageView) convertView.findViewById(R.id.iv);
			h.view=convertView.findViewById(R.id.view);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		
		OrderCancelKouFei kouFei=getItem(position);
		// For example, an entry with hour 24 and percent 50 shows "24h" and "50%".
		h.tv_hours.setText(kouFei.getHour()+"h");
		h.tv_percent.setText(kouFei.getPercent()+"%");
		// Both branches set the icon, the text colour and the view colour, so a recycled row never
		// keeps styling from the entry it showed before.
		if (kouFei.getFlag() == 0) {
			h.iv.setBackgroundResource(R.drawable.icon_sjx);
			h.tv_percent.setTextColor(context.getResources().getColor(R.color.black_666666));
			h.view.setBackgroundColor(context.getResources().getColor(R.color.gray_999999));
		} else {
			h.iv.setBackgroundResource(R.drawable.icon_sjx_h);
			h.tv_percent.setTextColor(context.getResources().getColor(R.color.text_red));
			h.view.setBackgroundColor(context.getResources().getColor(R.color.text_red));
		}
		
		return convertView;
	}

}
