package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.fragment_lilunxuexi.SXLianXiFragment;

import java.util.List;

/**
 * Page count comes from size, not from the list, so size must not exceed list.size() or getItem
 * throws.
 */
public class SXViewPagerAdapter extends FragmentPagerAdapter {
	int size;
	Context context;
	List<ExercisesBean.JsondataBean> list;
	public FragmentManager fm;

	public SXViewPagerAdapter(Context context, FragmentManager fm,int size, List<ExercisesBean.JsondataBean> list) {
		super(fm);
		this.size = size;
		this.context=context;
		this.list = list;
		this.fm = fm;
	}
	@Override
	public int getCount() {
		return size;
	}
	@Override
	public Fragment getItem(int position) {
		SXLianXiFragment fragment =new SXLianXiFragment(context,position);
		Bundle bundle=new Bundle();

		// Each page gets its question bean as a Serializable argument under "list".
		bundle.putSerializable("list", list.get(position));
		bundle.putInt("index", position);
		fragment.setArguments(bundle);

		return fragment;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SXLianXiFragment f = (SXLianXiFragment) super.instantiateItem(container, position);
		// Every instantiated page is shown in a separate commit (a page that left the pager was
		// hidden, see destroyItem), also after the activity saved its state.
		fm.beginTransaction().show(f).commitAllowingStateLoss();

		return f;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is hidden, not detached: its view keeps the answer shown, which the page does
		// not build again.
		Fragment fragment = (Fragment) object;
		fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
	}
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE forces all pages to be recreated whenever the data set changes.
		return POSITION_NONE;
	}

}
