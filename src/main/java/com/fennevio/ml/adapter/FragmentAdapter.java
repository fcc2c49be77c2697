/*
 * Pages through a caller-owned list of fragments by index.
 */
package com.fennevio.ml.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一组固定的Fragment页面
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> mList;

	public FragmentAdapter(FragmentManager fm, List<Fragment> mList) {
		super(fm);
		this.mList = mList;
	}

	/**
	 * Without a getItemPosition override, existing pages are kept across notifyDataSetChanged,
	 * unlike ChooseJiaXiaoViewPagerAdapter.
	 */
	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}
