/*
 * Shows a ranking list from RankingBean entries: place, name, time, score text and an image loaded
 * through the ImageLoader singleton. Rows 0, 1 and 2 get the icon_jinpai, icon_yinpai and
 * icon_tongpai backgrounds instead of a number, and later rows show their 1-based place as text.
 * Each call inflates a fresh row, so nothing carries over between rows.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.app.ImageLoaderConfig;
import com.fennevio.ml.domain.RankingBean;

import java.util.List;

public class  RankingAdapter extends BaseAdapter{
    private Context context;
    private  List<RankingBean> list;

    /**
     * Returns the list held by the adapter itself, so changes made to it reach the rows once the
     * adapter is notified.
     */
    public List<RankingBean> getList() {
        return list;
    }

    /**
     * 构造函数
     * @param context   上下文对象
     * @param list  数据源
     */
    public  RankingAdapter(Context context,List<RankingBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked to index it.
        return list  != null ?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // No item lookup is offered; callers reach entries through getList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view passed in is discarded and a new row is inflated.
        convertView = LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
        RankingBean rankingBean = list.get(position);
        TextView tv_number = (TextView) convertView.findViewById(R.id.tv_number);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView tv_fraction = (TextView) convertView.findViewById(R.id.tv_fraction);
        ImageView iv_show = (ImageView) convertView.findViewById(R.id.iv_show);

        //设置名次样式
        if(position == 0){
            tv_number.setBackgroundResource(R.drawable.icon_jinpai);
        }else if(position == 1){
            tv_number.setBackgroundResource(R.drawable.icon_yinpai);
        }else if(position == 2){
            tv_number.setBackgroundResource(R.drawable.icon_tongpai);
        }else{
            // From the fourth row on, the place is printed: position 3 shows "4".
            tv_number.setText((position + 1) + "");
        }
        tv_name.setText(rankingBean.getName());
        tv_time.setText(rankingBean.getTime());
        tv_fraction.setText(rankingBean.getFraction());
        // The image is requested with the carousel display options from ImageLoaderConfig.
        ImageLoader.getInstance().displayImage(rankingBean.getShow(), iv_show, ImageLoaderConfig.carouselImageOptions());
        return convertView;
    }
    class ViewHoder
    {
        TextView tv_number;
        TextView tv_name;
        TextView tv_time;
        TextView tv_fraction;
        ImageView iv_show;
    }
}
