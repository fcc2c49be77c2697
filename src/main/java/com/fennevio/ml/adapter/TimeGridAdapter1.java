package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.ChooseTimeHours;

import java.util.List;

/**
 * 学员选时间：一天的小时格，背景和状态文字颜色随状态（0可预约、1已预约、其他不可预约），
 * 已选的小时显示选中标记（与教练端TimeSettingGridAdapter同一布局）
 */
public class TimeGridAdapter1 extends BaseAdapter {

    private Context mcontext;
    private LayoutInflater lf;
    private List<ChooseTimeHours> mList;

    public TimeGridAdapter1(Context context, List<ChooseTimeHours> list)
    {
        this.mcontext = context;
        this.mList = list;
        this.lf = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler vh = null;
        if (view == null) {
            vh = new ViewHodler();
            view = lf.inflate(R.layout.gridview_choose_time, null);
            vh.text_yuyueshijian=(TextView)view.findViewById(R.id.text_yuyueshijian);
            vh.text_yuyuezhuangtai=(TextView)view.findViewById(R.id.text_yuyuezhuangtai);
            vh.yuyuefou=(ImageView)view.findViewById(R.id.yuyuefou);
            vh.rl=(RelativeLayout)view.findViewById(R.id.rl);
            view.setTag(vh);
        } else {
            vh = (ViewHodler) view.getTag();
        }

        ChooseTimeHours bean = mList.get(i);
        // 小时显示
        vh.text_yuyueshijian.setText(bean.getHourStr());
        // 设置文字
        vh.text_yuyuezhuangtai.setText(bean.getStatusStr());
        // 已选
        vh.yuyuefou.setVisibility(bean.isXuanzhong() ? View.VISIBLE : View.GONE);

        if (bean.getStatus() == 0) {
            vh.rl.setBackgroundResource(R.drawable.selector03);
            vh.text_yuyuezhuangtai.setTextColor(mcontext.getResources().getColor(R.color.black_666666));
        } else if (bean.getStatus() == 1) {
            vh.rl.setBackgroundResource(R.drawable.selector02);
            vh.text_yuyuezhuangtai.setTextColor(mcontext.getResources().getColor(R.color.theme_blue));
        } else
        {
            vh.rl.setBackgroundResource(R.drawable.selector);
            vh.text_yuyuezhuangtai.setTextColor(mcontext.getResources().getColor(R.color.theme_blue));
        }

        return view;
    }
    class ViewHodler
    {
        private TextView text_yuyueshijian;
        private TextView text_yuyuezhuangtai;
        private ImageView yuyuefou;
        RelativeLayout rl;
    }
}
