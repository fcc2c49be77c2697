/*
 * Supplies one ChooseTimeFragment page per WeekData entry, handing each page its position, the
 * whole list and the techID string.
 */
package com.fennevio.ml.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fennevio.ml.entity.WeekData;
import com.fennevio.ml.framgent.ChooseTimeFragment;

import java.util.List;

public class TimeViewPagerAdapter extends FragmentPagerAdapter {
	@Override
	public int getCount() {
		return mList.size();
	}

	private List<WeekData> mList;
	String techID;
	public TimeViewPagerAdapter(FragmentManager fm,List<WeekData> mList,String techID) {
		super(fm); 
		this.mList=mList; 
		this.techID=techID;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the manager holds no fragment for the position
		// yet.
		return new ChooseTimeFragment(position, mList, techID);
	}
}
