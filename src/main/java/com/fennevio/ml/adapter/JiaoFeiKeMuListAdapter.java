/*
 * Lists subjects with their prices for payment. For each row it shows one of three status views,
 * the tv_yijiao text, the iv_wck image or the checkbox, depending on the tab index fixed at
 * construction and the subject's IsPay value. For tab 0 or 1, exactly one of the three is visible.
 * For any other tab index, visibility is left as the inflated or recycled row had it.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.KeMu;

import java.util.List;

public class JiaoFeiKeMuListAdapter extends BaseAdapter {
	Context context;
	List<KeMu> list;
	/**
	 * Selects the status rule in getView; only 0 and 1 are handled.
	 */
	private int tabindex;

	public JiaoFeiKeMuListAdapter(Context context, List<KeMu> list, int index) {
		this.context = context;
		this.list = list;
		this.tabindex = index;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public KeMu getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.list_item_jiaofei_kemu, null);
			holder.iv_wck = (ImageView) contentView.findViewById(R.id.iv_wck);
			holder.tv_kemu = (TextView) contentView
					.findViewById(R.id.tv_kemu);
			holder.tv_yijiao = (TextView) contentView
					.findViewById(R.id.tv_yijiao);
			holder.cb_kemu = (CheckBox) contentView.findViewById(R.id.cb_kemu);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		KeMu keMu = getItem(position);
		// A subject string S with price 100 gives "S：100元".
		holder.tv_kemu.setText(keMu.getKmStr() + "：" + keMu.getPrice()
				+ "元");

		// On tab 0, IsPay 1 shows only tv_yijiao, and any other value, e.g. 0 or -1, shows only
		// the checkbox.
		if (tabindex == 0) {
			if (keMu.getIsPay() == 1) {
				// All three views are set in every branch because a recycled row keeps the
				// visibility from its last bind.
				holder.tv_yijiao.setVisibility(View.VISIBLE);
				holder.iv_wck.setVisibility(View.GONE);
				holder.cb_kemu.setVisibility(View.GONE);

			} else {
				holder.tv_yijiao.setVisibility(View.GONE);
				holder.iv_wck.setVisibility(View.GONE);
				holder.cb_kemu.setVisibility(View.VISIBLE);
			}
		} else if (tabindex == 1) {

			// On tab 1, IsPay -1 shows only iv_wck, and any other value, including 1, shows only
			// the checkbox.
			if (keMu.getIsPay() == -1) {
				holder.tv_yijiao.setVisibility(View.GONE);
				holder.iv_wck.setVisibility(View.VISIBLE);
				holder.cb_kemu.setVisibility(View.GONE);
			} else {
				holder.tv_yijiao.setVisibility(View.GONE);
				holder.iv_wck.setVisibility(View.GONE);
				holder.cb_kemu.setVisibility(View.VISIBLE);
			}
		}

		return contentView;
	}

	private static class ViewHolder {
		private TextView tv_kemu;
		private ImageView iv_wck;
		private TextView tv_yijiao;
		private CheckBox cb_kemu;
	}
}
