/*
 * Shows one school entry passed in as a serialized JiaXiaoInBaoMing: its figures, description,
 * fees and image. The optional exam-fee row is hidden when the entry says the exam fee must be
 * paid. The confirm button opens BaoMingActivity with the entry and the exam-fee choice when a
 * user is logged in, and the login prompt otherwise.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaXiaoInBaoMing;
import com.fennevio.ml.util.ChangeToUtil;
import com.fennevio.ml.util.URLs;

public class JiaXiaoDetailActivity extends BaseActivity{

	@ViewInject(R.id.iv)
	ImageView iv;
	@ViewInject(R.id.tv_desc)
	TextView tv_desc;
	@ViewInject(R.id.tv_zongminge)
	TextView tv_zongminge;
	@ViewInject(R.id.tv_cheliang)
	TextView tv_cheliang;
	@ViewInject(R.id.tv_jiaolian)
	TextView tv_jiaolian;
	@ViewInject(R.id.tv_changdi)
	TextView tv_changdi;
	@ViewInject(R.id.tv_shengyuminge)
	TextView tv_shengyuminge;
	@ViewInject(R.id.cb_bmfy)
	CheckBox cb_bmfy;
	@ViewInject(R.id.cb_ksfy)
	CheckBox cb_ksfy;
	@ViewInject(R.id.ll_ksfy)
	LinearLayout ll_ksfy;
	private JiaXiaoInBaoMing jiaXiao;
	/**
	 * Copied from the entry's IsContainsKsPrice; 1 makes the exam fee mandatory and hides its
	 * checkbox row.
	 */
	int IsPayExamMoney = 0;// 0 可选择 1 必须支付

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaxiao_detail);
		// Read under the key "jiaoXiao" but forwarded under "jiaxiao", so each screen uses its own
		// key.
		jiaXiao = (JiaXiaoInBaoMing) getIntent().getSerializableExtra("jiaoXiao");
		setActionBar(jiaXiao.getSchoolName());
		tv_changdi.setText((jiaXiao.getPlaceArea()) + "");
		tv_jiaolian.setText(jiaXiao.getTechNum() + "");
		tv_cheliang.setText(jiaXiao.getCarNum() + "");
		tv_shengyuminge.setText(jiaXiao.getLeaveMeNum() + "");
		// Remaining places and the total share a line; for example, 12 left of 50 reads as "12"
		// followed by "/50".
		tv_zongminge.setText("/" + jiaXiao.getMeNum());
		tv_desc.setText(jiaXiao.getMemo());
		cb_bmfy.setText(jiaXiao.getBmPrice()+"元");
		cb_ksfy.setText(jiaXiao.getExamPrice()+"元");
		IsPayExamMoney = jiaXiao.getIsContainsKsPrice();
		if(IsPayExamMoney==1){
			ll_ksfy.setVisibility(View.GONE);
		}
		MlApp.imageLoader.displayImage(jiaXiao.getHeadImg(),iv,MlApp.getDefaultOptions());
	}
	/**
	 * The annotation binds these three views to this method, so no listeners are set in onCreate.
	 */
	@OnClick({R.id.btn_confirm,R.id.ll_ksfy,R.id.tv_fysm})
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_confirm:
				if(MlApp.getInstance().isLogin()){
					Intent intent = new Intent(this,BaoMingActivity.class);
					intent.putExtra("jiaxiao", jiaXiao);
					// When the fee is mandatory, true is sent whatever the hidden checkbox holds;
					// otherwise the user's tick decides.
					if(IsPayExamMoney == 1){
						intent.putExtra("IsPayExamMoney", true);
					}else{
						intent.putExtra("IsPayExamMoney", cb_ksfy.isChecked());
					}
					// The raw 0 or 1 flag goes along as well, so BaoMingActivity can tell a
					// mandatory fee from one the user opted into.
					intent.putExtra("IsPay", IsPayExamMoney);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this, QingDengLuActivty.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_ksfy:
				// Tapping anywhere on the row flips the checkbox.
				cb_ksfy.setChecked(cb_ksfy.isChecked()?false:true);
				break;
			case R.id.tv_fysm:
				ChangeToUtil.toWebView(this,"费用说明",URLs.API_FEIYONGSHUOMING);
				break;
		}
	}
}
