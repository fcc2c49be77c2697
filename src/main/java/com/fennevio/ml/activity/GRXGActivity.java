/*
 * Changes the user's phone number. The user types a new number and asks for an SMS code;
 * sendCodeRequest sends a GET to URLs.API_DUANXIN on a worker thread, saves the number in tel, and
 * hands the reply to a main-thread Handler. TimeCount locks the request button for 60 seconds. The
 * finish button returns the number and the typed code to the caller through setResult(RESULT_OK).
 * initData must run after initViews, because listener uses the views found there.
 */
package com.fennevio.ml.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennevio.ml.R;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;

import org.json.JSONException;
import org.json.JSONObject;

public class GRXGActivity extends BaseActivity {
	private Button wancheng_butn, geren_huoqu_yanzhengma;
	private EditText geren_text_shoujihaoma,  et_yanzhengma;
	private String response = "";

	private StringUtil util = new StringUtil();

	private String msg = "";
	private TimeCount time;
	/**
	 * Set on the worker thread when a code is requested and null before that, so the finish check
	 * cannot pass until a code has been requested.
	 */
	String tel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initViews();
		initData();
	}

	public void initViews() {
		wancheng_butn = (Button) findViewById(R.id.wancheng_butn);
		geren_huoqu_yanzhengma = (Button) findViewById(R.id.geren_huoqu_yanzhengma);
		geren_text_shoujihaoma = (EditText) findViewById(R.id.geren_text_shoujihaoma);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		setActionBar("修改手机号码");


	}
	private void listener() {
		wancheng_butn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Returns a result only while the number field still equals the number the code
				// was sent to; otherwise it shows a toast.
				if(getEditTextValue(geren_text_shoujihaoma).equals(tel)){
					Intent intent = new Intent();
					intent.putExtra("TPhone",geren_text_shoujihaoma.getText().toString());
					intent.putExtra("Code", getEditTextValue(et_yanzhengma)); // 保存资料时由服务器核对
					setResult(RESULT_OK,intent);
					finish();
				}else{
					Toast.makeText(GRXGActivity.this,"验证码不正确",Toast.LENGTH_SHORT).show();
				}
			}
		});

		geren_huoqu_yanzhengma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty number gets a toast and starts neither the request nor the timer.
				if("".equals(geren_text_shoujihaoma.getText().toString())){
					Toast.makeText(GRXGActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
				}else{
					yanzheng();
				}


			}
		});

	}


	private void sendCodeRequest() {
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// 1 is the what value set by the worker thread below.
				if (msg.what == 1) {
					jsonresult(response);
						}
			}
		};
		Thread t = new Thread() {
			public void run() {
				tel = geren_text_shoujihaoma.getText().toString();
				// A query string starting with "?": Phone is appended as typed, and Flag=2.
				String data = "?Phone=" + tel + "&Flag=2";
				response = util.getResult(URLs.API_DUANXIN, data);

				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			};
		};
		t.start();
	}


	// 解析获取验证码的返回结果
	private void jsonresult(String json) {
		JSONObject obj;
		int yanzhengcode;
		try {
			obj = new JSONObject(json);
			yanzhengcode = obj.getInt("code");

			// Only code 0 shows the server's msg; other codes are silent.
			if (0 == yanzhengcode) {
				msg = obj.getString("msg");
				Toast.makeText(GRXGActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 验证函数
	private void yanzheng() {
		sendCodeRequest();
		// Runs 60000 ms in 1000 ms ticks; the button shows the whole seconds left, so 42500 ms
		// left shows "42秒".
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		time.start();
	}


	@Override
	public void onSuccessResult(String response, int flag) {


	}

	@Override
	public void onFailResult(String response, int flag) {

	}

	public void setContentView() {
		setContentView(R.layout.xiugaimima02);
	}

	public void initData() {
		listener();
	}

	// 验证计时器
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Makes the button clickable again so a new code can be requested.
			geren_huoqu_yanzhengma.setText("重新验证");
			geren_huoqu_yanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabled on every tick, so repeat taps do nothing during the countdown.
			geren_huoqu_yanzhengma.setClickable(false);
			geren_huoqu_yanzhengma.setText(millisUntilFinished / 1000 + "秒");
		}

	}

}
