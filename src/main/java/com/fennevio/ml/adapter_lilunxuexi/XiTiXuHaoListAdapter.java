/*
 * Lists BankCard items as one-line rows, each showing the item's card string.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.BankCard;

import java.util.List;

/**
 * XiTiXuHaoDialog 的列表：每行一个条目的文字
 */
public class XiTiXuHaoListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Only getCardStr is read from each item, so the rows show nothing else about it.
	 */
	private List<BankCard> list;

	public XiTiXuHaoListAdapter(Context context, List<BankCard> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are looked up by id on every bind rather than cached in a holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_xitixuhao, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getCardStr());
		return convertView;
	}
}
