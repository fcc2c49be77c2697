/*
 * Binds coach reviews to rows with avatar, reviewer name, star rating, text and time. Each row's
 * views are kept in a ViewHolder tag, and avatars load through the app-wide image loader with its
 * default options.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaoLianPingJia;

import java.util.List;

/**
 * 教练详情里的评价列表：头像、评价人、星级、内容、时间
 */
public class PLListAdapter extends BaseAdapter {
    private Context context;
    private List<JiaoLianPingJia> list;

    public PLListAdapter(Context context, List<JiaoLianPingJia> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JiaoLianPingJia getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row layout's root layout parameters are dropped.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_pinglun, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // The tag is cast to ViewHolder, so recycled rows must come from this method.
            holder = (ViewHolder) convertView.getTag();
        }
        JiaoLianPingJia pingJia = list.get(position);
        // Called on every bind so a recycled row loads this reviewer's avatar instead of the
        // previous one's.
        MlApp.imageLoader.displayImage(pingJia.getHeadImg(), holder.iv, MlApp.getDefaultOptions());
        holder.tv_name.setText(pingJia.getMemberName());
        // The stored star value is halved for the bar, so 7 shows as 3.5 stars. Dividing by the
        // float 2f keeps the half even if the stored value is an integer.
        holder.ratingBar.setRating(pingJia.getStar() / 2f);
        holder.tv_content.setText(pingJia.getContent());
        holder.tv_time.setText(pingJia.getCreateTime());
        return convertView;
    }

    /**
     * Cached as the row's tag, so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        ImageView iv;
        TextView tv_name, tv_content, tv_time;
        RatingBar ratingBar;
    }
}
