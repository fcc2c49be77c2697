/*
 * Lets the user pick exam subjects to pay for, in two tabs: index 0 for first exams and index 1
 * for resits. Each tab is a JiaoFeiKeMuListFragment in a ViewPager kept in step with the radio
 * buttons. The subject lists arrive through setKeMuList. countPrice then totals the selected items
 * from both lists and builds their JSON text. confirm passes that total and text on. Both lists
 * must be set before countPrice runs.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.ChooseJiaXiaoViewPagerAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.KeMu;
import com.fennevio.ml.framgent.JiaoFeiKeMuListFragment;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 考试
 *
 */
public class KaoShiJiaoFeiActivity extends BaseActivity {

	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;

	@ViewInject(R.id.rb_chukao)
	RadioButton rb_chukao;
	@ViewInject(R.id.rb_bukao)
	RadioButton rb_bukao;
	@ViewInject(R.id.iv)
	ImageView iv;
	@ViewInject(R.id.tv_totalPrice)
	TextView tv_totalPrice;
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;

	/**
	 * Recomputed from scratch by countPrice. While it is zero, confirm refuses to continue.
	 */
	private int totalPrice;
	// 已选的科目
	private StringBuffer selectDetail;
	/**
	 * Both lists are iterated by countPrice, so each must be non-null by then.
	 */
	private List<KeMu> chukaoList;
	private List<KeMu> bukaoList;

	ChooseJiaXiaoViewPagerAdapter viewPagerAdapter;
	List<Fragment> fragmentsList = new ArrayList<>();

	private final String HeaderImage = URLs.IP + "images/0801140004b1593b.png";

	// 存放RadioButton的ID资源数组
	int[] radioButtons = {R.id.rb_chukao, R.id.rb_bukao};


	/**
	 * 设置科目列表
	 * @param index
	 *            0为初考，1为补考
	 * @param list
	 *            科目列表
	 */
	public void setKeMuList(int index, List<KeMu> list) {
		// Any index other than 0 is stored as the resit list.
		if (index == 0)
			chukaoList = list;
		else
			bukaoList = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaoshijiaofei);
		setActionBar("考试缴费");
		initRight("缴费记录");
		// Checked to match the pager, which opens on page 0.
		rb_chukao.setChecked(true);
		MlApp.imageLoader.displayImage(HeaderImage, iv, MlApp.getDefaultOptions());
		// The fragment index matches both the setKeMuList index and the position in radioButtons.
		for (int i = 0; i < 2; i++) {
			fragmentsList.add(JiaoFeiKeMuListFragment.newInstance(i));
		}

		viewPagerAdapter = new ChooseJiaXiaoViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
		viewPager.setAdapter(viewPagerAdapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the radio group in step with swipes. position indexes radioButtons, so the
				// pager must hold only its two pages.
				radioGroup.check(radioButtons[position]);

			}

			@Override
			public void onPageScrollStateChanged(int state) {


			}
		});
	}

	@Override
	@OnClick({R.id.right, R.id.btn_confirm, R.id.rb_chukao, R.id.rb_bukao})
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.right:
				myStartActivityOnly(JiaoFeiJiLuListActivity.class);
				break;
			case R.id.btn_confirm:
				confirm();
				break;
			case R.id.rb_chukao:
				viewPager.setCurrentItem(0);
				break;
			case R.id.rb_bukao:
				viewPager.setCurrentItem(1);
				break;
		}
	}

	/**
	 * 确认 处理缴费逻辑
	 */
	private void confirm() {
		if (totalPrice == 0) {
			ToastUtil.showToast(KaoShiJiaoFeiActivity.this, "请选择缴费科目!");
		} else {
			Intent intent = new Intent(KaoShiJiaoFeiActivity.this, KaoShiJiaoFeiSecondActivity.class);
			intent.putExtra("selectDetail", selectDetail.toString());
			intent.putExtra("totalPrice", totalPrice);
			startActivity(intent);
		}
	}

	/**
	 * 计算总价格
	 */
	public void countPrice() {
		// The buffer is reused and emptied, then refilled, so repeated calls never pile up old
		// entries.
		totalPrice = 0;
		if (selectDetail == null) {
			selectDetail = new StringBuffer();
		} else {
			selectDetail.delete(0, selectDetail.length());
		}
		selectDetail.append("[");
		for (KeMu keMu : chukaoList) {
			if (keMu.isSelected()) {
				totalPrice += keMu.getPrice();
				selectDetail.append("{\"KmNum\":\"" + keMu.getKmNum() + "\",\"Price\":\"" + keMu.getPrice() + "\",\"JType\":\"" + keMu.getJType() + "\"},");
			}
		}
		for (KeMu keMu : bukaoList) {
			if (keMu.isSelected()) {
				totalPrice += keMu.getPrice();
				selectDetail.append("{\"KmNum\":\"" + keMu.getKmNum() + "\",\"Price\":\"" + keMu.getPrice() + "\",\"JType\":\"" + keMu.getJType() + "\"},");
			}
		}
		// Turns the trailing comma into the closing bracket, so "[{...}," becomes "[{...}]". With
		// nothing selected the lone "[" is replaced, giving "]", and confirm then stops on the
		// zero total.
		selectDetail.replace(selectDetail.length() - 1, selectDetail.length(), "]");
		tv_totalPrice.setText(totalPrice + "元");
	}
}
