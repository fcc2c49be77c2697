/*
 * Collects the applicant's details for enrolling at a driving school and passes them to
 * BaoMingSecondActivity for payment. The school, the exam-fee flags and the amount to pay all come
 * from the launching Intent in onCreate. confirm validates name, ID number, phone and the optional
 * referrer phone in that order. It then packs everything into a BaoMing object; nothing is sent to
 * a server here.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.entity.BaoMing;
import com.fennevio.ml.entity.JiaXiaoInBaoMing;
import com.telrodex.util.ToastUtil;

/**
 * 报名：填写姓名、性别、身份证号、手机号、推荐人手机号，再到BaoMingSecondActivity支付
 */
public class BaoMingActivity extends BaseActivity {
	@ViewInject(R.id.tv_jiaxiao)
	TextView tv_jiaxiao;
	@ViewInject(R.id.tv_price)
	TextView tv_price;
	@ViewInject(R.id.et_xingming)
	EditText et_xingming;
	@ViewInject(R.id.rb_nan)
	RadioButton rb_nan;
	@ViewInject(R.id.et_cardid)
	EditText et_cardid;
	@ViewInject(R.id.et_phone)
	EditText et_phone;
	@ViewInject(R.id.et_tphone)
	EditText et_tphone;

	private JiaXiaoInBaoMing jiaXiao;
	private boolean isPayExamMoney;
	// 1:考试费用已含在报名费用中，0:不含
	private int isPay;
	private double payMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoming);
		setActionBar("报名");
		// The "jiaxiao" extra is required; every later step reads from jiaXiao.
		jiaXiao = (JiaXiaoInBaoMing) getIntent().getSerializableExtra("jiaxiao");
		isPayExamMoney = getIntent().getBooleanExtra("IsPayExamMoney", false);
		isPay = getIntent().getIntExtra("IsPay", 0);
		// The exam fee is added only when the caller asked to pay it and IsPay is not 1. For
		// example, BmPrice 3000 and ExamPrice 500 with IsPayExamMoney true and IsPay 0 gives 3500.
		// With IsPay 1 it stays 3000.
		payMoney = jiaXiao.getBmPrice() + (isPayExamMoney && isPay != 1 ? jiaXiao.getExamPrice() : 0);
		tv_jiaxiao.setText(jiaXiao.getSchoolName());
		// payMoney is a double, so 3500 shows as "3500.0元".
		tv_price.setText(payMoney + "元");
		// Prefills with the logged-in user's phone; the user can still edit it before confirming.
		et_phone.setText(user.getPhone());
	}

	@Override
	@OnClick({R.id.btn_confirm})
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_confirm) {
			confirm();
		}
	}

	private void confirm() {
		String name = getEditTextValue(et_xingming);
		String card = getEditTextValue(et_cardid);
		String phone = getEditTextValue(et_phone);
		String tPhone = getEditTextValue(et_tphone);
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(this, "请填写真实姓名");
		} else if (!card.matches("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])")) {
			ToastUtil.showToast(this, "请填写正确的身份证号");
		} else if (!phone.matches(Constants.PHONE_ZE)) {
			ToastUtil.showToast(this, "请填写正确的手机号");
		} else if (!TextUtils.isEmpty(tPhone) && !tPhone.matches(Constants.PHONE_ZE)) {
			ToastUtil.showToast(this, "请填写正确的推荐人手机号");
		} else {
			BaoMing baoMing = new BaoMing();
			baoMing.setXingming(name);
			// Male is 1 and anything else is 0, so an unchecked male button counts as female.
			baoMing.setSex(rb_nan.isChecked() ? 1 : 0);
			baoMing.setCardid(card);
			baoMing.setPhone(phone);
			baoMing.settPhone(tPhone);
			// No coupon is chosen on this screen, so the coupon ID is always sent empty.
			baoMing.setYhqID("");
			baoMing.setPayMoney(payMoney);
			baoMing.setBm_SchoolID(jiaXiao.getID());
			baoMing.setPayExamMoney(isPayExamMoney);
			// ExamMoney follows isPayExamMoney alone. With IsPay 1 it is still filled in, even
			// though payMoney left it out.
			baoMing.setExamMoney(isPayExamMoney ? jiaXiao.getExamPrice() : 0);
			Intent intent = new Intent(this, BaoMingSecondActivity.class);
			intent.putExtra("baoming", baoMing);
			startActivity(intent);
		}
	}
}
