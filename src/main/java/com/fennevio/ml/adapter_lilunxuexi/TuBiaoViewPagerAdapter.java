/*
 * Feeds a ViewPager one TuBiaoViewPagerFragment per map in the list, passing that map as the
 * "list" argument. getItem builds a page the first time a position is needed. instantiateItem also
 * runs when a page is attached again, and it rewrites the argument with the position's current
 * map. Because getItemPosition returns POSITION_NONE, a notifyDataSetChanged call sends every page
 * back through that path.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fennevio.ml.fragment_lilunxuexi.TuBiaoViewPagerFragment;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TuBiaoViewPagerAdapter extends FragmentPagerAdapter {
	Context context;
	List<Map<String, String>> list;

	public TuBiaoViewPagerAdapter(Context context, FragmentManager fm, List<Map<String, String>> list) {
		super(fm);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Fragment getItem(int position) {
		TuBiaoViewPagerFragment fragment = new TuBiaoViewPagerFragment(context);
		Bundle bundle = new Bundle();
		// The map is cast to Serializable, so the list must hold Serializable map types such as
		// HashMap; any other type throws ClassCastException here.
		bundle.putSerializable("list", (Serializable) list.get(position));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TuBiaoViewPagerFragment fragment = (TuBiaoViewPagerFragment) super
				.instantiateItem(container, position);
		// A page made before is attached again and builds its view from its arguments, so they
		// get the position's current map.
		fragment.getArguments().putSerializable("list", (Serializable) list.get(position));
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every page as changed, so each page is detached and instantiated
		// again. That refresh is what lets instantiateItem put the new map into the arguments.
		return POSITION_NONE;
	}
}
