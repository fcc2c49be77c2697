/*
 * Login screen: reads a phone number and password, checks that both are filled in, and posts them
 * with the device IMEI to the login API through the app's shared HTTP client. The reply comes back
 * in onSuccessResult under flag 1. On success it stores the returned user object, sets the
 * "isLogin" preference, may open ShouYeActivity, and then calls AppManager's finishActivity(). Two
 * other controls open the password-reset and registration screens.
 */
package com.fennevio.ml.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.UserResult;
import com.fennevio.ml.entity.YongHuDengLuEntity;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.common.AppManager;
import com.telrodex.util.SharedPreferencesUtils;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 请登录页面
 */
public class QingDengLuActivty extends BaseActivity implements View.OnClickListener{
	private Button uesrdenglu,zhuce_butn_denglu;
	private EditText et_uesrname,et_password;
	private TextView text_wanjimima;
	private boolean isToSy;
	private String DEVICE_ID;
	private List<YongHuDengLuEntity> list = new ArrayList<YongHuDengLuEntity>();
	private int code = -1;
	private String msgg = "";
	private StringUtil util = new StringUtil();
	private String ss = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		// When the "isToSy" extra is missing it defaults to false, and a successful login then
		// just closes this screen without opening ShouYeActivity.
		isToSy = getIntent().getBooleanExtra("isToSy", false);
		initViews();
	}

	
	public  void setContentView(){
		setContentView(R.layout.login);
	}
	/** 初始化页面 **/
	public  void initViews() {
		text_wanjimima = (TextView) findViewById(R.id.text_wanjimima);
		et_uesrname = (EditText) findViewById(R.id.et_uesrname);
		et_password = (EditText) findViewById(R.id.et_password);
		uesrdenglu= (Button) findViewById(R.id.uesrdenglu);
		zhuce_butn_denglu= (Button) findViewById(R.id.zhuce_butn_denglu);
		zhuce_butn_denglu.setOnClickListener(this);
		uesrdenglu.setOnClickListener(this);
		text_wanjimima.setOnClickListener(this);
		setActionBar("请登录");
		TelephonyManager tm = (TelephonyManager) this  
			      .getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission, and the platform
		// throws SecurityException without it, so this screen depends on that permission being
		// granted.
		DEVICE_ID = tm.getDeviceId();
	}
	
	/**
	 * 点击事件
	 * @param v
	 */
	String userStr,passStr;
	@Override
	public void onClick(View v) {
		// The base class's click handling runs first, and then the id switch below routes the tap.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.text_wanjimima:
			Intent forgotIntent = new Intent(this, XiuGaiMiMaActivity.class);
			startActivity(forgotIntent);
			break;
		case R.id.uesrdenglu:
			login();
			break;
			case R.id.zhuce_butn_denglu:
				Intent registerIntent = new Intent(this, ZhuCeActivity.class);
				startActivity(registerIntent);
				break;
		default:
			break;
		}
	}
	
	private void login(){
		// The values are kept in the userStr and passStr fields, so they hold the last input
		// submitted.
		userStr = getEditTextValue(et_uesrname);
		passStr = getEditTextValue(et_password);
		// The checks run in order, so when both fields are empty only the phone-number prompt is
		// shown.
		if(TextUtils.isEmpty(userStr)){
			ToastUtil.showLongToast(this, "请输入手机号码");
			return;
		}
		if(TextUtils.isEmpty(passStr)){
			ToastUtil.showLongToast(this, "请输入登陆密码");
			return;
		}
		
		// The phone number and IMEI go into the query string and the password into the request
		// body, on top of whatever base parameters getLoginParams supplies.
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("UPhone", userStr);
		rp.addBodyParameter("UPass", passStr);
		rp.addQueryStringParameter("IMEI", Util.getImei(this));
		// The flag 1 given to MyRequestCallBack is the flag that reaches onSuccessResult and
		// selects the login branch there.
		MlApp.getInstance().getHttpUtilsInstance()
		.send(HttpRequest.HttpMethod.POST, URLs.API_DENGLU, rp,
				new MyRequestCallBack(this, 1,true));
	}
	@Override
	public void onSuccessResult(String response, int flag) {
		super.onSuccessResult(response, flag);
		switch (flag) {
		case 1:
			UserResult userResult = UserResult.parseToT(response,
					UserResult.class);
			// If parsing returns null, nothing is shown. If the server reports failure, its
			// message is shown and the screen stays open.
			if(userResult != null && userResult.getSuccess()){
				// The user is saved under the key "user" before the login flag is set, so code
				// that reads "isLogin" as true will find the stored user.
				MlApp.getInstance().saveObject(userResult.getJsondata(), "user");
				SharedPreferencesUtils.setParam(this, "isLogin", true);
				if(isToSy){
					Intent intent = new Intent(this , ShouYeActivity.class);
					startActivity(intent);
					
				}
				ToastUtil.showLongToast(this, "登录成功");
				// The toast is shown before finishing, because a toast outlives the activity that
				// showed it.
				AppManager.getAppManager().finishActivity();
			}else if (userResult != null) {
				ToastUtil.showLongToast(this, userResult.getMsg());
				
			}
			break;

		default:
			break;
		}
		
	}

}
