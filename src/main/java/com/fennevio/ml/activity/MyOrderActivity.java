/*
 * Shows the user's orders in three swipeable tabs (all, awaiting service, awaiting review), each
 * an OrderListFragment built for its tab index, with a colored bar under the selected tab. The
 * "type" extra picks the starting tab, and page follows the selected tab. Results of activities
 * started from a fragment are routed back to that fragment. A result for request 111 with
 * RESULT_OK reloads every tab through the adapter's forced refresh.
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
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.framgent.OrderListFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.telrodex.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**"我的订单"
 * 
 */

public class MyOrderActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener{
	private String[] TYPE = {"全部", "待服务", "待评价"};
	
	@ViewInject(R.id.car_indicator)
	Indicator indicator;
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	private IndicatorViewPager indicatorViewPager;
	List<Fragment> fragmentsList = new ArrayList<Fragment>();
	int type = 0;
	public static boolean ifShuaXin = false;
	int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		setActionBar("我的订单");
		type = getIntent().getIntExtra("type", 0);
		// Valid values are 0 to 2, matching the three entries of TYPE and fragmentsList.
		page = type;
		// 添加界面
		for (int i = 0; i < 3; i++)
			fragmentsList.add(OrderListFragment.newInstance(i));

		ColorBar cb = new ColorBar(this, 0xff2A61BE, 3, ScrollBar.Gravity.BOTTOM);
		// One third of the screen width, so the bar spans exactly one of the three tabs.
		cb.setWidth(ScreenUtils.getScreenWidth(this) / 3);
		indicator.setScrollBar(cb);

		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		// A limit of 3 keeps all three fragments alive, so switching tabs does not rebuild them.
		indicatorViewPager.setPageOffscreenLimit(3);
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), TYPE));
		indicatorViewPager.setOnIndicatorPageChangeListener(this);
		indicatorViewPager.setCurrentItem(type, true);
	}
	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		page = currentItem;
	}
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{
		private String[] tabNames;
		private int mChildCount = 0;
		public MyAdapter(FragmentManager fragmentManager, String[] tabNames){
			super(fragmentManager);
			this.tabNames = tabNames;
		}

		@Override
		public int getCount(){
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MyOrderActivity.this.getApplicationContext()).inflate(R.layout.tab_my_order, container, false);
			}
			TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			tv_title.setText(tabNames[position]);
			return convertView;
		}
		@Override
		public void notifyDataSetChanged() {
			// 重写这个方法，每次更新都重新加载一遍
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}
		@Override
		public Fragment getFragmentForPage(int position) {
			return fragmentsList.get(position);
		}
		/**
		 * 更新后返回POSITION_NONE，使页面重新加载
		 */
		@Override
		public int getItemPosition(Object object) {
			// Counts down from the value set in notifyDataSetChanged; with three tabs the first
			// three calls after a refresh return POSITION_NONE, and later calls fall back to the
			// default.
			if (mChildCount > 0) {
				mChildCount--;
				return PagerAdapter.POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}
	/**
	 * 搜索接口
	 */
	public interface SearchInfo {
		/**搜索数据
		 * @param keyWord
		 * @return void
		 */
		void getSearchInfo(String keyWord);
	}
	private Fragment mFragmentForResult;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 从requestCode中解析出fragment在FragmentList中的index部分
		int index = requestCode >> 16;
		// The support FragmentActivity puts the starting fragment's index plus one in the upper 16
		// bits, so a nonzero value marks a fragment request; e.g. 0x00010065 gives index 1, and
		// the fragment receives the low 16 bits, 0x65 (101).
		if (index != 0) {
			// index从1开始，但是bundle存放是0为开始，所以减1
			index--;
			if (mFragmentForResult != null) {
				mFragmentForResult.onActivityResult(requestCode & 0xffff, resultCode, data);
			}
		}

		// Only an unencoded request code of exactly 111 triggers the full refresh.
		if (requestCode == 111 && resultCode == RESULT_OK) {
			refreshAll();
		}
	}
	/**
	 * 记录将要返回Result的Fragment
	 */
	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
		// Recorded before the call so onActivityResult can forward the result to this fragment;
		// only the most recent fragment is kept.
		mFragmentForResult = fragment;
		super.startActivityFromFragment(fragment, intent, requestCode);
	}
	public void refreshAll(){
		indicatorViewPager.notifyDataSetChanged();
	}

}
