/*
 * Adds a bank card in three steps: pick a bank from TiXianBankListActivity, type a card number and
 * holder name, then submit to the add-card endpoint. The picked bank comes back through
 * onActivityResult under request code 1. confirm checks bank, card and name in that order and
 * sends one GET that also carries the login parameters. When the server reports success, the new
 * card is returned to the caller as "bankCard" and the screen closes. On a failure reply it shows
 * the server's message.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.Bank;
import com.fennevio.ml.entity.BankCardResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.common.AppManager;
import com.telrodex.util.ToastUtil;

/**
 * 添加银行卡：选银行、填卡号和持卡人，返回新卡"bankCard"
 */
public class AddBankActivity extends BaseActivity {
	@ViewInject(R.id.tv_bank)
	TextView tv_bank;
	@ViewInject(R.id.et_card)
	EditText et_card;
	@ViewInject(R.id.et_name)
	EditText et_name;
	Bank bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank);
		setActionBar("添加银行卡");
	}

	@Override
	@OnClick({R.id.tv_bank, R.id.btn_confirm})
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_bank:
				// Request code 1 must match the check in onActivityResult, or the picked bank is
				// never stored.
				myStartActivityOnlyForResult(TiXianBankListActivity.class, 1);
				break;
			case R.id.btn_confirm:
				confirm();
				break;
		}
	}

	private void confirm() {
		String card = getEditTextValue(et_card);
		String name = getEditTextValue(et_name);
		// Only the first missing field is reported. An empty card number is rejected, but its
		// format is not checked.
		if (bank == null) {
			ToastUtil.showToast(this, "请选择银行");
		} else if (TextUtils.isEmpty(card)) {
			ToastUtil.showToast(this, "请输入卡号");
		} else if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(this, "请输入持卡人姓名");
		} else {
			// Starts from the logged-in user's parameters, so the card is added to that account.
			RequestParams rp = MlApp.getInstance().getLoginParams();
			rp.addQueryStringParameter("BankID", bank.getBankID());
			rp.addQueryStringParameter("CardNO", card);
			rp.addQueryStringParameter("CardName", name);
			MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_ADDBANKCARD, rp, new MyRequestCallBack(this, 1, true));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves any earlier bank selection in place.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			bank = (Bank) data.getSerializableExtra("bank");
			tv_bank.setText(bank.getBankName());
		}
	}

	@Override
	public void onSuccessResult(String result, int flag) {
		// If parseToT returns null, nothing is shown at all: neither the success branch nor the
		// error toast runs.
		BankCardResult bankCardResult = BankCardResult.parseToT(result, BankCardResult.class);
		if (bankCardResult != null && bankCardResult.getSuccess()) {
			ToastUtil.showToast(this, "添加成功");
			Intent intent = new Intent();
			intent.putExtra("bankCard", bankCardResult.getJsondata());
			setResult(Activity.RESULT_OK, intent);
			// Closes through AppManager, which BaseActivity.onCreate registered this activity
			// with. The result set just above reaches the caller.
			AppManager.getAppManager().finishActivity();
		} else if (bankCardResult != null) {
			ToastUtil.showToast(this, bankCardResult.getMsg());
		}
	}
}
