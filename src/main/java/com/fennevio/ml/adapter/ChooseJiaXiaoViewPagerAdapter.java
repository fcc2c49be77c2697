/*
 * Serves a caller-owned list of fragments as ViewPager pages and makes the pager rebuild every
 * page whenever notifyDataSetChanged is called.
 */
package com.fennevio.ml.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * 选驾校、缴费等页面的列表页；notifyDataSetChanged后各页重新创建视图、重新加载（如换了区域）
 */
public class ChooseJiaXiaoViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mList;

	public ChooseJiaXiaoViewPagerAdapter(FragmentManager fm, List<Fragment> mList) {
		super(fm);
		this.mList = mList;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Returning POSITION_NONE for every page tells the pager that no existing page is still valid
	 * after a data change, so each page's view is created again rather than kept.
	 */
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}
}
