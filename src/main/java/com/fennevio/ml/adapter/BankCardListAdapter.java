/*
 * Adapter for the withdrawal bank-card list. Each row shows the bank logo, the card text, and a
 * tick on the card that matches the selection given at construction. The selection is fixed once
 * the adapter is built, so changing it means building a new adapter.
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
import com.fennevio.ml.entity.BankCard;

import java.util.List;

/**
 * 提现银行卡列表，勾出当前选中的卡
 */
public class BankCardListAdapter extends BaseAdapter {
	private Context context;
	private List<BankCard> list;
	/**
	 * May be null, in which case no row is ticked.
	 */
	private BankCard selected;

	public BankCardListAdapter(Context context, List<BankCard> list, BankCard selected) {
		this.context = context;
		this.list = list;
		this.selected = selected;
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
		// Recycled rows are reused as they are, so every field is set again below for the current
		// card.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bank_card, parent, false);
		}
		BankCard bankCard = list.get(position);
		MlApp.imageLoader.displayImage(bankCard.getBankLogo(), (ImageView) convertView.findViewById(R.id.iv_bank), MlApp.getDefaultOptions());
		((TextView) convertView.findViewById(R.id.tv_card)).setText(bankCard.getCardStr());
		// Matches by CardID rather than by object identity, so a separately loaded copy of the
		// selected card still gets the tick.
		boolean isSelected = selected != null && bankCard.getCardID().equals(selected.getCardID());
		// INVISIBLE keeps the tick's space, so the rows stay aligned.
		convertView.findViewById(R.id.iv_check).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
