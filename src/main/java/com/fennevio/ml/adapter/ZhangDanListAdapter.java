/*
 * Renders bill records as rows with a type icon, an amount in 元, a month header, a weekday, a
 * creation time and a withdrawal status. The record flag picks the icon and the sign of the
 * amount. A month header appears on the first row and wherever an entry's month string differs
 * from the row before it, so each month shows one header only when the list is ordered by month.
 * Rows are recycled through a ViewHolder tag.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.ZhangDan;

import java.util.Date;
import java.util.List;

/**
 * 账单Adapter
 */
public class ZhangDanListAdapter extends BaseAdapter {
    Context context;
    List<ZhangDan> list;

    public ZhangDanListAdapter(Context context, List<ZhangDan> entries) {
        super();
        this.context = context;
        list = entries;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ZhangDan getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_item_zhangdan, null);
            viewHolder.iv_type = (ImageView) view.findViewById(R.id.iv_type);
            viewHolder.tv_month = (TextView) view.findViewById(R.id.tv_month);
            viewHolder.tv_week = (TextView) view.findViewById(R.id.tv_week);
            viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ZhangDan entry = list.get(position);

        // Flags 1 and 2 show the amount as is; -1 and -2 prefix a minus, so 50 with flag -1 shows
        // "-50元". For any other flag, neither the icon nor the price is set, so a recycled row
        // keeps what it last showed there.
        if(entry.getRecordFlag() == 1){
            viewHolder.iv_type.setBackgroundResource(R.drawable.icon_zhangdan_chongzhi);
            viewHolder.tv_price.setText(entry.getPayMoney() + "元");
        }else if(entry.getRecordFlag() == -1){
            viewHolder.iv_type.setBackgroundResource(R.drawable.icon_zhangdan_goumai);
            viewHolder.tv_price.setText("-" + entry.getPayMoney() + "元");
        }else if(entry.getRecordFlag() == 2){
            viewHolder.iv_type.setBackgroundResource(R.drawable.icon_zhangdan_tuikuan);
            viewHolder.tv_price.setText(entry.getPayMoney() + "元");
        }else if(entry.getRecordFlag() == -2){
            viewHolder.iv_type.setBackgroundResource(R.drawable.icon_zhangdan_tixian);
            viewHolder.tv_price.setText("-" + entry.getPayMoney() + "元");
        }
        
        //月份显示
        if (position == 0) {
            viewHolder.tv_month.setVisibility(View.VISIBLE);
            Date date = new Date();
            int month = date.getMonth() + 1;
            if(entry.getMonth().equals(month + "月")){
                viewHolder.tv_month.setText("本月");
            }else{
                viewHolder.tv_month.setText(entry.getMonth());
            }
        } else if (entry.getMonth().equals(list.get(position - 1).getMonth())) {
            viewHolder.tv_month.setVisibility(View.GONE);
        } else {
            // A new month group gets the same 本月 check as the first row.
            viewHolder.tv_month.setVisibility(View.VISIBLE);
            Date date = new Date();
            int month = date.getMonth() + 1;
            if(entry.getMonth().equals(month + "月")){
                viewHolder.tv_month.setText("本月");
            }else{
                viewHolder.tv_month.setText(entry.getMonth());
            }
        }
        //显示提现状态
        if(entry.getRecordFlag() == -2 && !TextUtils.isEmpty(entry.getTxFlag()) && entry.getTxFlag().equals("0")){
            viewHolder.tv_status.setText(entry.getTxStr() + "...");
        }else{
            viewHolder.tv_status.setText("");
        }
        
        viewHolder.tv_week.setText(entry.getWeek());
        viewHolder.tv_date.setText(entry.getCreateTime());

        return view;
    }

    /**
     * Caches one row's six views.
     */
    private static class ViewHolder {
        private ImageView iv_type;
        private TextView tv_month;
        private TextView tv_week;
        private TextView tv_date;
        private TextView tv_price;
        private TextView tv_status;
    }


}
