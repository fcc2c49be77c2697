/*
 * Fills list rows for driving schools with name, total training hours, coach count, car types,
 * distance, address and a rounded picture. A ViewHolder kept in each row's tag avoids repeating
 * view lookups when ListView recycles rows. Each bind overwrites every field from the JiaXiao at
 * the row's position.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaXiao;
import com.fennevio.ml.view.RoundRectImageView;

import java.util.List;

/**
 * 文件名：JiaXiaoListAdapter.java 文件描述：驾校列表Adapter
 */
public class JiaXiaoListAdapter extends BaseAdapter {
	Context context;
	List<JiaXiao> list;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param list 驾校列表
	 */
	public JiaXiaoListAdapter(Context context, List<JiaXiao> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JiaXiao getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		// A brand-new row is inflated and its views are looked up once; a recycled row takes the
		// holder from its tag.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.list_item_jiaxiao, null);
			holder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
			holder.tv_keshi = (TextView) contentView
					.findViewById(R.id.tv_keshi); // 课时
			holder.tv_jiaoliannum = (TextView) contentView
					.findViewById(R.id.tv_jiaoliannum); // 教练数量
			holder.tv_cheliang = (TextView) contentView
					.findViewById(R.id.tv_cheliang

					); // 车辆名称
			holder.tv_juli = (TextView) contentView.findViewById(R.id.tv_juli);
			holder.tv_addr = (TextView) contentView
					.findViewById(R.id.tv_addr);
			// The cast requires the layout to declare a RoundRectImageView under R.id.iv; any
			// other view type throws ClassCastException here.
			holder.iv = (RoundRectImageView) contentView.findViewById(R.id.iv);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		JiaXiao jiaXiao = list.get(position);
		holder.tv_name.setText(jiaXiao.getPlaceName());
		// For example, an OrderHourNum of 120 gives "累计培训：120课时".
		holder.tv_keshi.setText("累计培训："+jiaXiao.getOrderHourNum()+"课时");

		// The coach count gets 人 appended, e.g. 8 gives "8人".
		holder.tv_jiaoliannum.setText(jiaXiao.getTechNum() + "人");
		holder.tv_cheliang.setText(jiaXiao.getCarTypeNames()); 
		// The distance is shown as returned with km appended, e.g. 2.5 gives "2.5km".
		holder.tv_juli.setText(jiaXiao.getJuLi()+"km");
		holder.tv_addr.setText("地址："+jiaXiao.getAddress());

		MlApp.imageLoader.displayImage(jiaXiao.getPicName(), holder.iv,
				MlApp.get120_75Options());

		return contentView;
	}

	private static class ViewHolder {
		private TextView tv_name;
		private TextView tv_addr;
		private RoundRectImageView iv;
		private TextView tv_juli;
		private TextView tv_keshi;
		private TextView tv_cheliang;
		private TextView tv_jiaoliannum;
	}
}
