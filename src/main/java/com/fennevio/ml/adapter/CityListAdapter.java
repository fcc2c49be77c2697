/*
 * Shows cities in list order, with a letter header only above the first city of each letter group.
 * The header is decided by comparing each row with the one before it, so the list must already be
 * sorted by its sort letters, or the same letter will show several headers.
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
 * 全部城市列表（按字母排好序），每个字母的第一个城市上方显示该字母
 */
public class CityListAdapter extends BaseAdapter {
	private Context context;
	private List<City> list;

	public CityListAdapter(Context context, List<City> list) {
		this.context = context;
		this.list = list;
	}

	/** 数据变化时刷新列表 */
	public void updateListView(List<City> list) {
		// Keeps the passed list itself, not a copy, and redraws straight away.
		this.list = list;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
		}
		City city = list.get(position);
		TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
		tv_letter.setText(city.getSortLetters());
		// A header shows when the row is first or its letter differs from the previous row's. For
		// example, letters A, A, B give headers at positions 0 and 2 only. Visibility is set on
		// every bind because a recycled row may still carry the other state.
		boolean first = position == 0 || !city.getSortLetters().equals(list.get(position - 1).getSortLetters());
		tv_letter.setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(city.getCityName());
		return convertView;
	}
}
