/*
 * Reuses CityGridAdapter's recycling and name binding, but builds list rows instead of grid cells
 * for city search results.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.City;

import java.util.List;

/**
 * 搜索城市的结果列表
 */
public class CityFilterListAdapter extends CityGridAdapter {

	public CityFilterListAdapter(Context context, List<City> list) {
		super(context, list);
	}

	/**
	 * The list-row layout has a letter header; hiding it when the row is created leaves the row
	 * showing only the name that the parent's getView sets.
	 */
	@Override
	protected View newRow(ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
		row.findViewById(R.id.tv_letter).setVisibility(View.GONE);
		return row;
	}
}
