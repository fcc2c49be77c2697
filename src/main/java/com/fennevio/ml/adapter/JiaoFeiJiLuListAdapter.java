/*
 * Binds payment records to rows. Each row's four text views are cached in a ViewHolder kept as the
 * view's tag, so recycled rows skip the id lookups.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.JiaoFeiJiLu;

import java.util.List;

/**
 * 缴费记录：科目、金额、时间、首次/续费；列表按引用持有，改动后调用notifyDataSetChanged
 */
public class JiaoFeiJiLuListAdapter extends BaseAdapter {
	Context context;
	List<JiaoFeiJiLu> list;

	public JiaoFeiJiLuListAdapter(Context context, List<JiaoFeiJiLu> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JiaoFeiJiLu getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the row layout's root layout parameters are not
			// applied.
			contentView = LayoutInflater.from(context).inflate(R.layout.list_item_jiaofei_jilu, null);
			holder.tv_kemu = (TextView) contentView.findViewById(R.id.tv_kemu);
			holder.tv_price = (TextView) contentView.findViewById(R.id.tv_price);
			holder.tv_date = (TextView) contentView.findViewById(R.id.tv_date);
			holder.tv_type = (TextView) contentView.findViewById(R.id.tv_type);
			contentView.setTag(holder);
		} else {
			// A recycled row must be one inflated here, because its tag is cast straight to
			// ViewHolder.
			holder = (ViewHolder) contentView.getTag();
		}
		JiaoFeiJiLu jiLu = getItem(position);
		holder.tv_kemu.setText(jiLu.getKm());
		// Shows the price's string form with 元 appended.
		holder.tv_price.setText(jiLu.getPayPrice() + "元");
		holder.tv_date.setText(jiLu.getCreateTime());
		// 1:首次购买，2:续费
		holder.tv_type.setText(jiLu.getJType() == 2 ? "续费" : "首次缴费");
		return contentView;
	}

	/**
	 * Static, so it holds no reference to the adapter; there is one per inflated row.
	 */
	private static class ViewHolder {
		private TextView tv_kemu;
		private TextView tv_price;
		private TextView tv_date;
		private TextView tv_type;
	}
}
