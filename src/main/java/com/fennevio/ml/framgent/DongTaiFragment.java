/*
 * Hosts four list tabs in a ViewPager under a tab indicator with a sliding bar. onCreateView
 * builds one HangYeDongTaiListFragment for each tab index from 0 to 3, ties the indicator to the
 * pager through MyAdapter, and selects the first tab. MyAdapter takes its titles from TYPE and its
 * pages from fragmentsList, so both must keep the same length and order.
 */
package com.fennevio.ml.framgent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.telrodex.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DongTaiFragment extends BaseFragment implements IndicatorViewPager.OnIndicatorPageChangeListener {
	private String[] TYPE;
	@ViewInject(R.id.car_indicator)
	Indicator indicator;
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	private IndicatorViewPager indicatorViewPager;
	/**
	 * Filled in onCreateView; position i holds the list fragment for tab i.
	 */
	List<Fragment> fragmentsList = new ArrayList<Fragment>();
	int type = 0;
	int page = 1;
	private int kemu;
	public static boolean ifShuaXin = false;
	
	public DongTaiFragment() {
		super();
		TYPE = new String[] { "新闻", "法规", "公示", "链接" };
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(this, R.layout.fragment_dongtai);
		// The loop count matches the four TYPE titles. If TYPE grows without this loop,
		// getFragmentForPage throws for the missing page.
		for (int i = 0; i < 4; i++) {
			fragmentsList.add(HangYeDongTaiListFragment.newInstance(i));
		}
		ColorBar cb = new ColorBar(getActivity(),
				0xff2a61be,
				4, ScrollBar.Gravity.BOTTOM);
		// A quarter of the screen width, so the bar spans one of the four tabs.
		cb.setWidth(ScreenUtils.getScreenWidth(getActivity()) / 4);
		indicator.setScrollBar(cb);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		// An offscreen limit of 4 with four pages keeps every page's view alive while switching
		// tabs.
		indicatorViewPager.setPageOffscreenLimit(4);
		indicatorViewPager
				.setAdapter(new MyAdapter(getChildFragmentManager(), TYPE));
		indicatorViewPager.setOnIndicatorPageChangeListener(this);
		indicatorViewPager.setCurrentItem(0, true);
	}
	
	
	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		// Stores the selected tab position in page.
		page = currentItem;
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		private String[] tabNames;

		public MyAdapter(FragmentManager fragmentManager, String[] tabNames) {
			super(fragmentManager);
			this.tabNames = tabNames;
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			if (convertView == null) {
				// Reuses convertView when the indicator supplies one, inflating tab_my_order only
				// when it does not.
				convertView = LayoutInflater
						.from(DongTaiFragment.this.getApplicationContext())
						.inflate(R.layout.tab_my_order, container, false);
			}
			ImageView view = (ImageView) convertView.findViewById(R.id.iv);
			TextView tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			tv_title.setText(tabNames[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return fragmentsList.get(position);
		}
		
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}
	}



}
