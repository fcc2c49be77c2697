/*
 * Extends the coach's hour-cell grid for a student's choice by adding a selected mark to each hour
 * cell.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fennevio.ml.R;
import com.fennevio.ml.entity.ChooseTimeHours;

import java.util.List;

/**
 * 学员选时间：教练端TimeSettingGridAdapter的小时格，已选的小时另显示选中标记
 */
public class TimeGridAdapter1 extends TimeSettingGridAdapter {
    /**
     * A typed reference to the same list given to the parent, so the selection flag can be read
     * without a cast.
     */
    private List<ChooseTimeHours> mList;

    public TimeGridAdapter1(Context context, List<ChooseTimeHours> list) {
        super(context, list);
        this.mList = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        // Set to visible or gone on every bind, since a recycled cell may still show another
        // hour's mark. The parent's cell layout must contain yuyuefou.
        view.findViewById(R.id.yuyuefou).setVisibility(mList.get(i).isXuanzhong() ? View.VISIBLE : View.GONE);
        return view;
    }
}
