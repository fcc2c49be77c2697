/*
 * Binds maps of sign category data to rows: an icon loaded through the shared ImageLoader, plus
 * text for the title and the count. They are read by the capitalised keys IconUrl, Title and
 * Number, unlike the lowercase keys of the question lists.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.app.ImageLoaderConfig;

import java.util.List;
import java.util.Map;

/**
 * 交通标志的分类列表：图标、名称和标志个数
 */
public class TrafficSignAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public TrafficSignAdapter(Context context, List<Map<String, String>> list) {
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
			// Inflated against the parent without attaching, so the row keeps its layout
			// parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_trafficsign, parent, false);
		}
		Map<String, String> item = list.get(position);
		// Runs on every bind with the carousel display options from ImageLoaderConfig, so a
		// recycled row loads this row's icon. A map without IconUrl passes a null URI.
		ImageLoader.getInstance().displayImage(item.get("IconUrl"), (ImageView) convertView.findViewById(R.id.iv_icon), ImageLoaderConfig.carouselImageOptions());
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.get("Title"));
		((TextView) convertView.findViewById(R.id.tv_num)).setText(item.get("Number"));
		return convertView;
	}
}
