/*
 * Binds a list of string maps to rows with a title and a count. The row layout and the map key for
 * the count are chosen by the constructor, so a subclass reuses the same binding with a different
 * layout.
 */
package com.fennevio.ml.adapter;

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
 * 收藏、错题的章节列表：章节名和题数
 */
public class CollectionAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private int layout;
	/**
	 * Map key for the count: "num" by default, or whatever a subclass passes.
	 */
	private String numKey;

	public CollectionAdapter(Context context, List<Map<String, String>> list) {
		this(context, list, R.layout.list_item_collection, "num");
	}

	/** 同样的行（tv_title、tv_num）用别的布局和题数的键 */
	protected CollectionAdapter(Context context, List<Map<String, String>> list, int layout, String numKey) {
		this.context = context;
		this.list = list;
		this.layout = layout;
		this.numKey = numKey;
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
			// Any layout passed in must contain both tv_title and tv_num, since getView looks up
			// both ids on every bind.
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		// The title always comes from the key "title", whatever numKey is. A missing key gives
		// null from the map.
		Map<String, String> item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.get("title"));
		((TextView) convertView.findViewById(R.id.tv_num)).setText(item.get(numKey));
		return convertView;
	}
}
