/*
 * Runs a top-up screen: the user picks a preset amount (50, 100, 300 or 500) or types one, picks
 * Alipay or WeChat Pay, and submits. Submitting posts the member ID, app pass, pay type and amount
 * to the top-up endpoint on a worker thread. A main-thread handler parses the reply into static
 * order fields and then starts the chosen payment SDK. Alipay results return through mHandler;
 * WeChat results return as a "WX_CALL_BACK" broadcast, whose receiver is registered in onCreate
 * and unregistered in onDestroy. The pay type field zhifu is read both when the request is built
 * and again when the reply is parsed.
 */
package com.fennevio.ml.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.AliPay.PayResult;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telrodex.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for clicks on the pay-type rows and submit button, for check changes
 * on the four preset boxes, and for touches on those boxes to hide the keyboard.
 */
public class CZActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		View.OnTouchListener {
	private CheckBox cz_50;
	private EditText qita_jine;
	private CheckBox cz_100;
	private CheckBox cz_300;
	private CheckBox cz_500;
	private CheckBox weixincz_box;
	private CheckBox zhifubaocz_box;
	private Button butn_tijiaozhifu;
	private RelativeLayout rl_wx;
	private RelativeLayout rl_zfb;
	private IWXAPI msgApi;
	/**
	 * Starts at -1, but initViews sets it to 1 with the Alipay box checked, so a pay type is
	 * selected from the start.
	 */
	private int zhifu = -1;// 1支付宝，2微信
	private boolean t5 = false;
	private boolean t10 = false;
	private boolean t30 = false;
	private boolean t50 = false;
	/**
	 * Whole amount sent as PayMoney; set from a preset or from the typed text just before postdate
	 * runs.
	 */
	private int PayMoney = 0;
	/**
	 * Alipay order fields filled by jsonresult when zhifu is 1. They are static and are only
	 * overwritten when the reply gives a nonempty value, so a key left empty keeps the value from
	 * an earlier order.
	 */
	public static String PARTNER = null;
	public static String TRADENO = null;
	public static String SELLER = null;
	public static String PAYINFO = null;// 服务器签好名的订单信息
	public static String NOTIFYURL = null;
	public static String GETSCORE = null;
	private String DEVICE_ID;
	/**
	 * Reply status from jsonresult: 1 means the order was created, and -1 is set when the reply
	 * cannot be parsed.
	 */
	private int code;
	/**
	 * WeChat order fields, filled the same way as the Alipay ones but only when zhifu is 2.
	 */
	public static String WXTRADENO = null;
	public static String WXPARTNERID = null;
	public static String WXAPPID = null;
	public static String WXPREPAYID = null;
	public static String WXPACKAGES = null;
	public static String WXNONCESTR = null;
	public static String WXTIMESTAMP = null;
	public static String WXSIGN = null;
	private String msg = "";
	/**
	 * Raw reply text, written by the worker thread in postdate and read by its handler once the
	 * message arrives.
	 */
	private String ss = "";
	StringUtil util = new StringUtil();
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar("充值");
		// Logged-in user read once here; postdate later reads its ID and app pass.
		user = MlApp.getInstance().getLogin();
		setContentView();
		// Registered before the views are built, so a WeChat result sent while this screen is
		// alive can reach guanggaoReceiver.
		IntentFilter imageIntentFilter = new IntentFilter("WX_CALL_BACK");// 接收微信支付结果广播
		registerReceiver(guanggaoReceiver, imageIntentFilter);
		initViews();
		initData();
	}

	public void setContentView() {
		setContentView(R.layout.chongzhiyemian);
	}

	public void initViews() {
		cz_50 = (CheckBox) findViewById(R.id.cz_50);
		cz_100 = (CheckBox) findViewById(R.id.cz_100);
		cz_300 = (CheckBox) findViewById(R.id.cz_300);
		cz_500 = (CheckBox) findViewById(R.id.cz_500);
		qita_jine = (EditText) findViewById(R.id.qita_jine);
		weixincz_box = (CheckBox) findViewById(R.id.weixincz_box);
		zhifubaocz_box = (CheckBox) findViewById(R.id.zhifubaocz_box);
		butn_tijiaozhifu = (Button) findViewById(R.id.butn_tijiaozhifu);
		rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
		rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);

		cz_50.setOnCheckedChangeListener(this);
		cz_100.setOnCheckedChangeListener(this);
		cz_300.setOnCheckedChangeListener(this);
		cz_500.setOnCheckedChangeListener(this);

		cz_50.setOnTouchListener(this);
		cz_100.setOnTouchListener(this);
		cz_300.setOnTouchListener(this);
		cz_500.setOnTouchListener(this);

		weixincz_box.setOnClickListener(this);
		zhifubaocz_box.setOnClickListener(this);
		butn_tijiaozhifu.setOnClickListener(this);
		rl_wx.setOnClickListener(this);
		rl_zfb.setOnClickListener(this);

		// Alipay is the default pay type, matching the checked state of the two boxes below.
		zhifu = 1;
		weixincz_box.setChecked(false);
		zhifubaocz_box.setChecked(true);
		// Touching the custom-amount field unchecks every preset. Returning false lets the
		// EditText still take focus and open the keyboard.
		qita_jine.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				cz_500.setChecked(false);
				cz_100.setChecked(false);
				cz_300.setChecked(false);
				cz_50.setChecked(false);
				return false;
			}
		});
	}

	public void initData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_wx:
			case R.id.weixincz_box:
				zhifu = 2;
				zhifubaocz_box.setChecked(false);
				weixincz_box.setChecked(true);
				break;
			case R.id.rl_zfb:
			case R.id.zhifubaocz_box:
				zhifu = 1;
				weixincz_box.setChecked(false);
				zhifubaocz_box.setChecked(true);
				break;
			case R.id.butn_tijiaozhifu:
				// 提交支付
				if (zhifu == -1) {
					Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
				} else {
					// With no typed amount, the first checked preset in the order 50, 100, 300,
					// 500 is used. onCheckedChanged keeps at most one checked, so for example only
					// cz_300 checked gives PayMoney 300.
					if (TextUtils.isEmpty(qita_jine.getText())) {
						if (cz_50.isChecked()) {
							PayMoney = 50;
						} else if (cz_100.isChecked()) {
							PayMoney = 100;
						} else if (cz_300.isChecked()) {
							PayMoney = 300;
						} else if (cz_500.isChecked()) {
							PayMoney = 500;
						} else {
							ToastUtil.showToast(this, "请选择或输入充值金额");
							return;
						}
						postdate();

					} else {
						// A typed amount takes priority over the presets; for example, text "200"
						// sends PayMoney=200.
						PayMoney = Integer.valueOf(qita_jine.getText().toString());
						postdate();
					}

				}

				break;
		}
	}

	/**
	 * The progress dialog shown here stays up until a payment outcome, a failed reply, or onResume
	 * dismisses it.
	 */
	private void postdate() {
		showProgressDialog("请稍候...");
		// Created on the main thread, since onClick calls postdate, so handleMessage runs there
		// and jsonresult can show Toasts.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					jsonresult(ss);
					// The SDK is started only for code 1, chosen by pay type; every other case
					// just dismisses the dialog.
					if (1 == code) {
						if (1 == zhifu) {
							ZFBpay();
						} else if (2 == zhifu) {
							WXpay();
						} else {
							cancelProgressDialog();
						}
					} else {
						cancelProgressDialog();
					}
				}
			}
		};
		Thread thread = new Thread() {
			public void run() {
				// Form-encoded body, e.g. MemberID=7&AppPass=...&payType=1&PayMoney=50.
				String date = "MemberID=" + user.getID() + "&AppPass=" + user.getAppPass() + "&payType="
						+ zhifu + "&PayMoney=" + PayMoney;
				ss = util
						.postResult(
								URLs.API_CHONGZHI,
								date);
				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			}
		};
		thread.start();
	}

	/**
	 * Builds a PayReq from the static WeChat fields and hands it to the WeChat app. The result
	 * comes back later through guanggaoReceiver, not as a return value.
	 */
	public void WXpay() {
		msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);// 应用在微信申请的appId
		Boolean istrue = msgApi.registerApp("WX_APP_ID_PLACEHOLDER");// 将该app注册到微信
		System.out.println("================================================");
		System.out.println("============" + istrue);
		System.out.println("msgApi.isWXAppInstalled():" + msgApi.isWXAppInstalled());
		System.out.println("msgApi.isWXAppSupportAPI():" + msgApi.isWXAppSupportAPI());
		System.out.println("msgApi.isWXAppSupportAPI():" + (!msgApi.isWXAppInstalled() || !msgApi.isWXAppSupportAPI()));
		// The app must be both installed and able to handle the API; otherwise the user is told
		// and the dialog is closed.
		if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
			PayReq request = new PayReq();
			request.appId = WXAPPID;
			request.partnerId = WXPARTNERID;
			request.prepayId = WXPREPAYID;
			request.packageValue = WXPACKAGES;
			request.nonceStr = WXNONCESTR;
			request.timeStamp = WXTIMESTAMP;
			request.sign = WXSIGN;
			msgApi.sendReq(request);
			System.out.println("request------------------" + request.sign);
			System.out.println("request------------------" + request.prepayId);
			System.out.println("request------------------" + request.nonceStr);
		} else {
			Toast.makeText(this, "您还未安装微信客户端，请先安装", Toast.LENGTH_SHORT).show();
			cancelProgressDialog();
		}
	}

	/**
	 * Parses the reply into code, msg and the order fields for the current pay type. getString
	 * throws JSONException for a missing key, which the catch turns into code -1.
	 */
	private void jsonresult(String json) {
		try {

			// A null reply skips parsing and shows a failure Toast.
			if (json != null) {
				JSONObject obj = new JSONObject(json);
				code = obj.getInt("code");
				msg = obj.getString("msg");

				// Only a success reply is read for the jsondata object.
				if (1 == code) {
					JSONObject jsondata = obj.getJSONObject("jsondata");
					if (1 == zhifu) {
						if (!TextUtils.isEmpty(jsondata.getString("tradeNO").toString())) {
							TRADENO = jsondata.getString("tradeNO");
						}
						if (!TextUtils.isEmpty(jsondata.getString("notifyURL").toString())) {
							NOTIFYURL = jsondata.getString("notifyURL");
						}
						if (!TextUtils.isEmpty(jsondata.getString("partner").toString())) {
							PARTNER = jsondata.getString("partner");
						}
						if (!TextUtils.isEmpty(jsondata.getString("payInfo").toString())) {
							PAYINFO = jsondata.getString("payInfo");
						}
						if (!TextUtils.isEmpty(jsondata.getString("seller").toString())) {
							SELLER = jsondata.getString("seller");
						}
						if (!TextUtils.isEmpty(jsondata.getString("getScore").toString())) {
							GETSCORE = jsondata.getString("getScore");
						}
					}

					// The WeChat reply uses lowercase keys (tradeno, partnerid, prepayid, ...),
					// unlike the Alipay keys above.
					if (2 == zhifu) {
						if (!TextUtils.isEmpty(jsondata.getString("tradeno").toString())) {
							WXTRADENO = jsondata.getString("tradeno");
						}
						if (!TextUtils.isEmpty(jsondata.getString("partnerid").toString())) {
							WXPARTNERID = jsondata.getString("partnerid");
						}
						if (!TextUtils.isEmpty(jsondata.getString("appid").toString())) {
							WXAPPID = jsondata.getString("appid");
						}
						if (!TextUtils.isEmpty(jsondata.getString("prepayid").toString())) {
							WXPREPAYID = jsondata.getString("prepayid");
						}
						if (!TextUtils.isEmpty(jsondata.getString("packages").toString())) {
							WXPACKAGES = jsondata.getString("packages");
						}
						if (!TextUtils.isEmpty(jsondata.getString("noncestr").toString())) {
							WXNONCESTR = jsondata.getString("noncestr");
						}
						if (!TextUtils.isEmpty(jsondata.getString("timestamp").toString())) {
							WXTIMESTAMP = jsondata.getString("timestamp");
						}
						if (!TextUtils.isEmpty(jsondata.getString("sign").toString())) {
							WXSIGN = jsondata.getString("sign");
						}
					}
				} else {
					Toast.makeText(this, "充值失败" + msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "访问失败" + msg, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			// -1 makes the handler in postdate take its failure branch and dismiss the dialog.
			code = -1;
			Toast.makeText(this, "访问失败", Toast.LENGTH_SHORT).show();
		}

	}

	// 1.支付宝
	public void ZFBpay() {
		// 订单
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(PAYINFO) || TextUtils.isEmpty(SELLER)) {
			// If any of the three required Alipay values is empty, confirming this dialog closes
			// the screen.
			new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER | PAYINFO| SELLER")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface, int i) {
							CZActivity.this.finish();
						}
					}).show();
			return;
		}
		// 完整的符合支付宝参数规范的订单信息，由服务器生成并签名
		final String payInfo = PAYINFO;
		// PayTask.pay blocks while the Alipay UI runs, so it is called on its own thread and the
		// raw result is posted to mHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(CZActivity.this);
				// 调用支付接口
				String result = alipay.pay(payInfo, true);
				// SDK_PAY_FLAG tells mHandler that obj holds the raw pay result string.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 在子线程中调用支付接口
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 显示支付宝sdk版本号
	 * 
	 */
	public void getSDKVersion() {
		// Reads the Alipay SDK version from a fresh PayTask and shows it as a Toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Message codes that mHandler uses to tell a pay result from a check result.
	 */
	private static final int SDK_PAY_FLAG = 9;
	private static final int SDK_CHECK_FLAG = 8;
	/**
	 * Built when the activity is constructed on the main thread, so the pay thread's results are
	 * handled on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// PayResult splits the raw SDK string into status, result and memo.
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// Status 9000 closes the screen; 8000 (result pending) also closes it
						// after a notice; 6001 (cancelled) keeps the screen open; any other status
						// shows the SDK memo.
						finish();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(CZActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						finish();
					} else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(CZActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
						cancelProgressDialog();
					} else {
						Toast.makeText(CZActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
						cancelProgressDialog();
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					Toast.makeText(CZActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		};
	};
	/**
	 * Type 0 is success and -2 is cancel; any other value, including -1 when the extra is missing,
	 * is treated as failure.
	 */
	BroadcastReceiver guanggaoReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				int receiveType = intent.getIntExtra("type", -1);
				Log.i("receiveType", "" + receiveType);
				if (receiveType == 0) {// 支付成功
					Toast.makeText(CZActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					finish();
				} else if (receiveType == -2) {// 取消支付
					Toast.makeText(CZActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
					cancelProgressDialog();
				} else {
					Toast.makeText(CZActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					cancelProgressDialog();
				}
			}
		}
	};

	@Override
	public void onSuccessResult(String result, int flag) {

	}

	@Override
	public void onFailResult(String result, int flag) {
	}

	/**
	 * Also dismisses the dialog when the user returns from a payment app, even if no result
	 * message has arrived.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		cancelProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(guanggaoReceiver);
	}

	/**
	 * Makes the four presets act as a single choice. Checking one unchecks all four, which fires
	 * this listener for the others with false and resets their background. It then clears the
	 * typed amount, so submit takes the preset branch, and re-checks the chosen box with the
	 * selected background.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.cz_100:
				if (!isChecked) {
					buttonView.setBackgroundResource(R.drawable.listview_shape);
				} else {
					cz_50.setChecked(false);
					cz_100.setChecked(false);
					cz_500.setChecked(false);
					cz_300.setChecked(false);
					qita_jine.setText("");
					buttonView.setChecked(true);
					buttonView.setBackgroundResource(R.drawable.selector);
				}
				break;
			case R.id.cz_50:
				if (!isChecked) {
					buttonView.setBackgroundResource(R.drawable.listview_shape);
				} else {
					cz_50.setChecked(false);
					cz_100.setChecked(false);
					cz_500.setChecked(false);
					cz_300.setChecked(false);
					qita_jine.setText("");
					cz_50.setChecked(true);
					buttonView.setBackgroundResource(R.drawable.selector);
				}

				break;
			case R.id.cz_300:
				if (!isChecked) {
					buttonView.setBackgroundResource(R.drawable.listview_shape);
				} else {
					cz_50.setChecked(false);
					cz_100.setChecked(false);
					cz_500.setChecked(false);
					cz_300.setChecked(false);
					qita_jine.setText("");
					cz_300.setChecked(true);
					buttonView.setBackgroundResource(R.drawable.selector);
				}

				break;
			case R.id.cz_500:
				if (!isChecked) {
					buttonView.setBackgroundResource(R.drawable.listview_shape);
				} else {
					cz_50.setChecked(false);
					cz_100.setChecked(false);
					cz_500.setChecked(false);
					cz_300.setChecked(false);
					qita_jine.setText("");
					cz_500.setChecked(true);
					buttonView.setBackgroundResource(R.drawable.selector);
				}

				break;
		}
	}

	/**
	 * Moves focus onto the touched preset and hides the keyboard. Returning false lets the box
	 * still toggle its check.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {// 隐藏键盘
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		closeInputMethod();// 隐藏虚拟键盘
		return false;
	}

	/**
	 * 隐藏虚拟键盘
	 */
	private void closeInputMethod() {
		// hideSoftInputFromWindow needs a window token, taken here from the currently focused
		// view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		boolean isOpen = imm.isActive();

		if (isOpen) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
