/*
 * Builds one TimeSettingFragment page per WeekData entry, each given that day's date string.
 */
package com.fennevio.ml.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fennevio.ml.entity.WeekData;
import com.fennevio.ml.fragment_jiaolian.TimeSettingFragment;

import java.util.List;

/**
 * 教练时间配置：每天一页TimeSettingFragment
 */
public class TimeSetingViewPagerAdapter extends FragmentPagerAdapter {
	private List<WeekData> mList;

	public TimeSetingViewPagerAdapter(FragmentManager fm, List<WeekData> mList) {
		super(fm);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The pager calls getItem only when it has no fragment for this position yet, so creating
		// a new fragment here does not duplicate pages.
		return new TimeSettingFragment(mList.get(position).getwDate());
	}
}
