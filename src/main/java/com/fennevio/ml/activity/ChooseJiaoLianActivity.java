/*
 * Shows a list of coaches split into three tabs, one per ranking in TYPE. Each tab is a
 * JiaoLianListFragment built from its tab index plus the subject (kemu) and study place read from
 * the launching Intent. An IndicatorViewPager links the top tab strip to the ViewPager. Activity
 * results are routed by hand to the fragment that last started an activity.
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
import com.fennevio.ml.framgent.JiaoLianListFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.telrodex.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseJiaoLianActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener {

	@ViewInject(R.id.car_indicator)
	Indicator indicator;
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	/**
	 * 顶部导航条
	 */
	private IndicatorViewPager indicatorViewPager;

    /**
     * Tab labels; a label's index is the ranking index passed to its fragment, and the Intent's
     * "type" must fall in 0..2 to pick one.
     */
    private String TYPE[] = {"综合排名","课时最长","口碑最好"};
	List<Fragment> fragmentsList = new ArrayList<Fragment>();

	public static boolean ifShuaXin = false;

	// 类型 默认综合排序
	int type = 0;
	//页码
	int page = 1;

	private int kemu;

	private String studyPlaceID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);

		// "type" picks the initial tab and kemu defaults to 2. A kemu other than 2 or 3 leaves the
		// action bar title unset.
		type = getIntent().getIntExtra("type", 0);
		kemu = getIntent().getIntExtra("kemu", 2);
		studyPlaceID = getIntent().getStringExtra("studyPlaceID");

		if (kemu == 3){
			setActionBar("科目三");
		} else {
			if (kemu == 2){
				setActionBar("科目二");
			}
		}

		// The fragments are built once, here; getFragmentForPage hands back these same instances
		// by position, so this list's order must match TYPE.
		for (int i = 0; i < TYPE.length; i++){
			fragmentsList.add(JiaoLianListFragment.newInstance(i,kemu,studyPlaceID));
		}

        // The bar is 3 high and one third of the screen wide, matching one of the three tabs; a
        // 1080px screen gives a 360px bar.
        ColorBar cb = new ColorBar(this, 0xFF2A61BE, 3, ScrollBar.Gravity.BOTTOM);
        cb.setWidth(ScreenUtils.getScreenWidth(this)/3);
        indicator.setScrollBar(cb);
        indicatorViewPager = new IndicatorViewPager(indicator,viewPager);
        // A limit of 3 keeps all three tab fragments alive while switching.
        indicatorViewPager.setPageOffscreenLimit(3);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(),TYPE));
        indicatorViewPager.setOnIndicatorPageChangeListener(this);
        indicatorViewPager.setCurrentItem(type, false);


	}



	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

        private String[] tabNames;

        public MyAdapter(FragmentManager fragmentManager,String[] tabNames) {
            super(fragmentManager);
            this.tabNames = tabNames;
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            if (convertView==null){
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_my_order,container,false);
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

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
         * so the pages are rebuilt rather than kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * page ends up holding the index of the tab now shown.
     */
    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        page = currentItem;
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The upper 16 bits are non-zero when the request was started through a support-library
		// fragment; the low 16 bits are the fragment's own code. For example 0x10005 is forwarded
		// as 5. Because super is not called, results whose upper bits are zero go nowhere.
		int index = requestCode >> 16;
		if (index != 0) {
			index--;

			if (mFragmentForResult != null) {
				mFragmentForResult.onActivityResult(requestCode & 0xffff, resultCode, data);
			}

		}

	}

	/**
	 * Set in startActivityFromFragment and read in onActivityResult; only the most recent fragment
	 * is remembered.
	 */
	private Fragment mFragmentForResult;

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent,
										  int requestCode) {
		// Stored before the request starts so the result can be routed back to this fragment.
		mFragmentForResult = fragment;
		super.startActivityFromFragment(fragment, intent, requestCode);
	}

}
