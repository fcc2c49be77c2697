/*
 * Hosts four tab pages, each a HangYeDongTaiListFragment created with its index 0 to 3, under an
 * indicator bar driven by IndicatorViewPager. The tab titles come from TYPE, and the adapter hands
 * back the prebuilt fragments, so every tab keeps one instance. The current tab index is tracked
 * through the page-change listener. Activity results for requests started from a fragment are
 * routed back to the last fragment that started an activity.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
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
import com.fennevio.ml.framgent.HangYeDongTaiListFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.telrodex.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HangYeDongTaiActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener{

	private IndicatorViewPager indicatorViewPager;
	@ViewInject(R.id.car_indicator)
	Indicator indicator;
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	private String TYPE[] = {"新闻","法规","公示","链接"};
	/**
	 * Filled once in onCreate, one fragment per entry of TYPE, and indexed by tab position in
	 * getFragmentForPage.
	 */
	List<Fragment> fragmentsList = new ArrayList<Fragment>();
	int page = 1;;
	public static boolean ifShuaXin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		setActionBar("行业动态");//给他一个标题
		for (int i = 0; i < TYPE.length; i++) {//给他一个fragment的集合
			fragmentsList.add(HangYeDongTaiListFragment.newInstance(i));
		}
		ColorBar cb = new ColorBar(this, 0xff2a61be, 4, ScrollBar.Gravity.BOTTOM);//底部显示的滑动条
		// The bar is a quarter of the screen width to match the four tabs; for example, a 1080 px
		// wide screen gives a 270 px bar.
		cb.setWidth(ScreenUtils.getScreenWidth(this)/4);//滑动条的宽度
		indicator.setScrollBar(cb);//设置滑动条
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		// The limit equals the tab count, so all four fragments stay loaded while the user swipes.
		indicatorViewPager.setPageOffscreenLimit(TYPE.length);//设置预加载页面
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), TYPE));//viewPager是给他一个适配器
		indicatorViewPager.setOnIndicatorPageChangeListener(this);
		indicatorViewPager.setCurrentItem(0,true);
	}


	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		// Stores the tab index the pager has moved to.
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
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_my_order, container, false);
			}
			ImageView view = (ImageView) convertView.findViewById(R.id.iv);
			TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			tv_title.setText(tabNames[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting POSITION_NONE makes the pager rebuild every page whenever the data set is
			// marked as changed.
			return PagerAdapter.POSITION_NONE;
		}
	}

	private Fragment mFragmentForResult;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// fragment request codes carry the fragment index in the upper 16 bits
		int index = requestCode >> 16;
		// A zero upper half means the activity started the request itself, and that case is
		// dropped here.
		if (index != 0) {
			index--;
			if (mFragmentForResult != null) {
				// The fragment set in startActivityFromFragment gets only the lower 16 bits; for
				// example, requestCode 0x20005 reaches it as 5.
				mFragmentForResult.onActivityResult(requestCode & 0xffff, resultCode, data);
			}
		}
	}

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
		// Remembered so onActivityResult knows which fragment to pass the result to, and the last
		// caller wins.
		mFragmentForResult = fragment;
		super.startActivityFromFragment(fragment, intent, requestCode);
	}
}
