/*
 * Shows districts as grid cells in the same cell layout as the city grid, and highlights the cell
 * whose name equals the name given at construction.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.District;

import java.util.List;

/**
 * 区域格子，当前选中的区域高亮
 */
public class DistrictGridAdapter extends BaseAdapter {
	private Context context;
	private List<District> list;
	/**
	 * There is no setter, so moving the highlight means building a new adapter with another name.
	 */
	private String selectedName;

	public DistrictGridAdapter(Context context, List<District> list, String selectedName) {
		this.context = context;
		this.list = list;
		this.selectedName = selectedName;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public District getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_grid, parent, false);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(list.get(position).getDistrictName());
		// The activated state is set to true or false on every bind, so a recycled cell never
		// keeps another district's highlight. A null selectedName matches no cell.
		tv_name.setActivated(list.get(position).getDistrictName().equals(selectedName));
		return convertView;
	}
}
