/*
 * Lists driving schools with an image, a name, an address and a signup price, each row carrying a
 * signup button. The button opens BaoMingActivity with the school and two extras about the exam
 * fee when MlApp reports a logged-in user, and QingDengLuActivty otherwise. All rows share the
 * field IsPayExamMoney, and every bind and every click overwrites it, so it holds only the latest
 * value. Rows are recycled through a ViewHolder tag.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaoMingActivity;
import com.fennevio.ml.activity.QingDengLuActivty;
import com.fennevio.ml.app.ImageLoaderConfig;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaXiaoInBaoMing;

import java.util.List;

public class JiaXiaoTJAdapter extends BaseAdapter {

    /**
     * Shared by all rows; each bind and each click overwrites it.
     */
    int IsPayExamMoney = 0;
    Context context;
    List<JiaXiaoInBaoMing> listjx;

    public JiaXiaoTJAdapter(Context context, List<JiaXiaoInBaoMing> listjx) {
        this.context = context;
        this.listjx = listjx;
    }

    @Override
    public int getCount() {
        return listjx.size();
    }

    @Override
    public List<JiaXiaoInBaoMing> getItem(int position) {
        // Returns the whole list whatever the position.
        return listjx;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Without a recycled view, the row is inflated and its five children are cached in a new
        // ViewHolder tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_jxtj, null);
            viewHolder.tv_jxname = (TextView) convertView.findViewById(R.id.tv_jxname);
            viewHolder.tv_jxadress = (TextView) convertView.findViewById(R.id.tv_jxadress);
            viewHolder.tv_bmprice = (TextView) convertView.findViewById(R.id.tv_bmprice);
            viewHolder.tv_bm = (TextView) convertView.findViewById(R.id.tv_bm);
            viewHolder.jximg = (ImageView) convertView.findViewById(R.id.jximg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final, so the click listener below captures this row's entry.
        final JiaXiaoInBaoMing bean = listjx.get(position);
        //图片加载
        ImageLoader.getInstance().displayImage(bean.getPicHead(), viewHolder.jximg, ImageLoaderConfig.carouselImageOptions());
        viewHolder.tv_jxname.setText(bean.getSchoolName());
        viewHolder.tv_jxadress.setText("地址：" + bean.getAddress());
        // Prefixes ¥ to the string form of the signup price.
        viewHolder.tv_bmprice.setText("¥" + bean.getBmPrice());
        //判断考试费用是否包含在培训费用中,1:包含，0：不包含
        IsPayExamMoney = bean.getIsContainsKsPrice();

        // A new listener goes on every bind and replaces the one from the row's previous entry, so
        // a click acts on the entry last bound to that row.
        viewHolder.tv_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the button is pressed, not when the row is bound.
                if (MlApp.getInstance().isLogin()) {
                    // 取点击行自身的值，字段只保存最后绘制的行
                    IsPayExamMoney = bean.getIsContainsKsPrice();
                    Intent intent = new Intent(context, BaoMingActivity.class);
                    intent.putExtra("jiaxiao", bean);
                    // The boolean extra is true only for exactly 1; 0, 2 or any other value gives
                    // false.
                    if (IsPayExamMoney == 1)
                        intent.putExtra("IsPayExamMoney", true);
                    else
                        intent.putExtra("IsPayExamMoney", false);
                    // The raw int is also sent as "IsPay", so the receiving screen gets both
                    // forms.
                    intent.putExtra("IsPay", IsPayExamMoney);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, QingDengLuActivty.class);
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    /**
     * Caches one row's five views.
     */
    private static class ViewHolder {
        private TextView tv_jxname;
        private TextView tv_jxadress;
        private TextView tv_bmprice;
        private TextView tv_bm;
        private ImageView jximg;
    }

}
