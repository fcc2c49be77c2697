package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.fragment_lilunxuexi.XiTiKaoShiFragment;

import java.util.List;

/**
 * One exam page per bean in the list; getCount is the list size.
 */
public class XiTiKaoShiViewPagerAdapter extends FragmentPagerAdapter {
	Context context;
	List<ExercisesBean.JsondataBean> list ;
	public FragmentManager fm;
	public XiTiKaoShiViewPagerAdapter(Context context,FragmentManager fm,List<ExercisesBean.JsondataBean> list) {
		super(fm);
		this.context = context;
		this.list = list;
		this.fm = fm;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Fragment getItem(int position) {
		XiTiKaoShiFragment fragment = new XiTiKaoShiFragment(context,position);
		Bundle bundle = new Bundle();
		// The bean goes in under "list"; the fragment also gets its position through the
		// constructor.
		bundle.putSerializable("list", list.get(position));
		bundle.putInt("index", position);
		fragment.setArguments(bundle);
		
		
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		XiTiKaoShiFragment fragment = (XiTiKaoShiFragment) super.instantiateItem(container, position);
		// Each instantiated page is shown in its own transaction, committed asynchronously (a page
		// that left the pager was hidden, see destroyItem), also after the activity saved its state.
		fm.beginTransaction().show(fragment).commitAllowingStateLoss();
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is hidden, not detached: its view keeps the answer shown, which the page does
		// not build again.
		XiTiKaoShiFragment fragment = (XiTiKaoShiFragment) object;
		fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE forces every page to be rebuilt when the data set changes.
		return POSITION_NONE;
	}



}
