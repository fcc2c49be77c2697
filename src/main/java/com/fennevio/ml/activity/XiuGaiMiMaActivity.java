/*
 * First step of password recovery. The user enters a phone number, requests an SMS code, then
 * moves on to QueRenMiMaActivity with the member ID and the typed code. Requesting a code starts a
 * 60-second countdown on the button and sends Flag "1" to the SMS endpoint. A reply with code 1
 * stores the MemberID, while other replies and network failures stop the countdown through
 * stopTime. The code itself is not checked here; it is only forwarded.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码第一步：手机号和验证码，带到QueRenMiMaActivity设置新密码时由服务器核对验证码
 */
public class XiuGaiMiMaActivity extends BaseActivity {
	private Button wancheng_butn, geren_huoqu_yanzhengma;
	private EditText geren_text_shoujihaoma, et_yanzhengma;
	private TimeCount time;
	private String tel, memberID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiugaimima02);
		setActionBar("找回密码");
		wancheng_butn = (Button) findViewById(R.id.wancheng_butn);
		geren_huoqu_yanzhengma = (Button) findViewById(R.id.geren_huoqu_yanzhengma);
		geren_text_shoujihaoma = (EditText) findViewById(R.id.geren_text_shoujihaoma);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		wancheng_butn.setText("下一步");
		wancheng_butn.setOnClickListener(this);
		geren_huoqu_yanzhengma.setOnClickListener(this);
		// 60 seconds in 1-second ticks. onTick disables the button and shows the seconds left.
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.geren_huoqu_yanzhengma:
				tel = getEditTextValue(geren_text_shoujihaoma);
				if (!tel.matches(Constants.PHONE_ZE)) {
					ToastUtil.showToast(this, "手机号格式不正确");
				} else {
					// The countdown starts before the reply arrives. stopTime undoes it if the
					// request fails or is refused.
					time.start();
					RequestParams rp = MlApp.getInstance().getLoginParams();
					rp.addQueryStringParameter("Phone", tel);
					rp.addQueryStringParameter("Flag", "1");
					MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_DUANXIN, rp, new MyRequestCallBack(this, 1, false));
				}
				break;
			case R.id.wancheng_butn:
				// Goes ahead only after a reply has supplied memberID, and only while the phone
				// field still matches the number the code was sent to. Otherwise it shows the
				// "wrong code" toast.
				if (memberID != null && getEditTextValue(geren_text_shoujihaoma).equals(tel)) {
					Intent intent = new Intent(this, QueRenMiMaActivity.class);
					intent.putExtra("MemberID", memberID);
					intent.putExtra("Code", getEditTextValue(et_yanzhengma));
					startActivity(intent);
				} else {
					ToastUtil.showToast(this, "验证码不正确");
				}
				break;
		}
	}

	@Override
	public void onSuccessResult(String result, int flag) {
		try {
			JSONObject obj = new JSONObject(result);
			// code 1 means success. Any other code shows the server's msg and lets the user ask
			// again.
			if (obj.getInt("code") == 1) {
				JSONObject data = obj.getJSONObject("jsondata");
				memberID = data.getString("MemberID");
			} else {
				ToastUtil.showToast(this, obj.getString("msg"));
				stopTime();
			}
		} catch (JSONException e) {
			// A malformed reply is only logged, so the countdown keeps running and memberID stays
			// unset.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailResult(String errorMsg, int flag) {
		ToastUtil.showToast(this, "获取验证码失败");
		stopTime();
	}

	/**
	 * Re-enables the button straight away, without waiting for the timer to finish.
	 */
	private void stopTime() {
		time.cancel();
		geren_huoqu_yanzhengma.setText("重新验证");
		geren_huoqu_yanzhengma.setClickable(true);
	}

	/**
	 * An inner, non-static class, so it can update the outer activity's button.
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			geren_huoqu_yanzhengma.setText("重新验证");
			geren_huoqu_yanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			geren_huoqu_yanzhengma.setClickable(false);
			geren_huoqu_yanzhengma.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
