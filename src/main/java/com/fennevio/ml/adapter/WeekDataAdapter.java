/*
 * Binds each WeekData to a cell with its weekday and its date. The entry marked current gets
 * inverted colours, and its cell is the only one with a blue background.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.WeekData;

import java.util.List;

/**
 * 日期条：每天一格（星期和月-日），当前选中的一天高亮
 */
public class WeekDataAdapter extends BaseAdapter {
    private Context context;
    private List<WeekData> mList;

    public WeekDataAdapter(Context context, List<WeekData> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with a null parent, so the cell layout's root layout parameters are
            // ignored.
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_week, null);
        }
        WeekData weekData = mList.get(i);
        TextView tv_week = (TextView) view.findViewById(R.id.tv_week);
        TextView tv_day = (TextView) view.findViewById(R.id.tv_day);
        tv_week.setText(weekData.getwWeek());
        // Drops the first five characters of the date, so a yyyy-MM-dd string keeps its MM-dd
        // part. The date must be at least five characters long.
        tv_day.setText(weekData.getwDate().substring(5));
        // The current day gets white text on theme blue, the others grey text on white. Text
        // colour and background are both set on every bind, so recycled cells never keep the other
        // state.
        int color = context.getResources().getColor(weekData.isCurrent() ? R.color.white : R.color.black_666666);
        tv_week.setTextColor(color);
        tv_day.setTextColor(color);
        view.setBackgroundResource(weekData.isCurrent() ? R.color.theme_blue : R.color.white);
        return view;
    }
}
