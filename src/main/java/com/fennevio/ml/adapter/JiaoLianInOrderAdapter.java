/*
 * Shows the coaches in an order as list rows with name, booking date, booking time, price, picture
 * and star rating. Rows are reused through a ViewHolder kept in the view tag. Each bind reads the
 * OrderJiaoLian at the position and overwrites every field, so recycled rows show no stale data.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.OrderJiaoLian;
import com.fennevio.ml.view.RoundRectImageView;

import java.util.List;

public class JiaoLianInOrderAdapter extends BaseAdapter {

    public JiaoLianInOrderAdapter(List<OrderJiaoLian> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    /**
     * Used only to obtain the LayoutInflater for new rows.
     */
    private Context context;
    // 订单中的教练
    private List<OrderJiaoLian> mList;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so item IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a brand-new row is inflated and has its views looked up; a recycled row takes the
        // holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.xiadingdan_list01_item, null);
            viewHolder.xiadingdan_name = (TextView) convertView
                    .findViewById(R.id.xiadingdan_name);// 教练姓名
            viewHolder.text_riqi = (TextView) convertView
                    .findViewById(R.id.text_riqi);// 预约时间
            viewHolder.xiadingdan_time = (TextView) convertView
                    .findViewById(R.id.xiadingdan_time);// 预约日期
            // This view receives the price text set below.
            viewHolder.xiadingdan_jie = (TextView) convertView
                    .findViewById(R.id.xiadingdan_jie);
            viewHolder.xiadingdan_RetingBar = (RatingBar) convertView
                    .findViewById(R.id.xiadingdan_RetingBar);
            viewHolder.xiadingdan_iamge = (RoundRectImageView) convertView.findViewById(R.id.xiadingdan_iamge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderJiaoLian orderJiaoLian = mList.get(position);
        viewHolder.xiadingdan_name.setText(orderJiaoLian.getTechName()); // 教练姓名
        viewHolder.text_riqi.setText(orderJiaoLian.getYTime()); // 预约时间
        // The price is prefixed with ￥, e.g. a YPrice of 150 gives "￥150".
        viewHolder.xiadingdan_jie.setText("￥" + orderJiaoLian.getYPrice()); // 价格
        MlApp.imageLoader.displayImage(orderJiaoLian.getTechPic(), viewHolder.xiadingdan_iamge,
                MlApp.getDefaultOptions());
        // TechStar is halved for the rating bar, e.g. 7 gives 3.5 stars.
        viewHolder.xiadingdan_RetingBar
                .setRating(orderJiaoLian.getTechStar() / 2f); // 星星
        viewHolder.xiadingdan_time.setText(orderJiaoLian.getYDate()); // 预约日期
        return convertView;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        public TextView xiadingdan_name; // 教练姓名
        public RoundRectImageView xiadingdan_iamge;
        public TextView text_riqi; // 预约时间
        public TextView xiadingdan_time; // 预约日期
        public TextView xiadingdan_jie; // 价格
        public RatingBar xiadingdan_RetingBar; // 星星

    }
}
