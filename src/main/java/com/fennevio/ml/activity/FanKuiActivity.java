/*
 * Collects feedback text and a contact, then posts them with the logged-in user's ID and AppPass
 * to URLs.API_FANKUI. The click handler checks the login state and that both fields are non-empty
 * before calling submit. submit runs the POST on a worker thread, stores the raw reply in
 * response, and messages a main-thread Handler. The Handler parses code through result and closes
 * the screen when it is 1. The base class result callbacks are left empty because this screen does
 * its own HTTP.
 */
package com.fennevio.ml.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FanKuiActivity extends BaseActivity implements View.OnClickListener {

	private EditText fankuiyijian, fankui_lianxifangshi;
	private Button butn_fasongfankui;
	private StringUtil util = new StringUtil();
	private String response;
	/**
	 * Stays -1 until a reply is parsed. Only 1 counts as success, so a reply that fails to parse
	 * keeps the screen open with no message.
	 */
	private int code = -1;
 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initViews();
		initData();

	}

	public void setContentView() {
		setContentView(R.layout.fankui);

	}

	public void initViews() {
		fankuiyijian = (EditText) findViewById(R.id.fankuiyijian);
		fankui_lianxifangshi = (EditText) findViewById(R.id.fankui_lianxifangshi);
		butn_fasongfankui = (Button) findViewById(R.id.butn_fasongfankui);
		setActionBar("反馈");
		butn_fasongfankui.setOnClickListener(this);

	}

	public void initData() {

	}
 
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.butn_fasongfankui:
			// 发送反馈， 判断内容
			if (MlApp.getInstance().isLogin()) {
				// submit's worker thread reads user for MemberID and AppPass, so it must be set
				// before submit runs.
				user = MlApp.getInstance().getLogin(); // 可能是打开本页后才登录的
				if (!TextUtils.isEmpty((fankuiyijian.getText()))) {

					if (!TextUtils.isEmpty(fankui_lianxifangshi.getText())) {
						submit();

					} else {
						Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "提交内容不能为空", Toast.LENGTH_SHORT).show();
				}

			} else {
				// When not logged in, "登录" opens QingDengLuActivty and "取消" only closes the
				// dialog.
				AlertDialog.Builder bulider = new AlertDialog.Builder(this);
				bulider.setTitle("请先登录账号");
				bulider.setNeutralButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(FanKuiActivity.this, QingDengLuActivty.class);
						startActivity(intent);
					}
				});
				bulider.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				bulider.show();

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccessResult(String response, int flag) {

	}

	@Override
	public void onFailResult(String response, int flag) {

	}

	private void submit() {
		// Created on the main thread, because submit runs from onClick, so handleMessage can show
		// a Toast and call finish.
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 3) {
					result(response);
					if (1 == code) {
						Toast.makeText(FanKuiActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}
		};

		Thread t = new Thread() {
			public void run() {
				Looper.prepare();
				try {
					// A form-encoded body: Content and Phone are URL-encoded as UTF-8, while ID
					// and AppPass are appended as they are.
					String data = "Content=" + URLEncoder.encode(fankuiyijian.getText().toString(), "UTF-8") + "&Phone="
							+ URLEncoder.encode(fankui_lianxifangshi.getText().toString(), "UTF-8") + "&MemberID="
							+ user.getID() + "&AppPass=" + user.getAppPass();
					// Written on the worker thread and read by the Handler only after message 3
					// arrives.
					response = util.postResult(URLs.API_FANKUI, data);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Sent even when encoding throws, in which case the Handler parses whatever
				// response already held.
				Message m = new Message();
				m.what = 3;
				handler.sendMessage(m);
				Looper.loop();
			};
		};
		t.start();
	}

	/**
	 * On a JSON error code keeps its earlier value.
	 */
	private void result(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			code = obj.getInt("code");
			Log.i("反馈结果", obj + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
