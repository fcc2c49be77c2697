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
 * 搜索城市的结果列表
 */
public class CityFilterListAdapter extends BaseAdapter {
	private Context context;
	private List<City> list;

	public CityFilterListAdapter(Context context, List<City> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
			convertView.findViewById(R.id.tv_letter).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getCityName());
		return convertView;
	}
}
