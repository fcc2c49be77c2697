/*
 * Fills a list whose rows each show a title, a number and a grid of icon images. getView reads
 * three parallel lists at the row's position: the title and number map, a JSONArray of icons, and
 * an integer id. It pulls each icon's "IconUrl" into a shared list and passes that list to a new
 * ZXTuBiaoGridAdapter for the row's grid. Tapping any icon in row 0 opens TrafficSignActivity.
 * Tapping an icon in any other row opens TuBiaoGridActivity, which receives that row's id and
 * title.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.activity_lilunxuexi.TrafficSignActivity;
import com.fennevio.ml.activity_lilunxuexi.TuBiaoGridActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanXiangLianXiListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Each row map supplies its text under the keys "title" and "number"; getCount depends on this
	 * list alone.
	 */
	List<Map<String, String>> list;
	ZXTuBiaoGridAdapter adapter;
	/**
	 * This one list is shared by all rows; getView clears and refills it, and each row's grid
	 * adapter keeps its own copy.
	 */
	List<String> imgList =new ArrayList<String>();
	/**
	 * Each row's JSONArray holds objects whose "IconUrl" strings become the grid images.
	 */
	List<JSONArray> iconArrays;
	String bzid;
	List<Integer>idList;
	/**
	 * list, iconArrays and idList are read by the same position, so all three must have at least
	 * getCount() entries in matching order.
	 */
	public ZhuanXiangLianXiListAdapter(Context context, List<Map<String, String>> list, List<JSONArray> iconArrays, List<Integer> idList) {
		this.context = context;
		this.list = list;
		this.iconArrays = iconArrays;
		this.idList=idList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the whole list for every position, not the row's map.
	 */
	@Override
	public List<Map<String, String>> getItem(int position) {
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_zhuanxianglianxi, null);
			viewHolder.gv_tubiao = (GridView) convertView.findViewById(R.id.gv_tubiao);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Log.i("strList!!!", iconArrays.size()+"");
		// The shared list is emptied before each row is filled, so icons from the previous row do
		// not leak in.
		imgList.clear();
		// This local shadows the bzid field, and the click listener captures the local value for
		// its row. For example, if idList.get(2) is 15, tapping row 2 sends the "ID" extra as
		// "15".
		final int bzid = idList.get(position);
		final Map<String, String> item = list.get(position);
		viewHolder.tv_title.setText(item.get("title"));
	    viewHolder.tv_num.setText(item.get("number"));
		 JSONArray jsonArray = iconArrays.get(position);
		 // An entry that is not an object or has no "IconUrl" throws JSONException. That entry is
		 // skipped and the loop continues with the next one.
		 for (int j = 0; j < jsonArray.length(); j++) {
			 try {
				JSONObject job=jsonArray.getJSONObject(j);
				imgList.add(job.getString("IconUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		 // The field is replaced on each getView call, so it holds only the grid adapter of the
		 // row bound last.
		 adapter = new ZXTuBiaoGridAdapter(context, imgList);
		 viewHolder.gv_tubiao.setAdapter(adapter);
		 viewHolder.gv_tubiao.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int itemPosition, long id) {
				// The choice depends only on the row position; itemPosition, the icon that was
				// tapped, is ignored in both branches.
				if(position==0){//交通标志
					context.startActivity(new Intent(context,TrafficSignActivity.class));
				}else{
				Intent intent=new Intent(context, TuBiaoGridActivity.class);
				intent.putExtra("ID", bzid+"");
				intent.putExtra("title", item.get("title"));
				// "Flag" is always "0" from this list.
				intent.putExtra("Flag", "0");
				context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	private static class ViewHolder {
		private TextView tv_title;
		private TextView tv_num;
		private GridView gv_tubiao;
	}
}
