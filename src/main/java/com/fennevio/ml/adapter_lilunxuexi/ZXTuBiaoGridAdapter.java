/*
 * Shows a row of icon images, one per URL, taken from a private copy of the list given at
 * construction and loaded through the shared ImageLoader.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.app.ImageLoaderConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项练习列表每行里的一排小图标
 */
public class ZXTuBiaoGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Because this is a copy, later changes to the caller's list never reach the adapter; showing
	 * other icons needs a new adapter.
	 */
	private List<String> list;

	public ZXTuBiaoGridAdapter(Context context, List<String> list) {
		this.context = context;
		// 调用方每行都清空再复用同一个列表，这里留一份本行的
		this.list = new ArrayList<String>(list);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_zxtubiao, parent, false);
		}
		// Each cell is just an image, and the whole string is its URI, loaded with the carousel
		// display options on every bind.
		ImageLoader.getInstance().displayImage(list.get(position), (ImageView) convertView.findViewById(R.id.iv_icon), ImageLoaderConfig.carouselImageOptions());
		return convertView;
	}
}
