/*
 * Pages through the icon list sent by the grid screen, showing the total count and a 1-based
 * current page number. initPager reads the list and the two position extras from the Intent,
 * builds the fragment adapter, jumps to the start page, then keeps the counter in step through the
 * page-change listener.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter_lilunxuexi.TuBiaoViewPagerAdapter;

import java.util.List;
import java.util.Map;

public class TuBiaoViewPagerActivity extends BaseActivity {

	@ViewInject(R.id.viewPager)
	ViewPager viewPager;

	List<Map<String, String>> list;

	TuBiaoViewPagerAdapter viewPagerAdapter;

	@ViewInject(R.id.tv_danshu)
	private TextView tv_danshu;
	@ViewInject(R.id.tv_zongshu)
	private TextView tv_zongshu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tubiao_viewpager);
		initPager();
	}

	/**
	 * 从 Intent 取出图标列表，初始化翻页和页码显示
	 */
	public void initPager() {
		// The "list" extra must be present; otherwise list is null and the size call below fails.
		list = (List<Map<String, String>>) getIntent().getSerializableExtra("list");
		setActionBar("");
		tv_zongshu.setText(list.size() + "");
		// "danshu" is 0-based, so 1 is added; without the extra the counter shows "1".
		tv_danshu.setText((getIntent().getIntExtra("danshu", 0) + 1) + "");
		viewPagerAdapter = new TuBiaoViewPagerAdapter(this, getSupportFragmentManager(), list);
		viewPager.setAdapter(viewPagerAdapter);
		// Setting the current item here does not fire onPageSelected, which is why the counter was
		// set by hand above.
		viewPager.setCurrentItem(getIntent().getIntExtra("num", 0));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// ViewPager positions are 0-based, while the counter is 1-based.
				changeCurrentIndex(position + 1);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void changeCurrentIndex(int index) {
		tv_danshu.setText(index + "");
	}
}
