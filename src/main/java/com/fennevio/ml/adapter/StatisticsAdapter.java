/*
 * Binds mock exam records to rows showing the score, the time used and the date from each
 * StatisticsBean.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.domain.StatisticsBean;

import java.util.List;

/**
 * 模拟考试记录：分数、用时、日期
 */
public class StatisticsAdapter extends BaseAdapter {
	private Context context;
	private List<StatisticsBean> list;

	public StatisticsAdapter(Context context, List<StatisticsBean> list) {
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
			// Views are looked up by id on every bind rather than cached in a holder. A row is
			// inflated only when no recycled view is passed.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_statistics, parent, false);
		}
		// The score shows its string form with 分 appended, while time and date are shown exactly
		// as stored. All three are set on every bind, so recycled rows keep no old values.
		StatisticsBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_fraction)).setText(bean.getFraction() + "分");
		((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
		((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getDate());
		return convertView;
	}
}
