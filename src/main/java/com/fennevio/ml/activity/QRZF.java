/*
 * Confirms and pays for a booking of one or more time slots, letting the user choose account
 * balance, Alipay or WeChat Pay. The submit button posts the order to the server on a worker
 * thread, then a main-thread handler parses the reply into static payment fields and hands off to
 * the chosen channel. Balance payment first passes a password check whose reply comes back through
 * onSuccessResult with flag 3. Alipay results return through mHandler, and WeChat results arrive
 * as a "WX_CALL_BACK" broadcast. On success each path opens YYSuccess and closes the earlier
 * booking screens; on cancel each path calls cancelPayOrder with the saved order number.
 */
package com.fennevio.ml.activity;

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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.LoginPswDialog;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.entity.YuYueShiJian;
import com.fennevio.ml.entity.YuYueShiJianShort;
import com.fennevio.ml.util.AliPay.PayResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telrodex.common.AppManager;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QRZF extends BaseActivity implements View.OnClickListener {

	/**
	 * Result code of the last order submission, set by jsonresult; 1 means the order was accepted,
	 * and -1 is set when the reply cannot be parsed.
	 */
	private int code;
	/**
	 * Order number taken from the submission reply for the chosen channel; cancelPayOrder sends it
	 * back to cancel the unpaid order.
	 */
	private String orderno;
	private Button butn_quedingzhifu;
	private CheckBox weixin_box,yu_e_box,zhifubao_box;
	private RelativeLayout rl_zfb,rl_weixin,rl_yue;
	/**
	 * Selected payment method: 0 balance, 1 Alipay, 2 WeChat. It is sent to the server unchanged
	 * as payType.
	 */
	private int zhifu=-1;
	private String msg = "";
	/**
	 * Raw server reply, written by the worker thread in postdate and read on the main thread once
	 * the handler receives its message.
	 */
	private String ss = "";
	private StringUtil util = new StringUtil();
	TextView shifu;
	private IWXAPI msgApi;

	/**
	 * Static payment parameters filled by jsonresult. A field is overwritten only when the reply
	 * holds a non-empty value, so otherwise it keeps whatever an earlier order left in it, even
	 * across instances.
	 */
	public static String PARTNER = null;
	public static String TRADENO=null;
    public static String SELLER=null;
    public static String PAYINFO=null;// 服务器签好名的订单信息
    public static String NOTIFYURL=null;
    public static String GETSCORE=null;
    public static String WXTRADENO=null;
    public static String WXPARTNERID=null;
    public static String WXAPPID=null;
    public static String WXPREPAYID=null;
    public static String WXPACKAGES=null;
    public static String WXNONCESTR=null;
    public static String WXTIMESTAMP=null;
    public static String WXSIGN=null;
    ArrayList<YuYueShiJian> yuYueShiJianList;
	private double KMoney;//积分可以抵扣多少钱
	private double PayMoney;//实际支付多少钱
	private String YhqID;//优惠券ID（无优惠券则为空）
	/**
	 * Reduced copies of the booked slots holding only date and time. They are serialized with Gson
	 * into jsonOrderDetail.
	 */
	private List<YuYueShiJianShort> yuYueShiJianShortList=new ArrayList<>();
	LoginPswDialog loginPswDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.querenzhifu);
		//微信支付结果回调 receiver
		IntentFilter imageIntentFilter=new IntentFilter("WX_CALL_BACK");
		// Receives the WeChat payment result; onDestroy unregisters it, so this register and that
		// unregister must stay paired.
		registerReceiver(guanggaoReceiver,imageIntentFilter);

		initViews();
		initData();
		
	}

	public void initViews() {
		rl_zfb= (RelativeLayout) findViewById(R.id.rl_zfb);
		rl_yue= (RelativeLayout) findViewById(R.id.rl_yue);
		rl_weixin= (RelativeLayout) findViewById(R.id.rl_weixin);
		
		butn_quedingzhifu= (Button) findViewById(R.id.butn_quedingzhifu);
		
		yu_e_box= (CheckBox) findViewById(R.id.yu_e_box);
		weixin_box= (CheckBox) findViewById(R.id.weixin_box);
		zhifubao_box= (CheckBox) findViewById(R.id.zhifubao_box);
		shifu= (TextView) findViewById(R.id.shifu);
		
		
		setActionBar("确认支付");
		yu_e_box.setOnClickListener(this);
		weixin_box.setOnClickListener(this);
		zhifubao_box.setOnClickListener(this);
		butn_quedingzhifu.setOnClickListener(this);
		rl_zfb.setOnClickListener(this);
		rl_yue.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		// The caller must pass a non-null list. The loop below and the get(0) calls in postdate
		// both fail on null, and get(0) also fails on an empty list.
		yuYueShiJianList= (ArrayList<YuYueShiJian>) getIntent().getSerializableExtra("yuYueShiJianList");
		// Amounts arrive as int extras and are widened to double, so an extra of 30 is displayed
		// as "￥30.0" and posted as 30.0.
		KMoney=getIntent().getIntExtra("KMoney",0);
		PayMoney=getIntent().getIntExtra("PayMoney", 0);
		YhqID=getIntent().getStringExtra("YhqID");
		shifu.setText("￥"+PayMoney);
		for(YuYueShiJian yueShiJian:yuYueShiJianList){
			YuYueShiJianShort yuYueShiJianShort=new YuYueShiJianShort();
			yuYueShiJianShort.setYTime(yueShiJian.getYTime());
			yuYueShiJianShort.setYDate(yueShiJian.getYDate());
			yuYueShiJianShort.setYTimePoint(yueShiJian.getYTimePoint());
			yuYueShiJianShortList.add(yuYueShiJianShort);
		}
		// Alipay is preselected, so a payment method is already chosen before the first tap.
		zhifu = 1;
		yu_e_box.setChecked(false);
		weixin_box.setChecked(false);
		zhifubao_box.setChecked(true);
	}

	public void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		 super.onClick(v);
		 // Each row and its checkbox share a case, so tapping either one selects that method; the
		 // three boxes are set by hand so that only one stays checked.
		 switch (v.getId()) {
		case R.id.rl_yue:
		case R.id.yu_e_box://余额
			zhifu = 0;
			weixin_box.setChecked(false);
			zhifubao_box.setChecked(false);
			yu_e_box.setChecked(true);
			break;
		case R.id.rl_zfb:
		case R.id.zhifubao_box://支付宝
			zhifu = 1;
			yu_e_box.setChecked(false);
			weixin_box.setChecked(false);
			zhifubao_box.setChecked(true);
			break;
		case R.id.rl_weixin:
		case R.id.weixin_box://微信
			zhifu = 2;
			yu_e_box.setChecked(false);
			zhifubao_box.setChecked(false);
			weixin_box.setChecked(true);
			break;

		case R.id.butn_quedingzhifu:
			if (-1 == zhifu) {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			} else {
				// Balance payment does not post directly; postdate runs only after the server
				// accepts the password in onSuccessResult.
				if (zhifu == 0) {
					showKouLingDialog();
				}else{
					postdate();//支付
				}

			}
			break;

		 default:
		 break;
		 }
	}

	private void showKouLingDialog() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
		if (null == loginPswDialog || !loginPswDialog.isShowing()) {
			loginPswDialog = new LoginPswDialog(this, R.style.popup_dialog_style);
			Window win = loginPswDialog.getWindow();
			win.setGravity(Gravity.CENTER);
			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			win.setWindowManager(mWindowManager, null, null);
			loginPswDialog.setCancelable(false);
			loginPswDialog.setCanceledOnTouchOutside(false);
			loginPswDialog.show();
			loginPswDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.dialog_cancle:
							loginPswDialog.dismiss();
							break;
						case R.id.dialog_save:
							confirmKouLing();
							break;
					}
				}
			});
		}
	}

	private void confirmKouLing() {
		String pswgStr = loginPswDialog.getPswContent();
		// An empty password is rejected locally; otherwise it is posted with flag 3, which routes
		// the reply to onSuccessResult.
		if (TextUtils.isEmpty(pswgStr)) {
			ToastUtil.showToast(this, "请输入密码");
		} else {
			RequestParams rp = MlApp.getInstance().getLoginParams();
			rp.addQueryStringParameter("unionID", user.getID());
			rp.addBodyParameter("Password", pswgStr);
			MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_CHECKWORKLOGINPASS, rp,
					new MyRequestCallBack(this, 3, true));
		}
	}

	@Override
	public void onSuccessResult(String str, int flag) {
		super.onSuccessResult(str, flag);
		switch (flag) {

			// Flag 3 matches the password-check request made in confirmKouLing.
			case 3:
				BaseResult baseResult1 = BaseResult.parseToT(str, BaseResult.class);
				if (baseResult1.getCode() == 1) {
					// The dialog is closed only on success, so after a failed check the user can
					// retype the password.
					loginPswDialog.dismiss();
					postdate();//支付
				} else {
					Toast.makeText(this, "密码验证失败", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	private void postdate() {
		showProgressDialog("请稍候...");
		// The handler is created inside postdate on the main thread, so handleMessage runs on the
		// UI thread and may touch views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// jsonresult must run first because it sets code. When code is not 1 it has
					// already closed the progress dialog and shown the server message, so nothing
					// more happens here.
					jsonresult(ss);
					if (1 == code) {//预订成功
						if (1 == zhifu) {//支付宝支付
							ZFBpay();
						} else if (2 == zhifu) { //微信支付
							WXpay();
						}else if (zhifu == 0){
							// Balance payment needs no third-party app, so an accepted order goes
							// straight to the success screen.
							cancelProgressDialog();
							//订单提交成功，跳入成功界面
							Intent intent=new Intent(QRZF.this,YYSuccess.class);
							startActivity(intent);
							// Closing the earlier booking screens keeps Back from returning into a
							// finished order flow.
							AppManager.getAppManager().finishActivity(ChooseTimeActivity.class);
							AppManager.getAppManager().finishActivity(XiaDingDanActivity.class);
							finish();
						}
					}
				}
			}

		};

		new Thread() {
			@Override
			public void run() {
				// The body is built as key=value pairs joined by "&". Subject and coach come from
				// the first slot only, while every slot goes into jsonOrderDetail.
				String date = "MemberID=" + user.getID()
						+ "&AppPass=" + user.getAppPass()
						+ "&Km=" + yuYueShiJianList.get(0).getKemu()
						+ "&TechID=" + yuYueShiJianList.get(0).getJiaoLianId()
						+ "&YhqID=" + (TextUtils.isEmpty(YhqID) ? "" : YhqID)
						+ "&payType=" + zhifu
						+ "&PayMoney=" + PayMoney
						+ "&KMoney=" + KMoney

						+ "&jsonOrderDetail=" + new Gson().toJson(yuYueShiJianShortList)
						;


				// postResult is called here on the worker thread rather than the main thread; its
				// result reaches the UI only through the handler message.
				ss = util.postResult(URLs.API_TIJIAO, date);
				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			}
		}.start();

	}

	private void jsonresult(String result) {
		if (null != result) {
			try {
				JSONObject obj = new JSONObject(result);
				code = obj.getInt("code");
				msg=obj.getString("msg");
				if (1 == code ) {
					if (1 == zhifu) {//用支付宝支付
						JSONObject jsondata=obj.getJSONObject("jsondata");
					    // Alipay keys are camel-cased here, while the WeChat block reads
					    // lower-case keys. A missing key makes getString throw, which the catch
					    // below turns into the failure toast.
					    if(!TextUtils.isEmpty(jsondata.getString("tradeNO").toString())){TRADENO=jsondata.getString("tradeNO");orderno=TRADENO;}
					    if(!TextUtils.isEmpty(jsondata.getString("notifyURL").toString())){NOTIFYURL=jsondata.getString("notifyURL");}
					    if(!TextUtils.isEmpty(jsondata.getString("partner").toString())){PARTNER=jsondata.getString("partner");}
					    if(!TextUtils.isEmpty(jsondata.getString("payInfo").toString())){PAYINFO=jsondata.getString("payInfo");}
					    if(!TextUtils.isEmpty(jsondata.getString("seller").toString())){SELLER=jsondata.getString("seller");}
						if(!TextUtils.isEmpty(jsondata.getString("getScore").toString())){GETSCORE=jsondata.getString("getScore");}
					    
					}
					if (1 == code && 2 == zhifu) {// 用微信支付
						JSONObject jsondata=obj.getJSONObject("jsondata");
					    if(!TextUtils.isEmpty(jsondata.getString("tradeno").toString())){WXTRADENO=jsondata.getString("tradeno");orderno=WXTRADENO;}
					    if(!TextUtils.isEmpty(jsondata.getString("partnerid").toString())){WXPARTNERID=jsondata.getString("partnerid");}
					    if(!TextUtils.isEmpty(jsondata.getString("appid").toString())){WXAPPID=jsondata.getString("appid");}
					    if(!TextUtils.isEmpty(jsondata.getString("prepayid").toString())){WXPREPAYID=jsondata.getString("prepayid");}
					    if(!TextUtils.isEmpty(jsondata.getString("packages").toString())){WXPACKAGES=jsondata.getString("packages");}
					    if(!TextUtils.isEmpty(jsondata.getString("noncestr").toString())){WXNONCESTR=jsondata.getString("noncestr");}
					    if(!TextUtils.isEmpty(jsondata.getString("timestamp").toString())){WXTIMESTAMP=jsondata.getString("timestamp");}
					    if(!TextUtils.isEmpty(jsondata.getString("sign").toString())){WXSIGN=jsondata.getString("sign");}
					}

					if (1 == code && zhifu == 0) {//余额支付
						JSONObject data = obj.getJSONObject("jsondata");
						// For balance payment the order number key is "OrderNO" instead of a trade
						// number.
						orderno = data.getString("OrderNO");
						cancelProgressDialog();
					}
				}
				if (code != 1) {
					cancelProgressDialog();
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Setting code to -1 makes the handler skip every payment branch after a malformed
				// reply.
				code = -1;
				cancelProgressDialog();
				Toast.makeText(this, "访问失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	

	/**
	 * 用支付宝支付
	 */

	public void ZFBpay() {
		// 检查 PARTNER | PAYINFO| SELLER 是否为空

		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(PAYINFO) ||TextUtils.isEmpty(SELLER)) {
			// If any required Alipay field is empty, the user gets a dialog and confirming it
			// closes the screen without attempting payment.
			new AlertDialog.Builder(this).setTitle("警告")
					.setMessage("需要配置PARTNER | PAYINFO| SELLER")
					.setPositiveButton("确定", 
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface, int i) {
							finish();

						}
					}).show();
			return;
		}
		// 完整的符合支付宝参数规范的订单信息，由服务器生成并签名
		final String payInfo = PAYINFO;

		// PayTask.pay blocks until the Alipay flow ends, so it runs on a worker thread and posts
		// its result string to mHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(QRZF.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	private static final int SDK_CHECK_FLAG = 8;
	private static final int SDK_PAY_FLAG=9;
	/**
	 * Created along with the activity on the main thread, so Alipay results are handled on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SDK_CHECK_FLAG: {
				Toast.makeText(QRZF .this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent intent=new Intent(QRZF.this,YYSuccess.class);
					startActivity(intent);
					AppManager.getAppManager().finishActivity(ChooseTimeActivity.class);
					AppManager.getAppManager().finishActivity(XiaDingDanActivity.class);
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")){
					Toast.makeText(QRZF .this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					finish();
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                    // 最终交易是否成功以服务端异步通知为准（小概率状态）
				}else if(TextUtils.equals(resultStatus,"6001")){
					Toast.makeText(QRZF .this, "取消支付", Toast.LENGTH_SHORT).show();
					cancelPayOrder();
					cancelProgressDialog();

				} else {
					// 其他值判断为支付失败，显示系统返回的错误
					Toast.makeText(QRZF .this, payResult.getMemo(), Toast.LENGTH_SHORT).show();

				}
				break;
			}
			default:
				break;
			}
		};
	};
	
	
	/**
	 * 检测支付宝环境
	 * 
	 */
	public void getSDKVersion() {
		// Shows the Alipay SDK version string as a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	//微信支付接口
	 public void WXpay(){
		// The API object is rebuilt and registered on every call, before the install and support
		// checks.
		msgApi= WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID", false);//获取到了IWXAPI
		//判断是否成功注册
		Boolean istrue= msgApi.registerApp("YOUR_WX_APP_ID");//向微信注册
		System.out.println("================================================") ;
		System.out.println( "============"+istrue);
		System.out.println("msgApi.isWXAppInstalled():"+msgApi.isWXAppInstalled());
		System.out.println("msgApi.isWXAppSupportAPI():"+msgApi.isWXAppSupportAPI());
		System.out.println("msgApi.isWXAppSupportAPI():"+(!msgApi.isWXAppInstalled() || !msgApi.isWXAppSupportAPI()));

		// If WeChat is missing or does not support the API, only a toast is shown and no payment
		// request is sent.
		if(!msgApi.isWXAppInstalled() || !msgApi.isWXAppSupportAPI()){
			Toast.makeText(this,"您还未安装微信客户端，请先安装",Toast.LENGTH_SHORT).show();
		}else{
		// Every field comes from the statics filled by jsonresult for the WeChat branch.
		PayReq request=new PayReq();//主要这个pay的req请求一定要获取对，要不取不到值
		request.appId=WXAPPID;
		request.partnerId=WXPARTNERID;
		request.prepayId=WXPREPAYID;
		request.packageValue=WXPACKAGES;
		request.nonceStr=WXNONCESTR;
		request.timeStamp= WXTIMESTAMP;
		request.sign=WXSIGN;
		// sendReq returns before payment finishes; the outcome arrives later through
		// guanggaoReceiver.
		msgApi.sendReq(request);
		
		System.out.println("request------------------"+request.sign);
		System.out.println("request------------------"+request.prepayId);
		System.out.println("request------------------"+request.nonceStr);
		}
	 	
}
	 	@Override
	  protected void onResume() {
		 super.onResume();
		 // Closes any progress dialog left open when the user comes back from the Alipay or WeChat
		 // app.
		 cancelProgressDialog();
	  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**移除广播**/
		unregisterReceiver(guanggaoReceiver);
	}

	BroadcastReceiver guanggaoReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null) {
				// Type 0 means success and -2 means cancel. A missing extra defaults to -1 and
				// therefore shows the failure toast.
				int receiveType = intent.getIntExtra("type", -1);
				if(receiveType == 0){//支付成功
					//订单提交成功，跳入成功界面
					Toast.makeText(QRZF .this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent1=new Intent(QRZF.this,YYSuccess.class);
					startActivity(intent1);
					AppManager.getAppManager().finishActivity(ChooseTimeActivity.class);
					AppManager.getAppManager().finishActivity(XiaDingDanActivity.class);
					// This screen is closed through AppManager rather than finish().
					AppManager.getAppManager().finishActivity(QRZF.class);
				}else if(receiveType == -2){
					Toast.makeText(QRZF .this, "取消支付", Toast.LENGTH_SHORT).show();
							cancelPayOrder();//取消支付时取消订单
				}else{
					Toast.makeText(QRZF .this, "支付失败", Toast.LENGTH_SHORT).show();
				}

			}
		}
	};
	// 取消未支付的预约订单
	private void cancelPayOrder(){
		// The reply is sent with flag 1, which the switch in onSuccessResult of this class does
		// not handle.
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addBodyParameter("OrderNO", orderno);
		MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_CANCELPAYORDER,rp,
				new MyRequestCallBack(this, 1, true));
	}

}
