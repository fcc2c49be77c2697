/*
 * Fills order-list rows from YuYueShiJian entries with a name, two time strings, a unit price, a
 * remote image and a star rating. When a row view is passed in for reuse, its child views come
 * from the ViewHolder stored as its tag instead of being looked up again. Every field is set again
 * on each bind, so no value from the row's previous entry survives.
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
import com.fennevio.ml.entity.YuYueShiJian;
import com.fennevio.ml.view.RoundRectImageView;

import java.util.List;

/**
 * 下单列表适配器
 */

public class XiaDanListAdapter extends BaseAdapter
{

    private List<YuYueShiJian> mList;
    private Context context;

    public XiaDanListAdapter(List<YuYueShiJian> mList,Context context)
    {
        this.mList = mList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getItemId, this returns the actual entry at the position.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Without a recycled view, the row layout is inflated and its six children are cached in a
        // new ViewHolder tag.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.xiadingdan_list01_item, null);
            vh.xiadingdan_name=(TextView)view.findViewById(R.id.xiadingdan_name);
            vh.text_riqi=(TextView)view.findViewById(R.id.text_riqi);//日期
            vh.xiadingdan_time=(TextView)view.findViewById(R.id.xiadingdan_time);
            vh.xiadingdan_jie=(TextView)view.findViewById(R.id.xiadingdan_jie);
            vh.xiadingdan_RetingBar=(RatingBar)view.findViewById(R.id.xiadingdan_RetingBar);
            vh.xiadingdan_iamge=(RoundRectImageView)view.findViewById(R.id.xiadingdan_iamge);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        YuYueShiJian bean=mList.get(i);
        vh.xiadingdan_name.setText(bean.getJiaolianName());
        vh.text_riqi.setText(bean.getYTime());
        // The ￥ sign is joined to the string form of getSinglePrice, so a price of 120 shows as
        // "￥120".
        vh.xiadingdan_jie.setText("￥"+bean.getSinglePrice());
        // The image goes through the shared loader kept on MlApp with its default display options,
        // targeting this row's image view.
        MlApp.imageLoader.displayImage(bean.getImageUrl(), vh.xiadingdan_iamge,MlApp.getDefaultOptions());
        // The star value is halved, so a score of 10 fills five stars and 7 shows 3.5.
        vh.xiadingdan_RetingBar.setRating(bean.getStar()/2f);
        vh.xiadingdan_time.setText(bean.getYDate());


        return view;
    }

    /**
     * Holds one inflated row's views so later binds skip the lookups.
     */
    class ViewHolder
    {
        public TextView xiadingdan_name;
        public TextView text_riqi;
        public TextView xiadingdan_time;
        public TextView xiadingdan_jie;
        public RatingBar xiadingdan_RetingBar;
        public RoundRectImageView xiadingdan_iamge;
    }

}
