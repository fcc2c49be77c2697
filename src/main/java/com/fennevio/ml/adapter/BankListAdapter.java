/*
 * Adapter for the list of banks a card can belong to. Each row shows the bank's logo, loaded
 * through the app-wide image loader, and its name. Item IDs are simply list positions.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.Bank;

import java.util.List;

/**
 * 银行列表
 */
public class BankListAdapter extends BaseAdapter {
	private Context context;
	private List<Bank> list;

	public BankListAdapter(Context context, List<Bank> list) {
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
		// Inflates only when there is no recycled row. Logo and name are set on every call, so
		// reused rows never show stale data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bank, parent, false);
		}
		Bank bank = list.get(position);
		// Uses the shared default display options for the logo, the same ones as the bank-card
		// list.
		MlApp.imageLoader.displayImage(bank.getBankLogo(), (ImageView) convertView.findViewById(R.id.iv_bank), MlApp.getDefaultOptions());
		((TextView) convertView.findViewById(R.id.tv_bank)).setText(bank.getBankName());
		return convertView;
	}
}
