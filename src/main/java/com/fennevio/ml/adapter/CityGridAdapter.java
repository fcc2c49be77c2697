/*
 * Binds City objects to cells that show each city's name. A subclass changes only how a cell is
 * created, by overriding newRow, while getView keeps the recycling and the text binding.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.City;

import java.util.List;

/**
 * 选择城市页顶部的城市格子（定位城市、已开通城市）
 */
public class CityGridAdapter extends BaseAdapter {
	/**
	 * Protected so a subclass's newRow can inflate its own layout.
	 */
	protected Context context;
	private List<City> list;

	public CityGridAdapter(Context context, List<City> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public City getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 一个城市格子；搜索结果的列表换成列表行 */
	protected View newRow(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.item_city_grid, parent, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// newRow runs only when there is no recycled cell, so any setup a subclass does there
		// stays on the cell through later reuse.
		if (convertView == null) {
			convertView = newRow(parent);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getCityName());
		return convertView;
	}
}
