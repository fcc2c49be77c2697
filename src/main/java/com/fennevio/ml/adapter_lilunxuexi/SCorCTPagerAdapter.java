package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.fragment_lilunxuexi.SCorCTFragment;

import java.util.List;

/**
 * One SCorCTFragment per question; each gets its JsondataBean via the "list" argument.
 */
public class SCorCTPagerAdapter extends FragmentPagerAdapter {
	List<ExercisesBean.JsondataBean> list;
	Context context;
	public FragmentManager fm;

	public SCorCTPagerAdapter(Context context,FragmentManager fm, List<ExercisesBean.JsondataBean> list) {
		super(fm);
		this.context=context;
		this.list = list;
		this.fm = fm;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Fragment getItem(int position) {
		SCorCTFragment fragment =new SCorCTFragment(context,position);

		Bundle bundle=new Bundle();
		bundle.putSerializable("list", list.get(position));
		fragment.setArguments(bundle);

		return fragment;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SCorCTFragment f = (SCorCTFragment) super.instantiateItem(container, position);
		// Each instantiated page is shown explicitly in its own transaction (a page that left the
		// pager was hidden, see destroyItem), also after the activity saved its state.
		fm.beginTransaction().show(f).commitAllowingStateLoss();

		return f;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is hidden, not detached, so it keeps its view until it is shown again.
		Fragment fragment = (Fragment) object;
		fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
	}
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

}
