/*
 * Binds maps of question type data to grid cells with a title and a count, read by the lowercase
 * keys title and number.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;

import java.util.List;
import java.util.Map;

/**
 * 专项练习的题型格子：题型名和题数
 */
public class ZhuanXiangLianXiGridAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public ZhuanXiangLianXiGridAdapter(Context context, List<Map<String, String>> list) {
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
			// Inflated against the parent without attaching; a recycled cell is fully rebound
			// because both texts are set on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_zhuanxianglianxi, parent, false);
		}
		// A map without one of the keys gives null for that text, and the count is shown exactly
		// as stored, with no suffix.
		Map<String, String> item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.get("title"));
		((TextView) convertView.findViewById(R.id.tv_num)).setText(item.get("number"));
		return convertView;
	}
}
