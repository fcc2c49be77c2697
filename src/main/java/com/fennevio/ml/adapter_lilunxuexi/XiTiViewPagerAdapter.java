package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.fragment_lilunxuexi.XiTiLianXiFragment;

import java.util.List;

/**
 * One practice page per bean in the list, sized by list.size().
 */
public class XiTiViewPagerAdapter extends FragmentPagerAdapter {
	Context context;
	List<ExercisesBean.JsondataBean> list ;
	public FragmentManager fm;
	public XiTiViewPagerAdapter(Context context,FragmentManager fm,List<ExercisesBean.JsondataBean> list) {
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
		XiTiLianXiFragment fragment = new XiTiLianXiFragment();
		Bundle bundle = new Bundle();
		// Each page receives its bean under the "list" argument key and its place under "index".
		bundle.putSerializable("list", list.get(position));
		bundle.putInt("index", position);
		fragment.setArguments(bundle);
		
		
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		XiTiLianXiFragment fragment = (XiTiLianXiFragment) super.instantiateItem(container, position);
		// The page is shown in a separate transaction on every instantiate, committed
		// asynchronously (a page that left the pager was hidden, see destroyItem), also after the
		// activity saved its state.
		fm.beginTransaction().show(fragment).commitAllowingStateLoss();
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is hidden, not detached: its view keeps the answer shown, which the page does
		// not build again.
		XiTiLianXiFragment fragment = (XiTiLianXiFragment) object;
		fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager recreate all pages whenever notifyDataSetChanged is
		// called.
		return POSITION_NONE;
	}

}
