/*
 * Registers a new account in two steps: requesting an SMS code for a phone number, then submitting
 * the phone, code and password. getCode checks the number against Constants.PHONE_ZE and stores it
 * in tel. It then starts the 60-second TimeCount that locks btn_code and sends a GET tagged task
 * 1. register checks the form locally and sends a POST tagged task 2. Replies come back through
 * onSuccessResult and onFailResult by task ID, where failures cancel the countdown and restore
 * btn_code via unDisableCodeBtn, and a successful registration closes the activity.
 */
package com.fennevio.ml.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.UserResult;
import com.fennevio.ml.util.ChangeToUtil;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuCeActivity extends BaseActivity implements View.OnClickListener {
    private EditText tv_tel, tv_code, tv_pass,tv_re_pass;
    private Button btn_code,btn_confirm;
    private CheckBox checkBox;
	private TextView tv_tiaokuan;

    private StringUtil util = new StringUtil();
    private TimeCount time;
    /**
     * Phone number from the last accepted code request; register compares the current input
     * against it, so a code request must come first or register stops at the first check.
     */
    String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce);
        initViews();
        // 60000 ms total with a 1000 ms tick, so btn_code counts down from about 60 seconds before
        // it can be used again.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
    }

    public void initViews() {
        tv_tel = (EditText) findViewById(R.id.tv_tel);
        tv_code = (EditText) findViewById(R.id.tv_code);
        tv_pass = (EditText) findViewById(R.id.tv_pass);
		tv_re_pass=(EditText) findViewById(R.id.tv_re_pass);
        btn_confirm=(Button) findViewById(R.id.btn_confirm);
        checkBox=(CheckBox) findViewById(R.id.checkBox);
        checkBox.setChecked(false);
        btn_code = (Button) findViewById(R.id.btn_code);
		tv_tiaokuan=(TextView) findViewById(R.id.tv_tiaokuan);
        setActionBar("注册");
		tv_tiaokuan.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_code: {
                getCode();
                break;
            }
            case R.id.btn_confirm:{
                register();
                break;
            }
			case R.id.tv_tiaokuan:{
				ChangeToUtil.toWebView(this,"产品服务条款",URLs.API_PROTOCL);
				break;
			}
        }

    }

    /**
     * 获取手机注册码
     */
    private void getCode() {
		tel=getEditTextValue(tv_tel);
		// An invalid number only shows a toast; no timer starts and no request is sent.
		if (!tel.matches(Constants.PHONE_ZE)) {
			ToastUtil.showToast(this, "手机号格式不正确");
		}else{
			// The timer starts before the request so the button is locked at once; a failure reply
			// cancels it.
			time.start();
			RequestParams rp = MlApp.getInstance().getLoginParams();
			rp.addQueryStringParameter("Phone", tel);
			rp.addQueryStringParameter("Flag", "0");
			MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_DUANXIN, rp, new MyRequestCallBack(this, 1,false));
		}
    }


    /**
     * 注册
     */
    private void register() {
		String telStr = getEditTextValue(tv_tel);
		String codeStr = getEditTextValue(tv_code);
		String password = getEditTextValue(tv_pass);
		String rePassword = getEditTextValue(tv_re_pass);
		// Checks run in order, and the first failing one shows its toast and stops the submit; the
		// phone must match the one the code was requested for, and the agreement box must be
		// ticked.
		if(!telStr.equals(tel)){
			ToastUtil.showToast(this, "验证码不正确");
		}else if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(this, "请输入密码");
		}else if (!password.equals(rePassword)) {
			ToastUtil.showToast(this, "两次输入密码不一致");
		}else if (!checkBox.isChecked()) {
			ToastUtil.showToast(this, "请同意条款");
		}else{
			time.start();
			RequestParams rp = MlApp.getInstance().getLoginParams();
			rp.addQueryStringParameter("Phone", telStr);
			rp.addBodyParameter("Code", codeStr); // 验证码由服务器核对
			rp.addBodyParameter("PassWord", password);
			rp.addQueryStringParameter("IMEI", Util.getImei(getApplicationContext()));
			rp.addQueryStringParameter("PhoneType", "Android");
			MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_ZUCE, rp, new MyRequestCallBack(this, 2,false));
		}

    }

	@Override
	public void onSuccessResult(String info, int taskID) {
		switch (taskID) {
            case 1:
                //点击获取注册码
                try {
                    JSONObject jsonObject=new JSONObject(info);
                    // Only a code other than 1 is handled; on success the countdown keeps running,
                    // so the button stays locked until the countdown finishes.
                    if(jsonObject.getInt("code")!=1){
                        ToastUtil.showToast(this, jsonObject.getString("msg"));
                        time.cancel();
                        unDisableCodeBtn();
                    }
                }catch (JSONException ex){
                    ex.printStackTrace();
                }
                break;
            case 2:
                UserResult result = UserResult.parseToT(info, UserResult.class);
                // Code 1 means the account was created, and the activity simply closes.
                if (result.getCode()==1) {
                    ToastUtil.showToast(this, "注册成功");
                    finish();
                }else{
                    ToastUtil.showToast(this, result.getMsg());
                    time.cancel();
                    unDisableCodeBtn();
                }
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailResult(String info, int taskID) {
        // Runs before the switch so every failure, including an unknown task ID, unlocks the code
        // button.
        time.cancel();
        unDisableCodeBtn();
		switch (taskID) {
		case 1:
			ToastUtil.showToast(this, "获取验证码失败");
			break;
		case 2:
			ToastUtil.showToast(this, "注册失败");
			break;
		default:
			break;
		}
	}

    /**
     * Countdown that keeps btn_code unclickable and shows the seconds left; when it finishes, the
     * button is handed back through unDisableCodeBtn.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            unDisableCodeBtn();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Set on every tick; CountDownTimer fires its first tick right after start, so the
            // button locks immediately.
            btn_code.setClickable(false);
            // Integer division drops the fraction, e.g. 45300 ms left shows 45秒.
            btn_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Shared by the timer's finish and every error path; cancelling a CountDownTimer does not call
     * onFinish, so the error paths call this themselves.
     */
    private void unDisableCodeBtn() {
        btn_code.setText("重新验证");
        btn_code.setClickable(true);
    }


}
